/*
 * Immutable state for one message's text, time and flags; every property has a default, so an
 * instance can be built empty.
 */
package com.jalneto.socialNetwork.messages.conversation

data class MessageTimedState(
    val text: String = "",
    val time: String = "",
    val isCurrentUser: Boolean = false,
    val isRead: Boolean = false,
    val isMonologueStart: Boolean = false,
    val isEmojiOnly: Boolean = false
)
