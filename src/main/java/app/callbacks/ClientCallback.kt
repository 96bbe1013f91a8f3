package app.callbacks

import app.data2.ChatMessageReadCoroutine
import app.data2.ChatSocketClient
import app.data2.ServerUserSyncCoroutine
import app.logs.AppLogs
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelveZa.messages.MessageModel
import com.utils.LocalNotificationCenter
import com.utils.NotificationSocialChatMessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The chat socket's data callback (kind 2): payloads of the chat channel, handled one at a time in
 * arrival order off the socket's thread, by their "type". "message": a new message (MessageModel
 * JSON). "delete": a message its sender deleted ({id, senderId, new}). "read": the interlocutor
 * (senderId) read the messages sent to them.
 */
class ClientCallback(
    private val owner: ChatSocketClient,
    private val kind: Int,
) : (JsonElement) -> Unit {

    private val events = Channel<JsonObject>(Channel.UNLIMITED)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            for (event in events) {
                try {
                    handle(event)
                } catch (e: Exception) {
                    AppLogs.logger.e("chat socket event failed", event, e)
                }
            }
        }
    }

    override fun invoke(data: JsonElement) {
        when (kind) {
            2 -> if (data.isJsonObject) events.trySend(data.asJsonObject)
            else -> error("unknown kind $kind")
        }
    }

    private suspend fun handle(event: JsonObject) {
        when (event.get("type")?.asString) {
            "message" -> ChatMessageReadCoroutine(owner.gson.fromJson(event, MessageModel::class.java), owner).run()
            "delete" -> ServerUserSyncCoroutine(event, owner).run()
            "read" -> LocalNotificationCenter.postBecomeReadByUserId(
                NotificationSocialChatMessageType.READ_SEND_MESSAGE_BY_SOCIAL_USER_ID,
                event.get("senderId").asLong.toString()
            )
        }
    }
}
