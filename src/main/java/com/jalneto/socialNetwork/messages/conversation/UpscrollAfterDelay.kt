/*
 * After a short pause, scrolls the conversation list by 5000 pixels in a 500 ms animation, then
 * reports an Upscroll event.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.delay

private suspend fun upscrollAfterDelay(
    state: ConversationState,
    onEvent: (ConversationEvent) -> Unit
) {
    delay(10)
    // animateScrollBy suspends until the animation ends, so the event below fires only after the
    // scroll finishes.
    state.listState.animateScrollBy(5000f, tween(500))
    onEvent(ConversationEvent.Upscroll)
}
