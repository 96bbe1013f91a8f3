/*
 * Deletes a message on the server while reflecting the pending deletion in the local store. The
 * stored message is first updated with its deleting flag set, then a DELETE request is bridged
 * into a suspending call, and the outcome decides which write of the original model follows. The
 * result is not returned, so callers only see the effect on the repository.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase

import com.jalneto.socialNetwork.messages.conversation.MessageModelUI
import com.network.NetworkException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.network.ApiClient
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi
import repository.MessageRepository

class DeleteMessageUseCase(
    private val socialNetworkManager: UserApi,
    private val messageRepository: MessageRepository
) {
    suspend operator fun invoke(model: MessageModelUI) {
        // Mark the message as deleted locally before the server call
        val message = model.raw.copy(deleting = true)
        messageRepository.updateMessage(message)
        val result = suspendCancellableCoroutine<ApiResult<Unit>> { continuation ->
            socialNetworkManager.makeRequest(
                HttpMethod.DELETE,
                "messages/${model.raw.id}",
                { _, error, _ ->
                    if (continuation !is CancellableContinuation<*>) {
                        throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                    }
                    if (error == null) {
                        if (continuation.isActive) {
                            continuation.resume(SuccessResult(Unit))
                        }
                    } else {
                        if (continuation.isActive) {
                            continuation.resume(
                                ErrorResult(NetworkException("", null))
                            )
                        }
                    }
                }
            )
        }
        when (result) {
            is ErrorResult -> {
                // Restores the stored message to its state before the deleting flag was set.
                messageRepository.updateMessage(model.raw)
            }
            is SuccessResult -> {
                messageRepository.insertMessage(model.raw)
            }
        }
    }
}
