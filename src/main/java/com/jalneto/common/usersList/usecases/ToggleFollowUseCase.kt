/*
 * Toggles whether the current user follows another user, using an optimistic update. invoke flips
 * the target's relation flags and adjusts the counters of both users, saving them before it calls
 * the API. The HTTP method is chosen from the relation state before the toggle. A failed or
 * unauthenticated request repeats the same flip and counter steps, which reverses them, while a
 * successful one writes the follower and following rows. The counter updates read the flipped
 * inSubscriptions flag, so updateTargetRelation must run before them.
 */
package com.jalneto.common.usersList.usecases

import core.ActivityWrapper
import android.util.Log
import auth.AccessTokenHolder
import chat.ometv.dating.R
import com.pelveZa.mapToSocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.network.NetworkException
import com.network.RequestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.max
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi
import repositories.FollowersRepository
import repositories.FollowingsRepository
import repositories.UserRepository

class ToggleFollowUseCase(
    private val socialNetworkManager: UserApi,
    private val userRepository: UserRepository,
    private val activityWrapper: ActivityWrapper,
    private val followersRepository: FollowersRepository,
    private val followingsRepository: FollowingsRepository
) {

    /**
     * Runs only after a successful request, and copies the new inSubscriptions value into the
     * followers and followings tables.
     */
    private suspend fun manageDatabaseEntry(user: SocialNetworkUser) {
        // Without cached current-user data, no rows are inserted or deleted.
        val currentUserData = SocialNetworkCurrentUser.data ?: return

        // Подписка оформлена: добавляем записи подписчиков и подписок
        if (user.data.inSubscriptions) {
            followersRepository.insertFollower(currentUserData.id, user.data.id)
            followingsRepository.insertFollowing(user.data, SocialNetworkCurrentUser.safeId())
        } else {
            // Подписка отменена: удаляем записи
            followersRepository.deleteFollower(currentUserData.mapToSocialNetworkUser(), user.data.id)
            followingsRepository.deleteByRequestAndTarget(user, SocialNetworkCurrentUser.safeId())
        }
    }

    /**
     * Example: following a target whose inSubscribers is true raises the stored current user's
     * subscriptionsCount and friendsCount by one each, and unfollowing lowers both. If no stored
     * user is found, nothing is saved.
     */
    private suspend fun updateCurrentUser(user: SocialNetworkUser) {
        val storedUser = userRepository.getUserById(SocialNetworkCurrentUser.safeId())

        val subscriptionsDelta = if (user.data.inSubscriptions) 1 else -1
        // The friend count changes only when the target already follows back: a follow adds one,
        // an unfollow subtracts one, floored at 0.
        val subscribersDelta = if (!user.data.inSubscribers) 0 else if (user.data.inSubscriptions) 1 else -1

        storedUser?.let { stored ->
            val updatedData = stored.data.copy(
                subscriptionsCount = max(stored.data.subscriptionsCount + subscriptionsDelta, 0),
                friendsCount = max(stored.data.friendsCount + subscribersDelta, 0)
            )
            userRepository.saveUserData(updatedData)
        }
    }

    /**
     * Expects the already flipped user. Example: with 5 subscribers and the flag now true, the
     * result has 6; flipping back and calling again gives 5.
     */
    private suspend fun updateTargetCounters(user: SocialNetworkUser): SocialNetworkUser {
        val subscribersDelta = if (user.data.inSubscriptions) 1 else -1
        val subscribingsDelta = if (!user.data.inSubscribers) 0 else if (user.data.inSubscriptions) 1 else -1

        val updatedData = user.data.copy(
            subscribersCount = max(user.data.subscribersCount + subscribersDelta, 0),
            friendsCount = max(user.data.friendsCount + subscribingsDelta, 0)
        )

        return updatedData.mapToSocialNetworkUser()
    }

    /**
     * Both flags are derived from the old data.inSubscriptions, so relationData.inSubscription
     * ends up equal to data.inSubscriptions even if the two differed before.
     */
    private fun updateTargetRelation(user: SocialNetworkUser) = user.copy(
        data = user.data.copy(
            inSubscriptions = !user.data.inSubscriptions
        ),
        relationData = user.relationData.copy(
            inSubscription = !user.data.inSubscriptions
        ),
        inProgress = false
    )

    suspend operator fun invoke(socialUser: SocialNetworkUser): ApiResult<SocialNetworkUser> = withContext(Dispatchers.IO) {
        // Обновляем данные пользователя
        Log.e(
            "ToggleFollowUseCase",
            "initial ${socialUser.data.inSubscriptions} ${socialUser.relationData.inSubscription}"
        )
        // The local state is saved before the request, and user is reassigned at each step so the
        // callbacks see the latest copy.
        var user = updateTargetRelation(socialUser)
        Log.e(
            "ToggleFollowUseCase",
            "relation ${user.data.inSubscriptions} ${user.relationData.inSubscription}"
        )
        user = updateTargetCounters(user)
        updateCurrentUser(user)
        userRepository.saveUser(user)

        // socialUser still holds the state before the toggle: a user who is not subscribed sends
        // POST, and a subscribed one sends DELETE. The callback is the only thing that completes
        // this suspension.
        suspendCancellableCoroutine<ApiResult<SocialNetworkUser>> { cont ->
            val userId = socialUser.data.id.toString()
            // Запрос отправляется только при наличии токена доступа
            if (AccessTokenHolder.getAccessToken() != null) {
                // Определяем вызов API
                socialNetworkManager.makeRequest(
                    if (!socialUser.relationData.inSubscription) HttpMethod.POST else HttpMethod.DELETE,
                    "users/$userId/subscribers/${AccessTokenHolder.getAccessToken()}",
                    { _, e, _ ->
                        if (e == null) {
                            // isActive skips resuming a continuation that is already cancelled or
                            // completed.
                            if (cont.isActive) {
                                cont.resume(SuccessResult(user))
                            }
                        } else {
                            // Builds a localized message from a string resource and the error
                            // code, which needs the activity from activityWrapper.
                            val exception = NetworkException(
                                "${activityWrapper.getActivity().getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${e.code})",
                                e.code
                            )
                            if (cont.isActive) {
                                cont.resume(ErrorResult(exception))
                            }
                        }
                    }
                )
            } else {
                // With no token, no request is sent, and the ErrorResult triggers the same
                // rollback as a failed call.
                cont.resume(ErrorResult(RequestException()))
            }
        }.also { singleResult ->
            when (singleResult) {
                // Откатываем изменения при ошибке запроса
                is ErrorResult -> {
                    // Flipping again restores the flags. The counters, now computed from the
                    // restored flag, move back by one.
                    user = updateTargetRelation(user)
                    user = updateTargetCounters(user)
                    updateCurrentUser(user)
                    userRepository.saveUser(user)
                }

                is SuccessResult -> manageDatabaseEntry(user)
                else -> {}
            }
        }
    }
}
