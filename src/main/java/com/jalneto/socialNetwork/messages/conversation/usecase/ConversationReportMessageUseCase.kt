/*
 * Reports a single message by posting a complaint against its sender, turning the callback-based
 * makeRequest into a suspending call. The request body names the message and the reason code. The
 * callback result is mapped to SuccessResult, or to an ErrorResult whose exception carries the
 * server error code.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase

import com.pelveZa.messages.MessageModel
import com.network.ResponseException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.network.ApiClient
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi

class ConversationReportMessageUseCase(
    private val socialNetworkManager: UserApi
) {
    suspend operator fun invoke(model: MessageModel, reason: Int): ApiResult<Unit> =
        suspendCancellableCoroutine { continuation ->
            val body = mapOf(
                "message_id" to model.id,
                "reason" to reason
            )

            socialNetworkManager.makeRequest(
                HttpMethod.POST,
                "users/${model.senderId}/complaints",
                { _, error, _ ->
                    if (continuation !is CancellableContinuation<*>) {
                        throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                    }
                    error?.let {
                        if (continuation.isActive) {
                            continuation.resume(
                                ErrorResult(
                                    ResponseException("ERROR! reportMessage (${it.code})", it.code)
                                )
                            )
                        }
                        // Leaving the callback here means the error path resumes at most once and
                        // the success resume below is skipped.
                        return@makeRequest
                    }

                    if (continuation.isActive) {
                        continuation.resume(SuccessResult(Unit))
                    }
                },
                params = body
            )
        }
}
