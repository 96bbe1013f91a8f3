/*
 * Removes a chat with the given user, first from the local chat-room repository and then through
 * the UserApi call that removes the interlocutor, using the user's id as a string.
 */
package com.jalneto.socialNetwork.messages.chatlist.usecase

import app.network.UserApi
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import repository.ChatRoomRepository

class DeleteChatUseCase(
    private val socialNetworkManager: UserApi,
    private val chatRoomRepository: ChatRoomRepository
) {

    suspend operator fun invoke(
        user: SocialNetworkUser
    ) {
        chatRoomRepository.deleteChat(
            user
        )

        UserApi.removeInterlocutor(
            socialNetworkManager,
            user.data.id.toString()
        )
    }
}
