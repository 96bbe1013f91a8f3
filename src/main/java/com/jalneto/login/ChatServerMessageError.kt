/*
 * Maps each chat-server error type number to the message shown for it; the types used are 4
 * through 7.
 */
package com.jalneto.login

enum class ChatServerMessageError(val type: Int, val message: String) {
    DOUBLE_USER_ID(4, "ERROR! Cannot login, require relogin"),
    BAD_DATA(5, "ERROR! Cannot login"),
    BROKEN_DATA(6, "ERROR! Broken data "),
    NO_SOCIAL_DATA(7, "ERROR! Cannot login, no social login data provided")
}
