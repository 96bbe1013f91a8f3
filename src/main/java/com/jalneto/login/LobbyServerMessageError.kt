/*
 * Maps lobby-server error types to messages; broken data uses type 0, unlike the chat-server
 * values.
 */
package com.jalneto.login

enum class LobbyServerMessageError(val type: Int, val message: String) {
    SOCIAL_DATA_NOT_VALID(4, "ERROR! Cannot login, require relogin"),
    NO_SOCIAL_DATA(5, "ERROR! Cannot login, no social login data provided"),
    BROKEN_DATA(0, "ERROR! Broken data ")
}
