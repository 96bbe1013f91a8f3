/*
 * Stores a chat partner locally: the user is saved to the chat-room repository and then to the
 * user repository. Its last message is inserted into the message repository only when that
 * message's id is nonzero.
 */
package com.jalneto.socialNetwork.messages.chatlist.usecase

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import repository.ChatRoomRepository
import repository.MessageRepository
import repository.UserRepository

class AddChatUseCase(
    private val chatRoomRepository: ChatRoomRepository,
    private val socialUserRepository: UserRepository,
    private val messageRepository: MessageRepository
) {

    suspend operator fun invoke(
        user: SocialNetworkUser
    ) {
        chatRoomRepository.saveUser(
            user
        )

        socialUserRepository.saveUser(
            user
        )

        val lastMessage = user.messagesData.lastMessage

        if (lastMessage.id != 0L) {
            messageRepository.insertMessage(
                lastMessage
            )
        }
    }
}
