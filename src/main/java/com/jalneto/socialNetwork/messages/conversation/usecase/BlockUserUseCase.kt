/*
 * Blocks a user on the server through a callback-based API while keeping the locally cached copy
 * in step. If a cached user exists, it is saved with its blocked flag set before the request. The
 * callback is bridged into a suspending call with suspendCancellableCoroutine, and the unchanged
 * copy is saved back if the server reports an error.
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
import repository.UserRepository

class BlockUserUseCase(
    private val socialNetworkManager: UserApi,
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(userId: Long): ApiResult<Unit> {
        // Mark the cached user as blocked before notifying the server
        val cachedUser = userRepository.getUserById(userId)
        cachedUser?.let {
            val user = it.copy(
                data = it.data.copy(
                    inBlockedUsers = true
                )
            )
            userRepository.saveUser(user)
        }

        // This is set inside the callback before the continuation is resumed, so it already holds
        // its final value when the coroutine continues at the check below.
        var blockFailed = false
        val result: ApiResult<Unit> = suspendCancellableCoroutine { continuation ->
            socialNetworkManager.blockUser(userId.toString()) { _, error, _ ->
                if (continuation !is CancellableContinuation<*>) {
                    throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                }
                error?.let {
                    blockFailed = true
                    // Resuming only while active avoids resuming a continuation that was cancelled
                    // or already completed.
                    if (continuation.isActive) {
                        continuation.resume(
                            ErrorResult(
                                ResponseException("ERROR! blockUser (${it.code})", it.code)
                            )
                        )
                    }
                    return@blockUser
                }
                if (continuation.isActive) {
                    continuation.resume(SuccessResult(Unit))
                }
            }
        }
        if (blockFailed) {
            // Saving the copy read before the update restores the earlier blocked state. When no
            // user was cached, nothing was changed and nothing is restored.
            cachedUser?.let { userRepository.saveUser(it) }
        }
        return result
    }
}
