/*
 * Fetches the subscriptions list of a user from the API and stores the result locally. A
 * callback-based request is wrapped in a suspending call on the IO dispatcher, and its response is
 * parsed by a new ParseUsersUseCase. On success, each parsed user is merged with any stored copy
 * and saved through UserRepository. FollowingsRepository is then updated according to the search
 * mode. The ApiResult is returned to the caller whether it succeeded or failed.
 */
package com.jalneto.common.usersList.usecases

import android.app.Application
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.jalneto.common.usersList.UsersListType
import com.network.NetworkException
import com.network.RequestException
import com.utils.JsonEncoder
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.network.ApiClient
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.SuccessResult
import app.network.UserApi
import repository.FollowingsRepository
import repository.UserRepository

class DownloadFollowingsUseCase(
    private val socialNetworkManager: UserApi,
    val application: Application,
    private val followingsRepository: FollowingsRepository,
    private val userRepository: UserRepository
) {
    /**
     * Suspends until the request callback resumes the continuation. Local storage is written only
     * when the result is a SuccessResult.
     */
    suspend operator fun invoke(
        userId: Long,
        mode: SearchMode,
        limitOffsetSearchModel: LimitOffsetSearchModel
    ): ApiResult<List<SocialNetworkUser>> {
        return withContext(Dispatchers.IO) {
            // Turns the single callback into one suspending result. The callback's third argument
            // is ignored.
            val result = suspendCancellableCoroutine<ApiResult<List<SocialNetworkUser>>> { continuation ->
                val userId = userId.toString()

                // The paging model is encoded as JSON and passed as the request body, even though
                // the method is GET.
                val body = JsonEncoder.encodeObjectWithInts(limitOffsetSearchModel)

                // A new parser per call keeps its accumulated meta id sets from carrying over
                // between requests.
                val parseUsersUseCase = ParseUsersUseCase()
                socialNetworkManager.makeRequest(
                    HttpMethod.GET,
                    "users/$userId/subscriptions",
                    callback = { response, error, _ ->
                        if (error != null)  {
                            // The continuation may already be cancelled, and resuming it then
                            // would fail, so each branch checks isActive first.
                            if (continuation.isActive) {
                                // The error code is appended to the localized text, so code 404
                                // gives the message followed by " (404)".
                                val errorText = application.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) + " (${error.code})"
                                val requestError =
                                    NetworkException(
                                        errorText,
                                        error.code
                                    )
                                continuation.resume(ErrorResult(requestError))
                            }
                        } else {
                            if (response != null) {
                                val newUsers = parseUsersUseCase(response, UsersListType.FOLLOWING)
                                if (continuation.isActive) {
                                    continuation.resume(SuccessResult(newUsers))
                                }
                            } else {
                                // When there is neither an error nor a response body, the failure
                                // is reported with code 0.
                                val errorText = "ERROR! downloadFollowers null string message"
                                val requestError =
                                    RequestException(errorText, 0)
                                if (continuation.isActive) {
                                    continuation.resume(ErrorResult(requestError))
                                }
                            }
                        }
                    },
                    body
                )
            }

            // An ErrorResult passes through untouched and nothing is saved.
            if (result is SuccessResult) {
                val newUsers = result.data.map {
                    val user = userRepository.getUserById(it.data.id)

                    // Keep the stored user data, taking only the relation flags from the response
                    user?.data?.copy(
                        inSubscriptions = it.data.inSubscriptions,
                        inSubscribers = it.data.inSubscribers,
                        inBlockedUsers = it.data.inBlockedUsers,
                        inFavorites = it.data.inFavorites
                    ) ?: it.data
                }
                // All merged users are saved before the followings list is updated.
                userRepository.saveUsers(newUsers)

                // UPDATE_WITH_REMOVING replaces the stored followings of userId, and ADD saves the
                // new page alongside them. Any other mode stores only the users themselves.
                when (mode) {
                    SearchMode.UPDATE_WITH_REMOVING -> {
                        followingsRepository.replaceFollowings(newUsers, userId)
                    }

                    SearchMode.ADD -> {
                        followingsRepository.saveFollowings(newUsers, userId)
                    }

                    else -> {}
                }
            }

            result
        }
    }
}
