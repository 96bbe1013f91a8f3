/*
 * Waits 64 ms, then sends a VisibleItemSync event through the given callback.
 */
package com.jalneto.socialNetwork.messages.conversation

import kotlinx.coroutines.delay

private suspend fun visibleItemSyncAfterDelay(
    onEvent: (ConversationEvent) -> Unit
) {
    delay(64)
    onEvent(ConversationEvent.VisibleItemSync)
}
