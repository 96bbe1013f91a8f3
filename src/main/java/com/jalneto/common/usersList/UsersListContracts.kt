/*
 * Four interfaces split the users-list screen into layers. UsersListPresenter implements
 * InteractorOutput and forwards each call to a PresenterOutput, while Router holds the two
 * navigations a row can start.
 */
package com.jalneto.common.usersList

import app.network.ApiResult
import com.jalneto.socialNetwork.MainActivity
import com.network.NetworkException
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.SearchMode

/**
 * Contracts for the users-list screen: ActivityOutput carries requests from the screen,
 * InteractorOutput carries download results back, PresenterOutput is what the screen shows.
 */
interface UsersListContracts {
    /**
     * The download calls return nothing, so their results must come back through a callback such
     * as InteractorOutput.update or one of its failure methods.
     */
    interface ActivityOutput {
        fun downloadFriends(userId: String, searchMode: SearchMode, useCache: Boolean)
        fun downloadBlockedUsers(searchMode: SearchMode, useCache: Boolean)
        fun downloadFollowers(userId: String, searchMode: SearchMode, useCache: Boolean)
        fun downloadFollowings(userId: String, searchMode: SearchMode, useCache: Boolean)
        fun clearCacheFor(userId: String, type: UsersListType)
        fun getAllUsers(): MutableList<SocialNetworkUser>
        /**
         * The three toggles suspend and return an ApiResult carrying the user, so they must be
         * called from a coroutine.
         */
        suspend fun blockOrUnblockUser(user: SocialNetworkUser): ApiResult<SocialNetworkUser>
        suspend fun followOrUnfollowUser(user: SocialNetworkUser): ApiResult<SocialNetworkUser>
        suspend fun favoriteOrUnfavoriteUser(user: SocialNetworkUser): ApiResult<SocialNetworkUser>
    }

    interface InteractorOutput {
        fun update(userModels: List<SocialNetworkUser>, isFullyLoaded: Boolean)
        fun downloadUserFollowersFailure(exception: NetworkException)
        fun downloadUserFriendsFailure(exception: NetworkException)
        fun downloadBlockedUsersFailure(exception: NetworkException)
        fun followOrUnfollowUserFailure(exception: NetworkException)
        fun favoriteOrUnfavoriteUserFailure(exception: NetworkException)
    }

    /**
     * Mirrors InteractorOutput and adds updateUserSuccess; UsersListPresenter forwards just the
     * shared calls.
     */
    interface PresenterOutput {
        fun update(userModels: List<SocialNetworkUser>, isFullyLoaded: Boolean)
        fun updateUserSuccess(socialUser: SocialNetworkUser)
        fun downloadUserFollowersFailure(exception: NetworkException)
        fun downloadUserFriendsFailure(exception: NetworkException)
        fun downloadBlockedUsersFailure(exception: NetworkException)
        fun followOrUnfollowUserFailure(exception: NetworkException)
        fun favoriteOrUnfavoriteUserFailure(exception: NetworkException)
    }

    /**
     * Navigation out of the list, either to a user's profile or to their messages. The messages
     * route also takes the MainActivity instance and the fromActivity flag.
     */
    interface Router {
        fun moveToUserProfile(socialUser: SocialNetworkUser)
        fun moveToMessages(socialUser: SocialNetworkUser, activityInstance: MainActivity, fromActivity: Boolean)
    }
}
