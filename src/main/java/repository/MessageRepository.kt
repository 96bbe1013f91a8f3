package repository

import com.pelveZa.messages.MessageModel
import com.pelveZa.profile.socialNetworkUser.MessagesData
import kotlinx.coroutines.flow.Flow

/**
 * The stored private messages (table messages). Implemented by app.data2.MessageRoomRepository.
 */
interface MessageRepository {
    suspend fun insertMessages(messages: List<MessageModel>)

    suspend fun clearChat(chatId: Long)

    suspend fun markChatRead(opponentId: Long)

    suspend fun insertMessage(message: MessageModel)

    suspend fun updateMessage(message: MessageModel)

    fun subscribeToLastMessages(): Flow<List<MessagesData>>
}
