/*
 * Produces list keys for items under one sticky header by calling resolveItemKey with the
 * conversation's messages, the header text, the group index and the item index.
 */
package com.jalneto.socialNetwork.messages.conversation

private class MessagesStickyKeyLambda(
    private val state: ConversationState,
    private val header: String,
    private val groupIndex: Int
) : (Int, MessageModelUI) -> Any {
    override fun invoke(index: Int, item: MessageModelUI): Any =
        resolveItemKey(state.messages, header, groupIndex, index)
}
