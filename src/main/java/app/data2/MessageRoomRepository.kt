/*
 * Stores and reads chat messages through Room. Every write casts the injected MessageDao to
 * MessageDaoImpl and passes a callable to CoroutinesRoom.execute with inTransaction set to true,
 * so each call commits as one unit. Any other MessageDao implementation fails with
 * ClassCastException. subscribeToLastMessages builds a raw query over the messages table and wraps
 * Room's observable flow in TargetedFlow.
 */
package app.data2

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.chat.MessageDao
import app.chat.MessageDaoImpl
import app.chat.MessageQueryCallable
import app.chat.RelationUpsertCallable
import app.chat.SetFlagCallable
import app.data.QueryTask
import com.jalneto.socialNetwork.messages.conversation.ConversationState
import com.pelveZa.messages.MessageModel
import com.pelveZa.profile.socialNetworkUser.MessagesData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import kotlinx.coroutines.flow.Flow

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
        // Each model is converted before the transaction opens, so a failing conversion writes
        // nothing.
        val entities = messages.map { it.toMessageDb() }
        val dao = database as MessageDaoImpl
        CoroutinesRoom.execute(dao.__db, true, QueryTask(14, dao, entities))
    }

    override suspend fun clearChat(chatId: Long) {
        val dao = database as MessageDaoImpl
        // clearChat and markChatRead run the same callable and differ only in the final argument,
        // 0 or 1.
        CoroutinesRoom.execute(dao.__db, true, SetFlagCallable(dao, chatId, 0))
    }

    override suspend fun markChatRead(opponentId: Long) {
        val dao = database as MessageDaoImpl
        CoroutinesRoom.execute(dao.__db, true, SetFlagCallable(dao, opponentId, 1))
    }

    override suspend fun insertMessage(message: MessageModel) {
        val entity = message.toMessageDb()
        val dao = database as MessageDaoImpl
        // insertMessage and updateMessage share RelationUpsertCallable and differ only in the
        // final argument, 0 or 1.
        CoroutinesRoom.execute(dao.__db, true, RelationUpsertCallable(dao, entity, 0))
    }

    override suspend fun updateMessage(message: MessageModel) {
        val entity = message.toMessageDb()
        val dao = database as MessageDaoImpl
        CoroutinesRoom.execute(dao.__db, true, RelationUpsertCallable(dao, entity, 1))
    }

    /**
     * The last message of each conversation of the current user, with the count of unread
     * messages the companion sent; emits again when the messages change.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribeToLastMessages(): Flow<List<MessagesData>> {
        val currentUserId = SocialNetworkCurrentUser.safeId()
        val dao = database as MessageDaoImpl
        // Groups rows by the other party: the receiver when the current user sent the row,
        // otherwise the sender. With SQLite's bare-column rule, MAX(date) picks the newest row of
        // each group. The subquery counts that companion's messages to the current user that still
        // have new_message = 1. Example with current user 5 and rows 5→9 at date 10 and 9→5 at
        // date 20, new: one group for 9, the date 20 row, cnt 1.
        val query = RoomSQLiteQuery.acquire(
            "SELECT *, MAX(date), (SELECT COUNT(id) FROM messages AS unread " +
                "WHERE unread.sender_id = (CASE WHEN messages.sender_id = ? THEN messages.receiver_id ELSE messages.sender_id END) " +
                "AND unread.receiver_id = ? AND unread.new_message = 1) AS cnt " +
                "FROM messages GROUP BY CASE WHEN sender_id = ? THEN receiver_id ELSE sender_id END",
            3
        )
        // All three placeholders take the same user id; adding a placeholder needs both the count
        // of 3 and this range changed.
        for (index in 1..3) query.bindLong(index, currentUserId)
        // inTransaction is false and the observed table is messages, so Room re-runs the query
        // whenever that table is invalidated.
        val rows = CoroutinesRoom.createFlow(dao.__db, false, arrayOf("messages"), MessageQueryCallable(dao, query, 0))
        return TargetedFlow(rows, this, currentUserId) as Flow<List<MessagesData>>
    }
}
