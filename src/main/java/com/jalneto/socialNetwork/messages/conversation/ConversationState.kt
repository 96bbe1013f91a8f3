package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.foundation.lazy.LazyListState
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment
import popup.trigger.ConsumedEvent
import popup.trigger.ConsumedState
import popup.trigger.ConversationEvent
import popup.trigger.LongClickEvent
import kotlin.Pair as ListScrollPosition

/**
 * @param smoothScrollOnNewItems When new message is received, animScroll to newly received message
 */
data class ConversationState (
    val messages: Map<String, List<MessageModelUI>> = mapOf(),
    val companion: SocialNetworkUser = SocialNetworkUser(),
    val isFullyLoaded: Boolean = false,
    val fastScrollToBot: Boolean = true,
    val smoothScrollOnNewItems: Boolean = false,
    val listState: LazyListState = LazyListState(),
    val firstMessageId: Long? = null,
    val isLoading: Boolean = false,
    val messageCount: Int = 0,
    val lastRecordedVisiblePosition: ListScrollPosition<Int, Int> = ListScrollPosition(0, 0),

    var displayType: MessagesContainerFragment.DisplayType = MessagesContainerFragment.DisplayType.SPLIT,
    val reportEvent: ConversationEvent = ConsumedState,
    var avatarEvent: ConversationEvent = ConsumedState,
    var backEvent: ConversationEvent = ConsumedState,
    var vipEvent: ConversationEvent = ConsumedState,
    var longClickEvent: LongClickEvent = ConsumedEvent,
    var screenWidth: Float = 0f
)
