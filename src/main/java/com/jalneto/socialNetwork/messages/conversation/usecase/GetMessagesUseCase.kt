/*
 * Builds a Room query by hand against the DAO implementation's database and turns it into a Flow.
 * The flow re-runs the query each time the messages table changes, converts the rows to
 * MessageModel, and groups them into MessageModelUI lists keyed by day label. The current user id
 * is read once, when invoke is called. The query's bindings and every isCurrentUser flag in the
 * flow keep that id for as long as the flow lives.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.chat.MessageDaoImpl
import app.chat.MessageQueryCallable
import app.data2.toMessageModel
import com.jalneto.socialNetwork.messages.container.MessagesContainerFragment
import com.jalneto.socialNetwork.messages.conversation.MessageModelUI
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.utils.DateUtils
import core.ActivityWrapper
import db.MessageDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.MessageRepository
import storage.MessageRoomRepository

/**
 * The stored messages with the companion, oldest first, grouped under their localized day
 * ("today", "yesterday" or the date); emits again whenever the messages table changes. Messages
 * being deleted are left out.
 */
class GetMessagesUseCase(
    private val messageRepository: MessageRepository,
    private val activityWrapper: ActivityWrapper
) {
    /**
     * The unchecked cast is of the callable's rows, which are read as List<MessageDb>.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(
        companion: SocialNetworkUser,
        displayType: MessagesContainerFragment.DisplayType
    ): Flow<Map<String, List<MessageModelUI>>> {
        val currentUserId = SocialNetworkCurrentUser.safeId()
        val companionId = companion.data.id
        val dao = (messageRepository as MessageRoomRepository).messageDao as MessageDaoImpl
        // The pair is matched in both directions, so sent and received messages both come back.
        // Ordering by date and then id keeps messages with equal dates in a stable order.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE deleting = 0 AND ((sender_id = ? AND receiver_id = ?) " +
                "OR (sender_id = ? AND receiver_id = ?)) ORDER BY date ASC, id ASC",
            4
        )
        // Bind order follows the placeholders: current user to companion first, then companion to
        // current user.
        query.bindLong(1, currentUserId)
        query.bindLong(2, companionId)
        query.bindLong(3, companionId)
        query.bindLong(4, currentUserId)
        // With the table list set to messages, Room re-runs the callable after each invalidation
        // of that table and emits the new rows.
        val rows = CoroutinesRoom.createFlow(dao.__db, false, arrayOf("messages"), MessageQueryCallable(dao, query, 1))
        return rows.map { list -> group((list as List<MessageDb>).map { it.toMessageModel() }, currentUserId) }
    }

    /**
     * The LinkedHashMap keeps day keys in first-seen order. With the ascending query, that puts
     * the oldest day first, and each day's list keeps query order.
     */
    private fun group(messages: List<com.pelveZa.messages.MessageModel>, currentUserId: Long): Map<String, List<MessageModelUI>> {
        val context = activityWrapper.context
        val result = LinkedHashMap<String, MutableList<MessageModelUI>>()
        messages.forEach { message ->
            val day = if (context != null) DateUtils.localizedStringDateFromInt(message.date, context)
            else DateUtils.stringDateFromInt(message.date)
            val dayMessages = result.getOrPut(day) { mutableListOf() }
            val isCurrentUser = message.senderId == currentUserId
            // A monologue starts where the day starts or the sender changes.
            val isMonologueStart = dayMessages.lastOrNull()?.isCurrentUser != isCurrentUser
            // For example, text made of two thumbs-up emoji gives 2 and isEmojiOnly true. The same
            // emoji followed by a word gives 0. Empty or whitespace-only text also gives 0, so it
            // is not emoji-only.
            val emojiCount = emojiCount(message.content)
            dayMessages.add(
                MessageModelUI(
                    raw = message,
                    dateTime = day,
                    timeHour = DateUtils.stringLabelTimeDateFromInt(message.date),
                    isEmojiOnly = emojiCount > 0,
                    emojiCount = emojiCount,
                    isCurrentUser = isCurrentUser,
                    isMonologueStart = isMonologueStart
                )
            )
        }
        return result
    }

    /**
     * The number of emoji when the text holds nothing else (joiners, variation selectors and
     * spaces aside), otherwise 0.
     */
    private fun emojiCount(text: String): Int {
        var count = 0
        var index = 0
        // The loop steps by code point, not by char, so an emoji stored as a surrogate pair is
        // counted once.
        while (index < text.length) {
            val codePoint = text.codePointAt(index)
            index += Character.charCount(codePoint)
            when {
                // Whitespace, U+200D, the variation selectors and the skin-tone modifiers are
                // skipped without counting. So a ZWJ sequence of two symbols counts as 2.
                Character.isWhitespace(codePoint) || codePoint == 0x200D || codePoint in 0xFE00..0xFE0F
                    || codePoint in 0x1F3FB..0x1F3FF -> Unit
                // Any other Unicode "other symbol" counts as one; a letter, digit or punctuation
                // mark ends the scan with 0.
                Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt() -> count++
                else -> return 0
            }
        }
        return count
    }
}
