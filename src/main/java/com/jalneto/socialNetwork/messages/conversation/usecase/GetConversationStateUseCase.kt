package com.jalneto.socialNetwork.messages.conversation.usecase

import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment
import com.jalneto.socialNetwork.messages.conversation.ConversationState
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import repository.MessageRepository
import storage.MessageRoomRepository

/**
 * The conversation state saved for the companion by UpdateChatStateUseCase (from the store of the
 * display type), or a fresh one; either way it carries the given companion.
 */
class GetConversationStateUseCase(
    private val messageRepository: MessageRepository
) {
    operator fun invoke(
        companion: SocialNetworkUser,
        displayType: MessagesContainerFragment.DisplayType
    ): ConversationState {
        val repository = messageRepository as MessageRoomRepository
        val states = if (displayType == MessagesContainerFragment.DisplayType.SPLIT) repository.splitChatStates else repository.chatStates
        val saved = states[companion.data.id] ?: ConversationState()
        return saved.copy(companion = companion, displayType = displayType)
    }
}
