/*
 * Builds a live list of chat rooms, each merged with the latest stored message for its companion.
 * Whenever either the stored rooms or the last messages change, the rooms are joined to messages
 * by id, banned rooms are dropped, and the list is ordered by last-message date, newest first.
 */
package com.jalneto.socialNetwork.messages.chatlist.usecase

import com.pelveZa.profile.socialNetworkUser.MessagesData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import repository.ChatRoomRepository
import repository.MessageRepository

class SubscribeToChatRoomsUseCase(
    private val messagesRepository: MessageRepository,
    private val chatRoomRepository: ChatRoomRepository,
) {
    operator fun invoke(): Flow<List<SocialNetworkUser>> {
        SocialNetworkCurrentUser.safeId()
        // Messages are keyed by companion id, and associateBy keeps the last element for a
        // duplicated key.
        val messagesByCompanionId = messagesRepository.subscribeToLastMessages()
            .map { messages -> messages.associateBy { it.companionId } }
        // combine emits only once both flows have produced a value, then re-emits on every later
        // change from either flow.
        return combine(
            chatRoomRepository.subscribeToChatRooms(),
            messagesByCompanionId
        ) { users, messages ->
            users.map {
                // A room with no matching message keeps the messagesData it already had from the
                // room repository.
                if (messages.containsKey(it.data.id)) {
                    it.copy(messagesData = messages[it.data.id] ?: MessagesData())
                } else {
                    it
                }
            }
                .filter { it.data.banned != true }
                // Chats whose last message has no date are placed first
                .sortedByDescending { it.messagesData.lastMessage.date.takeIf { date -> date != 0L } ?: Long.MAX_VALUE }
        }
    }
}
