/*
 * Wraps the callback-based getMessagesWithInterlocutorId call in a suspending function. The JSON
 * body's "messages" array is parsed into MessageModel objects, and a successful chunk is written
 * to MessageRepository before the same ApiResult goes back to the caller. A failure is returned
 * without touching the repository. Paging works by handing the id of a known message as
 * firstMessageId.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase

import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.UserApi
import com.evneren.GlobalConstants
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.network.ResponseException
import com.pelveZa.messages.MessageModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.MessageRepository
import kotlin.coroutines.resume

/**
 * Downloads one chunk of the history with the companion (newest first, before firstMessageId when
 * given) and stores it, so the message subscription shows it.
 */
class DownloadMessagesUseCase(
    private val socialNetworkManager: UserApi,
    private val messageRepository: MessageRepository
) {
    suspend operator fun invoke(companion: SocialNetworkUser, firstMessageId: Long?): ApiResult<List<MessageModel>> {
        val params = mutableMapOf<String, Any>(
            "reverse" to true,
            "limit" to GlobalConstants.app.messagesItemsChunkSize
        )
        // A null id sends only reverse and limit; an id such as 120 adds startAfterId=120 to the
        // same map.
        firstMessageId?.let { params["startAfterId"] = it }
        // The isActive check inside the callback drops a reply that arrives after the coroutine
        // was cancelled or already resumed.
        val result = suspendCancellableCoroutine<ApiResult<List<MessageModel>>> { continuation ->
            socialNetworkManager.getMessagesWithInterlocutorId(companion.data.id.toString(), params, true) { data, error, _ ->
                if (!continuation.isActive) return@getMessagesWithInterlocutorId
                // A missing body counts as a failure even when no error is given; the code then
                // falls back to 0.
                if (error != null || data == null) {
                    val code = error?.code ?: 0
                    continuation.resume(ErrorResult(ResponseException("ERROR! downloadMessages ($code)", code)))
                    return@getMessagesWithInterlocutorId
                }
                val gson = Gson()
                // A root without a messages array, or one that parses to null, gives an empty
                // list, which is still returned as a success.
                val messages = gson.fromJson(data, JsonObject::class.java)
                    ?.getAsJsonArray("messages")
                    ?.map { gson.fromJson(it, MessageModel::class.java) }
                    ?: emptyList()
                continuation.resume(SuccessResult(messages))
            }
        }
        // Storing happens after resumption, in the calling coroutine rather than in the network
        // callback; an empty success still calls insertMessages with an empty list.
        if (result is SuccessResult) {
            messageRepository.insertMessages(result.data)
        }
        return result
    }
}
