/*
 * Builds a list item key for an index by passing the index and the matching item to the supplied
 * key function.
 */
package com.jalneto.socialNetwork.messages.conversation

private class MessagesListItemKeyLambda(
    private val key: (Int, MessageModelUI) -> Any,
    private val items: List<MessageModelUI>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
