/*
 * Pairs a mutable message list with a count that is kept apart from the list's size.
 */
package com.pelveZa.messages

data class MessageWrapper(
    val messagesCount: Long,
    val messages: MutableList<MessageModel>
)
