/*
 * Converts each emitted map of message row to unread count into a list of MessagesData and sends
 * it downstream, keeping the map's iteration order.
 */
package app.data2

import com.pelveZa.profile.socialNetworkUser.MessagesData
import db.MessageDb
import kotlinx.coroutines.flow.FlowCollector

class MessagesCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: MessageRoomRepository,
    private val currentUserId: Long,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only the Map type is checked at runtime; wrong key or value types fail later, when an
        // entry is used.
        val rows = value as Map<MessageDb?, Int?>
        val messagesData = rows.entries.map { entry ->
            val message = entry.key?.toMessageModel()
            if (message != null) {
                MessagesData(
                    lastMessage = message,
                    newMessagesCount = entry.value ?: 0,
                    isLastMessageNew = message.new,
                    isLastMessageFromCurrentUser = message.senderId == currentUserId,
                    companionId = when {
                        // Example with current user 5: 5→9 gives 9, and 9→5 gives 9. A row from 5
                        // to 5 matches neither branch and gets -3.
                        message.receiverId != currentUserId -> message.receiverId

                        message.senderId != currentUserId -> message.senderId

                        else -> -3  // marker ID
                    },
                )
            } else {
                // Нет сообщения — MessagesData со значениями по умолчанию
                MessagesData()
            }
        }
        downstream.emit(messagesData)
    }
}
