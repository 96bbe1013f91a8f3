/*
 * Bundles a Compose LazyListState with paging flags, scroll preferences and counters into one
 * immutable value.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.foundation.lazy.LazyListState

/**
 * Defaults start not fully loaded, not loading, with zero messages and no first message id.
 */
data class ConversationChatState(
    val isFullyLoaded: Boolean = false,
    val fastScrollToBot: Boolean = true,
    val smoothScrollOnNewItems: Boolean = true,
    val listState: LazyListState = LazyListState(),
    val firstMessageId: Long? = null,
    val isLoading: Boolean = false,
    val messageCount: Int = 0,
)
