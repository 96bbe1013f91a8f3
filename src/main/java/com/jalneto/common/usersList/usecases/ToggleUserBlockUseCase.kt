/*
 * Toggles whether a user is blocked and stores the outcome locally. For a user who is not blocked
 * it calls the manager's blockUser; for a blocked one it sends an HTTP DELETE for the signed-in
 * user's blocked-users entry. Each callback is turned into a suspending result through
 * suspendCancellableCoroutine, run on the IO dispatcher. Whatever the outcome, a copy of the user
 * with inProgress cleared is saved to the Room repository before the ApiResult is returned.
 */
package com.jalneto.common.usersList.usecases

import core.ActivityWrapper
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import api.SocialNetworkManager
import app.network.SuccessResult
import auth.AccessTokenHolder
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.network.NetworkException
import com.network.RequestException
import app.data2.UserRoomRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import repository.UserRepository

class ToggleUserBlockUseCase(
    private val socialNetworkManager: SocialNetworkManager,
    private val userRepository: UserRepository,
    private val activityWrapper: ActivityWrapper,
) {

    /**
     * Sets both blocked flags to the same value and clears inProgress, so the row leaves its
     * loading state.
     */
    private fun updateRelation(user: SocialNetworkUser, isBlocked: Boolean) = user.copy(
        data = user.data.copy(inBlockedUsers = isBlocked),
        relationData = user.relationData.copy(isBlocked = isBlocked),
        inProgress = false
    )

    suspend operator fun invoke(user: SocialNetworkUser): ApiResult<SocialNetworkUser> = withContext(Dispatchers.IO) {

        // The network calls report through callbacks, so this suspends until one of them resumes;
        // the isActive checks skip resuming once the coroutine has been cancelled.
        val result = suspendCancellableCoroutine<ApiResult<SocialNetworkUser>> { cont ->
            if (!user.relationData.isBlocked) {
                // Not yet blocked: block the user, and on success set both flags to true.
                socialNetworkManager.blockUser(
                    user.data.id.toString(),
                    { _, error, _ ->
                        if (error == null) {
                            val updated = updateRelation(user, true)
                            if (cont.isActive) cont.resume(SuccessResult(updated))
                        } else {
                            if (cont.isActive)
                                cont.resume(
                                    ErrorResult(
                                        NetworkException(
                                            "${activityWrapper.activity.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${error.code})",
                                            error.code
                                        )
                                    )
                                )
                        }
                    }
                )
            } else {
                val userId = user.data?.id.toString()
                // The error text is the localized retry message followed by the server code in
                // parentheses, and the code is also kept in the exception.
                val completionHandler = { _: String?, error: NetworkException?, _: Boolean ->
                    if (error == null) {
                        val updated = updateRelation(user, false)
                        if (cont.isActive) cont.resume(SuccessResult(updated))
                    } else {
                        if (cont.isActive)
                            cont.resume(
                                ErrorResult(
                                    NetworkException(
                                        "${activityWrapper.activity.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${error.code})",
                                        error.code
                                    )
                                )
                            )
                    }
                }
                // unblocking is only possible with a signed-in user
                if (AccessTokenHolder.currentUserId() != null) {
                    // With current user 5 and target 9, the path is users/5/blocked-users/9.
                    socialNetworkManager.makeRequest(
                        HttpMethod.DELETE,
                        "users/${AccessTokenHolder.currentUserId()}/blocked-users/$userId",
                        completionHandler
                    )
                } else {
                    // With no signed-in user it fails at once with RequestException, and no
                    // request is sent.
                    cont.resume(ErrorResult(RequestException()))
                }
            }
        }

        // обновляем локально
        when (result) {
            is SuccessResult -> (userRepository as UserRoomRepository).saveUser(result.data)
            is ErrorResult -> {
                // On failure the flags keep their old value, but the saved copy still has
                // inProgress false so the row stops loading; for example, a blocked user stays
                // blocked.
                val fallback = updateRelation(user, user.relationData.isBlocked)
                (userRepository as UserRoomRepository).saveUser(fallback)
            }
        }

        // The caller gets the updated user or the error, and the local save has already happened.
        result
    }
}
