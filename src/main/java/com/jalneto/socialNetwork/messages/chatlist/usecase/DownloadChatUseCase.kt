/*
 * Fetches one chat companion from the network by numeric id, turns the returned JSON into a user
 * paired with last-message details, and stores the result locally. The callback-based API call is
 * suspended on until it answers. On success, the user is saved to both the user and chat room
 * repositories, and its last message is written to the message repository.
 */
package com.jalneto.socialNetwork.messages.chatlist.usecase

import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.UserApi
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.MessagesData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.google.gson.Gson
import com.network.ResponseException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import repository.ChatRoomRepository
import repository.MessageRepository
import repository.UserRepository

class DownloadChatUseCase(
    private val socialNetworkManager: UserApi,
    private val chatRoomRepository: ChatRoomRepository,
    private val socialUserRepository: UserRepository,
    private val messageRepository: MessageRepository,
) {
    suspend operator fun invoke(data: Long) {
        // The callback is bridged into a suspension, so the coroutine waits for the network
        // answer. Resuming only while the continuation is active means a callback that arrives
        // after cancellation is dropped rather than resumed twice.
        val result = suspendCancellableCoroutine<ApiResult<SocialNetworkUser>?> { continuation ->
            socialNetworkManager.getChatUser(data.toString(), { responseData, error, _ ->
                if (error != null) {
                    val errorResult = ErrorResult<SocialNetworkUser>(ResponseException("ERROR! download chat list (${error.code})", error.code))
                    if (continuation !is CancellableContinuation<*>) {
                        throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                    }
                    if (continuation.isActive) {
                        continuation.resume(errorResult)
                    }
                    return@getChatUser
                }
                // The raw response is parsed with a fresh Gson instance into the user data type
                // before it is wrapped.
                val socialNetworkUser = Gson().fromJson(responseData, SocialNetworkUserData::class.java) as SocialNetworkUserData
                val currentUserId = SocialNetworkCurrentUser.session.data?.userId

                // With no logged-in session the id falls back to -1, so a last message counts as
                // the current user's only if its senderId is also -1.
                val id = currentUserId ?: -1L
                // A user without a last message gets a default MessagesData, so later code can
                // read messagesData.lastMessage without a null check.
                val data = socialNetworkUser.lastMessage?.let { lastMessage ->
                    MessagesData(
                        lastMessage = lastMessage,
                        newMessagesCount = socialNetworkUser.newMessagesCount,
                        isLastMessageNew = lastMessage.new,
                        isLastMessageFromCurrentUser = lastMessage.senderId == id
                    )
                } ?: MessagesData()
                val user = SocialNetworkUser(data = socialNetworkUser, messagesData = data)
                if (continuation !is CancellableContinuation<*>) {
                    throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                }
                if (continuation.isActive) {
                    continuation.resume(SuccessResult(user))
                }
            }, true)
        }
        // An error result ends the call silently, with nothing saved and no exception thrown to
        // the caller.
        if (result !is SuccessResult) return
        val user = result.data as SocialNetworkUser
        socialUserRepository.saveUser(user)
        chatRoomRepository.saveUser(user)
        // A last message whose id is 0 is not written to the message repository.
        if (user.messagesData.lastMessage.id != 0L) {
            messageRepository.updateMessage(user.messagesData.lastMessage)
        }
    }
}
