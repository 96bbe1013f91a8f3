/*
 * Loads paged user lists (friends, followers, followings and blocked users) from the network,
 * collects them in one shared users list, and reports each page or failure to the presenter. It
 * also passes block, follow and favourite toggles to use cases. All downloads share
 * limitOffsetSearchModel and users. A full refresh clears both before the request is encoded and
 * clears them again when the response arrives. Parsed users are then appended, and offset is set
 * to the total held. Each callback gives output.update the whole collected list plus a flag that
 * is true when the page held fewer users than limit.
 */
package com.jalneto.common.usersList

import android.content.Context
import app.network.ApiClient
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpMethod
import app.network.UserApi
import chat.ometv.dating.R
import com.pelveZa.Friends
import com.pelveZa.Subscribers
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.SocialUserDataSource
import com.pelveZa.profile.socialNetworkUser.RelationData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.jalneto.common.usersList.usecases.ParseUsersUseCase
import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase
import com.jalneto.common.usersList.usecases.ToggleUserBlockUseCase
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.network.NetworkException
import com.network.RequestException
import com.utils.JsonEncoder
import session.AccessTokenHolder

class UsersListInteractor(
    output: UsersListPresenter,
    private val profileType: ProfileType,
    internal val context: Context,
    private val socialNetworkManager: UserApi = UserApi(),
    private val toggleFavouritesUseCase: ToggleFavouritesUseCase,
    private val toggleFollowersUseCase: ToggleFollowUseCase,
    private val toggleBlockUseCase: ToggleUserBlockUseCase,
) : UsersListContracts.ActivityOutput {

    /**
     * The presenter is reached only through its InteractorOutput contract.
     */
    val output: UsersListContracts.InteractorOutput = output

    /**
     * Paging state shared by every download. Its offset counts the users already held, so the next
     * request continues after them.
     */
    internal var limitOffsetSearchModel: LimitOffsetSearchModel = LimitOffsetSearchModel()
    /**
     * Collects every loaded page. getAllUsers returns this same list, not a copy.
     */
    internal var users: MutableList<SocialNetworkUser> = mutableListOf()

    private val friendsType = object : TypeToken<Friends>() {}.type
    private val subscribersType = object : TypeToken<Subscribers>() {}.type
    /**
     * Gson needs this runtime type because it cannot infer the ArrayList element type from an
     * erased generic.
     */
    internal val blockedType = object : TypeToken<ArrayList<SocialNetworkUserData>>() {}.type

    override fun downloadFriends(userId: String, searchMode: SearchMode, useCache: Boolean) {
        // A full refresh resets offset to 0 before the model is encoded, so the request asks for
        // the first page.
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            clearUsers()
        }

        val searchModel = JsonEncoder.encodeObjectWithInts(limitOffsetSearchModel)
        socialNetworkManager.makeRequest(
            HttpMethod.GET,
            "users/${userId}/friends",
            { string, exception, isFaked ->

                if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
                    // Cleared again in the callback so the list holds only this response, even if
                    // entries were added while the request was in flight.
                    clearUsers()
                }
                if (exception != null) {
                    val code = exception.code
                    // The error code is added in parentheses after the localized retry message,
                    // and it is also passed as the exception code.
                    output.downloadUserFriendsFailure(NetworkException("${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} ($code)", code))
                } else if (string != null) {
                    val beforeSize = users.size
                    // Appends the parsed page to users and returns that whole list, not just the
                    // page.
                    val responseArray = mapFriendsModelsFrom(string)

                    limitOffsetSearchModel.offset = responseArray.size

                    // Example: with limit 20, 20 users held before, and 35 returned, the page size
                    // is 15. So the flag is true and offset becomes 35.
                    output.update(
                        responseArray,
                        limitOffsetSearchModel.limit > responseArray.size - beforeSize
                    )

                } else {
                    // A response with neither a body nor an exception is reported as a request
                    // error with code 0.
                    output.downloadUserFriendsFailure(
                        RequestException(
                            "ERROR! downloadFriends null string message",
                            0
                        )
                    )
                }
            },
            searchModel,
            useCache
        )
    }

    override fun downloadBlockedUsers(searchMode: SearchMode, useCache: Boolean) {
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            clearUsers()
        }

        val searchModel = JsonEncoder.encodeObjectWithInts(limitOffsetSearchModel)
        // Without a logged-in user id, no request is made and no callback reaches the presenter.
        if (AccessTokenHolder.currentUserId() != null) {
            socialNetworkManager.makeRequest(
                HttpMethod.GET,
                "users/${AccessTokenHolder.currentUserId()}/blocked-users",
                { string, exception, isFaked ->
                    if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
                        clearUsers()
                    }

                    if (exception != null) {
                        val code = exception.code
                        output.downloadBlockedUsersFailure(
                            NetworkException(
                                "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${code})",
                                code
                            )
                        )
                    } else if (string != null) {
                        val beforeSize = users.size
                        // The body is parsed as a plain array of user data, not through
                        // ParseUsersUseCase as the other lists are.
                        val blockedListRaw: ArrayList<SocialNetworkUserData> =
                            Gson().fromJson(string, blockedType)

                        blockedListRaw.forEach { userDataRaw ->
                            val relationData = RelationData(isBlocked = true)

                            // Starts from any cached user found by this id so its stored fields
                            // carry over. Then data is replaced with the server copy and the
                            // relation is marked blocked, while other relation fields keep
                            // RelationData defaults.
                            val userFromDataSource = SocialUserDataSource.findAndMergeWith(SocialNetworkUser(), userDataRaw.id)

                            val blockedUser = userFromDataSource.copy(
                                data = userDataRaw,
                                relationData = relationData
                            )

                            users.add(blockedUser)
                        }

                        limitOffsetSearchModel.offset = users.size
                        // The flag compares limit with the raw page size, the same rule the other
                        // lists use.
                        output.update(users, limitOffsetSearchModel.limit > blockedListRaw.size)
                    } else {
                        output.downloadBlockedUsersFailure(
                            RequestException(
                                "ERROR! downloadBlockedUsers null string message",
                                0
                            )
                        )
                    }
                },
                searchModel,
                useCache,
            )
        }
    }

    override fun downloadFollowers(
        userId: String,
        searchMode: SearchMode,
        useCache: Boolean
    ) {
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            clearUsers()
        }

        val searchModel = JsonEncoder.encodeObjectWithInts(limitOffsetSearchModel)
        // Followers go through getSubscribers instead of makeRequest, and here the search model
        // comes before the callback.
        socialNetworkManager.getSubscribers(
            userId,
            searchModel,
            { string, exception, isFaked ->
                if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
                    clearUsers()
                }

                if (exception != null) {
                    val code = exception.code
                    output.downloadUserFollowersFailure(
                        NetworkException(
                            "${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} (${code})",
                            code
                        )
                    )
                } else if (string != null) {
                    val beforeSize = users.size
                    val responseArray = mapSubscriptionsModelsFrom(string)

                    limitOffsetSearchModel.offset = responseArray.size
                    output.update(
                        responseArray,
                        limitOffsetSearchModel.limit > responseArray.size - beforeSize
                    )
                } else {
                    output.downloadUserFollowersFailure(
                        RequestException(
                            "ERROR! downloadFollowers null string message",
                            0
                        )
                    )
                }
            },
            useCache
        )
    }

    /**
     * The accounts userId follows (route users/{id}/subscriptions), paged and collected like the
     * other lists. A failure is reported as a follow-list failure.
     */
    override fun downloadFollowings(userId: String, searchMode: SearchMode, useCache: Boolean) {
        if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
            clearUsers()
        }

        val searchModel = JsonEncoder.encodeObjectWithInts(limitOffsetSearchModel)
        socialNetworkManager.makeRequest(
            HttpMethod.GET,
            "users/${userId}/subscriptions",
            { string, exception, _ ->
                if (searchMode == SearchMode.UPDATE_WITH_REMOVING) {
                    clearUsers()
                }
                if (exception != null) {
                    val code = exception.code
                    output.downloadUserFollowersFailure(NetworkException("${context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie)} ($code)", code))
                } else if (string != null) {
                    // Parsed inline rather than through a map helper. Offset takes the total held,
                    // and the flag compares limit with this page's size.
                    val page = ParseUsersUseCase().invoke(string, UsersListType.FOLLOWING)
                    users.addAll(page)
                    limitOffsetSearchModel.offset = users.size
                    output.update(users, limitOffsetSearchModel.limit > page.size)
                } else {
                    output.downloadUserFollowersFailure(RequestException("ERROR! downloadFollowings null string message", 0))
                }
            },
            searchModel,
            useCache
        )
    }

    /**
     * Resets paging together with the list, so offset never counts users that are no longer held.
     */
    internal fun clearUsers() {
        limitOffsetSearchModel.offset = 0
        users.clear()
    }

    /**
     * Adds to users as a side effect, and callers treat the return value as the full collected
     * list.
     */
    internal fun mapFriendsModelsFrom(string: String): List<SocialNetworkUser> {
        val friends = ParseUsersUseCase().invoke(string, UsersListType.FRIENDS)
        users.addAll(friends)
        return users
    }

    internal fun mapSubscriptionsModelsFrom(string: String): List<SocialNetworkUser> {
        val subs = ParseUsersUseCase().invoke(string, UsersListType.FRIENDS)
        users.addAll(subs)
        return users
    }

    /**
     * Drops the cached response for one route so a later download with useCache fetches again.
     * Types without a branch are ignored.
     */
    override fun clearCacheFor(userId:String, type: UsersListType) {
        when (type) {
            UsersListType.FOLLOWERS -> {
                ApiClient.clearCacheForRoute("users/${userId}/subscribers")
            }
            UsersListType.FRIENDS -> {
                ApiClient.clearCacheForRoute("users/${userId}/friends")
            }
            UsersListType.FOLLOWING -> {
                ApiClient.clearCacheForRoute("users/${userId}/subscriptions")
            }
            UsersListType.BLOCKED_USERS -> {
                ApiClient.clearCacheForRoute("users/${userId}/blocked-users")
            }
            else -> {
                // There is no info for another types
            }
        }
    }

    override fun getAllUsers(): MutableList<SocialNetworkUser> {
        return users
    }

    /**
     * Returns the use case result without notifying output.
     */
    override suspend fun blockOrUnblockUser(user: SocialNetworkUser): ApiResult<SocialNetworkUser> {
        return toggleBlockUseCase(user)
    }

    override suspend fun followOrUnfollowUser(user: SocialNetworkUser): ApiResult<SocialNetworkUser> {
        // A failure is sent to output and also returned, so the caller still receives the
        // ErrorResult.
        return toggleFollowersUseCase(user).also { if (it is ErrorResult) output.followOrUnfollowUserFailure(it.error) }
    }

    override suspend fun favoriteOrUnfavoriteUser(user: SocialNetworkUser): ApiResult<SocialNetworkUser> {
        return toggleFavouritesUseCase(user).also { if (it is ErrorResult) output.favoriteOrUnfavoriteUserFailure(it.error) }
    }
}
