/*
 * Reports a user for abuse as a suspending call by wrapping the callback-based reportUser request
 * in suspendCancellableCoroutine. Any error from the callback becomes an ErrorResult carrying its
 * code; otherwise the call yields SuccessResult.
 */
package com.jalneto.socialNetwork.messages.conversation.usecase

import com.network.ResponseException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.UserApi

class ConversationReportAbuseUseCase(
    private val socialNetworkManager: UserApi
) {
    suspend operator fun invoke(userId: Long, reason: Int): ApiResult<Unit> =
        suspendCancellableCoroutine { continuation ->
            socialNetworkManager.reportUser(
                userId.toString(),
                mapOf("reason" to reason)
            ) { _, error, _ ->
                if (continuation !is CancellableContinuation<*>) {
                    throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                }
                error?.let {
                    if (continuation.isActive) {
                        continuation.resume(
                            ErrorResult(
                                ResponseException("ERROR! reportAbuse (${it.code})", it.code)
                            )
                        )
                    }
                    // Returning here keeps the success branch from running after an error has been
                    // reported.
                    return@reportUser
                }

                if (continuation.isActive) {
                    continuation.resume(SuccessResult(Unit))
                }
            }
        }
}
