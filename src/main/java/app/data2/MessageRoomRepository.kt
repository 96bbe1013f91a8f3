package app.data2

import androidx.room.CoroutinesRoom
import app.chat.MessageDao
import app.chat.MessageDaoImpl
import app.chat.RelationUpsertCallable
import app.chat.SetFlagCallable
import app.data.QueryTask
import com.jalneto.socialNetwork.messages.conversation.ConversationState
import com.pelveZa.messages.MessageModel

class MessageRoomRepository(
    val database: MessageDao
) : repository.MessageRepository {

    @JvmField
    val messageDao: MessageDao = database

    val messageCache = mutableMapOf<Long, List<MessageModel>>()
    val sentCache = mutableMapOf<Long, List<MessageModel>>()

    @JvmField
    val chatStates = mutableMapOf<Long, ConversationState>()

    @JvmField
    val splitChatStates = mutableMapOf<Long, ConversationState>()

    override suspend fun insertMessages(messages: List<MessageModel>) {
        val entities = messages.map { it.toMessageDb() }
        val dao = database as MessageDaoImpl
        CoroutinesRoom.execute(dao.__db, true, QueryTask(14, dao, entities))
    }

    override suspend fun clearChat(chatId: Long) {
        val dao = database as MessageDaoImpl
        CoroutinesRoom.execute(dao.__db, true, SetFlagCallable(dao, chatId, 0))
    }

    override suspend fun markChatRead(opponentId: Long) {
        val dao = database as MessageDaoImpl
        CoroutinesRoom.execute(dao.__db, true, SetFlagCallable(dao, opponentId, 1))
    }

    override suspend fun insertMessage(message: MessageModel) {
        val entity = message.toMessageDb()
        val dao = database as MessageDaoImpl
        CoroutinesRoom.execute(dao.__db, true, RelationUpsertCallable(dao, entity, 0))
    }

    override suspend fun updateMessage(message: MessageModel) {
        val entity = message.toMessageDb()
        val dao = database as MessageDaoImpl
        CoroutinesRoom.execute(dao.__db, true, RelationUpsertCallable(dao, entity, 1))
    }
}
