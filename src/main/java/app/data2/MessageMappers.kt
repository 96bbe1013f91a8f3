package app.data2

import com.pelveZa.messages.MessageModel
import db.MessageDb

// A message maps field for field onto its row in the messages table and back.
fun MessageModel.toMessageDb(): MessageDb =
    MessageDb(id, content, new, receiverId, senderId, date, requestId, deleting)

fun MessageDb.toMessageModel(): MessageModel =
    MessageModel(id, content, newMessage, receiverId, senderId, date, requestId, deleting)
