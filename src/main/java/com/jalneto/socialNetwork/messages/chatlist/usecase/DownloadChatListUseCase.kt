/*
 * Refreshes the chat list. invoke waits on getInterlocutors, which turns the callback-based
 * UserApi request into a suspending ApiResult. On success it writes the interlocutors to the user
 * repository, then to the chat-room repository, then writes their last messages to the message
 * repository. An error result ends the refresh without writing anything to storage.
 */
package com.jalneto.socialNetwork.messages.chatlist.usecase

import core.ActivityWrapper
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.UserApi
import chat.ometv.dating.R
import com.pelveZa.messages.Interlocutors
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.network.NetworkException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.ChatRoomRepository
import repository.MessageRepository
import repository.UserRepository

class DownloadChatListUseCase(
    private val socialNetworkManager: UserApi,
    private val chatRoomRepository: ChatRoomRepository,
    private val socialUserRepository: UserRepository,
    private val messageRepository: MessageRepository,
    val activityWrapper: ActivityWrapper
) {
    /**
     * Download up-to-date chatList from the server and insert it into the db
     */
    suspend operator fun invoke(userId: Long?) {
        val chatListResult = getInterlocutors(activityWrapper = activityWrapper)

        // An ErrorResult makes invoke return quietly, so callers get no failure signal from it.
        if (chatListResult !is SuccessResult) return

        val interlocutors = chatListResult.data.interlocutors

        socialUserRepository.saveUsers(
            interlocutors
        )

        chatRoomRepository.insertChatRooms(
            interlocutors,
            userId
        )

        // Interlocutors with no last message are dropped, and if none remain, insertMessages is
        // not called.
        val messages = interlocutors.map { it.lastMessage }.filterNotNull()

        if (messages.isNotEmpty()) {
            messageRepository.insertMessages(
                messages
            )
        }
    }

    /**
     * A null errorResponse counts as success, and the response is then parsed by Gson into
     * Interlocutors; the callback's third argument is unused.
     */
    private suspend fun getInterlocutors(activityWrapper: ActivityWrapper): ApiResult<Interlocutors> = suspendCancellableCoroutine { continuation ->
        socialNetworkManager.getInterlocutors(true) { response, errorResponse, _ ->
            if (errorResponse == null) {
                val itemsType = object : TypeToken<Interlocutors>() {}.type
                val result: Interlocutors = Gson().fromJson(
                    response,
                    itemsType
                )

                // The isActive check skips resuming a continuation that was already cancelled or
                // resumed.
                if (continuation.isActive) {
                    continuation.resume(SuccessResult(result))
                }
            } else {
                // The message is the localized error text followed by the code in parentheses, so
                // code 500 gives "<text> (500)".
                val exception = NetworkException(
                    "${activityWrapper.activity.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${errorResponse.code})",
                    errorResponse.code
                )

                if (continuation.isActive) {
                    continuation.resume(ErrorResult(exception))
                }
            }
        }
    }
}
