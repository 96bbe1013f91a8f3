/*
 * Wrapper screen state holding only the chat list size, starting at zero.
 */
package com.jalneto.socialNetwork.messages.wrapper

data class MessageWrapperState(
    val chatListSize: Int = 0,
)
