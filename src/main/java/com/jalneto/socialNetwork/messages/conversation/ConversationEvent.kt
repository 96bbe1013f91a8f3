/*
 * Defines the closed set of events a conversation screen can raise. Payload-free events are
 * singletons, and events that carry data are data classes, so a handler can match every case
 * exhaustively in a `when` expression.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.foundation.lazy.LazyListState

sealed class ConversationEvent() {
    data object Refresh : ConversationEvent()
    data object Back : ConversationEvent()
    data object Upscroll : ConversationEvent()
    data object AvatarClick : ConversationEvent()
    data object Report : ConversationEvent()
    data object RequestNewItems : ConversationEvent()
    data class Scroll(val y: Float) : ConversationEvent()
    data class Send(val text: String) : ConversationEvent()
    data class NewWidth(val width: Float) : ConversationEvent()
    data object VisibleItemSync : ConversationEvent()
    /**
     * Carries the Compose LazyListState object itself, which lets a receiver read or drive the
     * list's scroll position.
     */
    data class UpdateListState(val listState: LazyListState) : ConversationEvent()
    data object FullScrollToBotCompleted : ConversationEvent()
    data class LongClick(val message: MessageModelUI) : ConversationEvent()
    data object OnListStateChanged : ConversationEvent()


}
