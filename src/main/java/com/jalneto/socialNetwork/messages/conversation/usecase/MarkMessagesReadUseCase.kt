/*
 * Marks one sender's messages as read. It first counts that sender's unread rows in Room, and that
 * count later lowers the stored user's new-message total. In between it posts a read notification,
 * calls clearChat and sends a PUT to the server.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.utils.LocalNotificationCenter
import com.utils.NotificationSocialChatMessageType
import app.chat.MessageDaoImpl
import app.chat.MessageQueryCallable
import app.network.HttpMethod
import app.network.UserApi
import repository.MessageRepository
import repository.UserRepository
import session.AccessTokenHolder
import storage.MessageRoomRepository

class MarkMessagesReadUseCase(
    private val socialNetworkManager: UserApi,
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(senderId: Long, forceCallApi: Boolean = false) {
        // Counts the unread messages received from this sender
        val messageDao = (messageRepository as MessageRoomRepository).messageDao as MessageDaoImpl
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(id) FROM MESSAGES WHERE sender_id = ? AND new_message =?",
            2
        )
        query.bindLong(1, senderId)
        // Binding new_message to 1 restricts the count to rows still flagged as new.
        query.bindLong(2, 1)
        val cancellationSignal = createCancellationSignal()
        // A result that is not an Int, including null, counts as zero unread.
        val unreadCount = CoroutinesRoom.execute(
            messageDao.database,
            false,
            cancellationSignal,
            MessageQueryCallable(messageDao, query, 2)
        ) as? Int ?: 0
        // With nothing unread the call stops here unless forceCallApi is set, in which case the
        // later steps run and the subtraction removes nothing.
        if (unreadCount <= 0 && !forceCallApi) return

        LocalNotificationCenter.postBecomeReadByUserId(
            NotificationSocialChatMessageType.READ_RECEIVE_MESSAGE_BY_SOCIAL_USER_ID,
            senderId.toString()
        )

        messageRepository.clearChat(senderId)

        val userId = senderId.toString()
        if (AccessTokenHolder.currentUserId() != null) {
            socialNetworkManager.makeRequest(
                HttpMethod.PUT,
                "users/${AccessTokenHolder.currentUserId()}/interlocutors/$userId/messages"
            )
        }

        // The saved count is the stored count minus the unread count, clamped at zero: 3 stored
        // and 5 unread saves 0.
        userRepository.getUserById(SocialNetworkCurrentUser.safeId())?.let { currentUser ->
            val updatedCount = maxOf(currentUser.data.newMessagesCount - unreadCount, 0)
            userRepository.saveUserData(currentUser.data.copy(newMessagesCount = updatedCount))
        }
    }
}
