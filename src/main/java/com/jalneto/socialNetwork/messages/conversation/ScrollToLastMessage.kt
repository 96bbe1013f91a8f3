/*
 * Jumps the list to the last message, or to index 0 when there are no messages.
 */
package com.jalneto.socialNetwork.messages.conversation

import kotlin.math.max

private suspend fun scrollToLastMessage(state: ConversationState) {
    state.listState.scrollToItem(max(state.messageCount - 1, 0))
}
