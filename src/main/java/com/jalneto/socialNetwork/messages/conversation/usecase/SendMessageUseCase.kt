/*
 * Sends a chat message and suspends until the server answers. It stores the message in Room before
 * any network call, then POSTs the text and requestId. On success it parses the returned message
 * from JSON, launches a delete of the local row using the returned id and requestId, posts a
 * SEND_MESSAGE notification and resumes with SuccessResult. On error it resumes with an
 * ErrorResult that carries the error code. A missing current user id returns an error before
 * anything is stored.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase

import androidx.room.CoroutinesRoom
import com.pelveZa.messages.MessageModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.google.gson.Gson
import com.network.ResponseException
import com.utils.LocalNotificationCenter
import com.utils.NotificationSocialChatMessageType
import app.chat.DeleteByIdCallable
import app.chat.MessageDaoImpl
import app.chat.RelationUpsertCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.data2.toMessageDb
import java.util.UUID
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi
import repository.MessageRepository
import session.AccessTokenHolder
import storage.MessageRoomRepository

class SendMessageUseCase(
    private val socialNetworkManager: UserApi,
    private val messageRepository: MessageRepository
) {
    suspend operator fun invoke(text: String, userId: Long): ApiResult<MessageModel> {
        // Whitespace at both ends is dropped, and no check follows, so blank input goes on as an
        // empty string.
        val trimmedText = text.trim()
        val currentTimestamp = System.currentTimeMillis()
        val senderId = SocialNetworkCurrentUser.safeId()
        // The requestId is sent with the POST, and the value echoed back by the server is later
        // passed to the local delete.
        val requestId = UUID.randomUUID().toString()
        // nanoTime serves as a provisional local id and is not wall-clock time.
        val id = System.nanoTime()
        val model = MessageModel(
            id = id,
            content = trimmedText,
            new = true,
            receiverId = userId,
            senderId = senderId,
            date = currentTimestamp,
            requestId = requestId,
        )

        // Without a current user id no request can be made, so nothing is stored and an error is
        // returned.
        if (AccessTokenHolder.currentUserId() == null) {
            return ErrorResult(ResponseException("ERROR! sendMessage (no user id)"))
        }

        // Stores the message locally before it is sent
        val messageRoomRepository = messageRepository as MessageRoomRepository
        val entity = model.toMessageDb()
        val messageDao = messageRoomRepository.messageDao as MessageDaoImpl
        CoroutinesRoom.execute(messageDao.database, true, RelationUpsertCallable(messageDao, entity, 1))

        return suspendCancellableCoroutine { continuation ->
            val receiverId = model.receiverId.toString()
            val params = mapOf(
                "text" to model.content,
                "requestId" to model.requestId!!
            )
            // The user id is checked again inside the suspension. If it is now missing, the call
            // resumes with the same error, but the row stored above remains.
            if (AccessTokenHolder.currentUserId() != null) {
                socialNetworkManager.makeRequest(
                    HttpMethod.POST,
                    "users/${AccessTokenHolder.currentUserId()}/interlocutors/$receiverId/messages",
                    { data, error, _ ->
                        if (error != null) {
                            val exception =
                                ResponseException("ERROR! sendMessage (${error.code})", error.code)
                            // isActive keeps a cancelled or already resumed continuation from
                            // being resumed again.
                            if (continuation.isActive) {
                                continuation.resume(ErrorResult(exception))
                            }
                            return@makeRequest
                        } else {
                            val gson = Gson()
                            val result = gson.fromJson<MessageModel>(data, MessageModel::class.java)
                            // The delete runs in a new scope on the caller's context and is not
                            // awaited, so the result can be returned before the row is gone. A
                            // null requestId is replaced by an empty string.
                            CoroutineScope(continuation.context).launch {
                                val localDao = (messageRepository as MessageRoomRepository).messageDao as MessageDaoImpl
                                CoroutinesRoom.execute(
                                    localDao.database,
                                    true,
                                    DeleteByIdCallable(localDao, result.id, result.requestId ?: ""),
                                )
                            }

                            LocalNotificationCenter.postMessage(
                                NotificationSocialChatMessageType.SEND_MESSAGE,
                                result!!
                            )

                            if (continuation.isActive) {
                                continuation.resume(SuccessResult(result))
                            }
                        }
                    },
                    params
                )
            } else {
                continuation.resume(ErrorResult(ResponseException("ERROR! sendMessage (no user id)")))
            }
        }
    }
}
