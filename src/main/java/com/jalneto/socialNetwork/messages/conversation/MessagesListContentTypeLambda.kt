/*
 * Maps a list index to a content type: messages from the current user become MY_MESSAGE, and all
 * others become COMPANION_MESSAGE.
 */
package com.jalneto.socialNetwork.messages.conversation

private class MessagesListContentTypeLambda(
    private val items: List<MessageModelUI>
) : (Int) -> ConversationContentType {
    override fun invoke(index: Int): ConversationContentType = when {
        items[index].isCurrentUser -> ConversationContentType.MY_MESSAGE
        else -> ConversationContentType.COMPANION_MESSAGE
    }
}
