/*
 * Toggles whether a user is a favourite on the server, then records the outcome locally. invoke
 * picks POST or DELETE from relationData.isFavorite and suspends until the request callback
 * resumes the continuation with a success or error result. On success it marks both favourite
 * flags with the new value, calls the add or remove use case, and saves the user. On failure it
 * saves the user with the flags unchanged. Either way the request result is returned.
 */
package com.jalneto.common.usersList.usecases

import auth.AccessTokenHolder
import core.ActivityWrapper
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.network.NetworkException
import app.data2.UserRoomRepository
import app.favorites.AddFavoriteUseCase
import app.favorites.RemoveFavoriteUseCase
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.network.ApiClient
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi
import com.network.RequestException
import repository.UserRepository
import kotlin.coroutines.resume

/**
 * userRepository is cast to UserRoomRepository before saving, so any other implementation passed
 * here throws ClassCastException after the request finishes.
 */
class ToggleFavouritesUseCase(
    private val socialNetworkManager: UserApi,
    private val userRepository: UserRepository,
    private val activityWrapper: ActivityWrapper,
    private val addFavoriteUseCase: AddFavoriteUseCase,
    private val deleteFavoriteUseCase: RemoveFavoriteUseCase
) {

    /**
     * Keeps both favourite flags equal and clears inProgress. Throws if user.data is null.
     */
    private fun updateRelation(user: SocialNetworkUser, isFav: Boolean): SocialNetworkUser {
        return user.copy(
            data = user.data!!.copy(inFavorites = isFav),
            relationData = user.relationData.copy(isFavorite = isFav),
            inProgress = false
        )
    }

    /**
     * Runs on Dispatchers.IO. The returned ApiResult is the one produced by the request callback,
     * and the local saves after it do not change it.
     */
    suspend operator fun invoke(user: SocialNetworkUser): ApiResult<SocialNetworkUser> = withContext(Dispatchers.IO) {

        // Suspends until one of the callbacks below resumes cont. If the coroutine is cancelled
        // first, the continuation stops being active and a late callback's resume is skipped.
        val result = suspendCancellableCoroutine<ApiResult<SocialNetworkUser>> { cont ->

            val userId = user.data?.id.toString()

            // Without a token no request can be sent, so the caller is resumed with an error result.
            if (AccessTokenHolder.token == null) return@suspendCancellableCoroutine cont.resume(ErrorResult(RequestException()))

            // A false flag means the user is added with POST, and a true flag means they are
            // removed with DELETE. For example, isFavorite=false sends POST, and success yields a
            // copy with both flags true.
            if (!user.relationData.isFavorite) {

                // The request is only sent when a token is available
                if (AccessTokenHolder.token != null) {
                    // userId is the text "null" when user.data is null, because toString on a
                    // nullable receiver returns that string.
                    socialNetworkManager.makeRequest(
                        method = HttpMethod.POST,
                        route = "users/${AccessTokenHolder.token}/favorites/$userId",
                        callback = { _, exception, _ ->

                            if (exception == null) {
                                // The new value is the opposite of the current isFavorite, which
                                // was false on this branch.
                                val updated = updateRelation(user, true)
                                if (cont !is CancellableContinuation<*>) throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                                // Resumes only while the continuation is still waiting, so a
                                // callback arriving after cancellation has no effect.
                                if (cont.isActive) cont.resume(SuccessResult(updated))
                            } else {
                                // The message is the localized text followed by the code in
                                // brackets, so code 404 gives "<text> (404)". The code is also
                                // stored on the exception.
                                val error = ErrorResult<SocialNetworkUser>(
                                    NetworkException(
                                        activityWrapper.activity.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (${exception.code})",
                                        exception.code
                                    )
                                )
                                if (cont !is CancellableContinuation<*>) throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                                if (cont.isActive) cont.resume(error)
                            }
                        }
                    )
                }

            } else {

                // The request is only sent when a token is available
                if (AccessTokenHolder.token != null) {
                    socialNetworkManager.makeRequest(
                        method = HttpMethod.DELETE,
                        route = "users/${AccessTokenHolder.token}/favorites/$userId",
                        callback = { _, exception, _ ->

                            if (exception == null) {
                                // The new value is false because this branch runs only when the
                                // user was already a favourite.
                                val updated = updateRelation(user, false)
                                if (cont !is CancellableContinuation<*>) throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                                if (cont.isActive) cont.resume(SuccessResult(updated))
                            } else {
                                // The error is built the same way as in the POST branch.
                                val error = ErrorResult<SocialNetworkUser>(
                                    NetworkException(
                                        activityWrapper.activity.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (${exception.code})",
                                        exception.code
                                    )
                                )
                                if (cont !is CancellableContinuation<*>) throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                                if (cont.isActive) cont.resume(error)
                            }
                        }
                    )
                }
            }
        }

        // Runs after the suspension ends, still on Dispatchers.IO.
        when (result) {

            is ErrorResult -> {
                // On failure the user is still saved, with inProgress cleared and both flags kept at
                // the state from before the toggle.
                val updated = updateRelation(user, user.relationData.isFavorite)
                (userRepository as UserRoomRepository).saveUser(updated)
            }

            is SuccessResult -> {
                // inFavorites on the returned copy holds the new state, so true means the user was
                // just added and false means removed.
                if (result.data.data!!.inFavorites) {
                    addFavoriteUseCase.addFavorite(result.data)
                } else {
                    deleteFavoriteUseCase.removeFavorite(result.data)
                }

                (userRepository as UserRoomRepository).saveUser(result.data)
            }
        }

        // The caller gets the request result itself, so an error is still reported even though the
        // user was saved.
        result
    }
}
