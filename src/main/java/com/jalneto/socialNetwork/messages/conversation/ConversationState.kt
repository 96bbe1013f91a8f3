package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.foundation.lazy.LazyListState
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment
import popup.trigger.ConsumedEvent.INSTANCE as ConsumedEvent
import popup.trigger.ConsumedState.INSTANCE as ConsumedState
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
    val needScrollToBottom: Boolean = true,
    val smoothScrollOnNewItems: Boolean = false,
    val listState: LazyListState = LazyListState(),
    val firstMessageId: Long? = null,
    val isLoading: Boolean = false,
    val messageCount: Int = 0,
    val scrollPosition: ListScrollPosition<Int, Int> = ListScrollPosition(0, 0),
    val listEnd: Boolean = true,

    var displayType: MessagesContainerFragment.DisplayType = MessagesContainerFragment.DisplayType.SPLIT,
    val showReportUserSheet: ConversationEvent = ConsumedState,
    var showCompanionAvatarEvent: ConversationEvent = ConsumedState,
    var backEvent: ConversationEvent = ConsumedState,
    var vipEvent: ConversationEvent = ConsumedState,
    var longClickEvent: LongClickEvent = ConsumedEvent,
    var textWidth: Float = 0f
)
