/*
 * As the interactor's InteractorOutput, it passes each call with unchanged arguments to
 * PresenterOutput and keeps no state besides that target.
 */
package com.jalneto.common.usersList

import com.network.NetworkException
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/** Hands each interactor result on to the screen one-to-one. */
class UsersListPresenter(var output: UsersListContracts.PresenterOutput) : UsersListContracts.InteractorOutput {

    /**
     * output is a var, so the screen can be replaced; each call goes to whichever output is set at
     * that moment.
     */
    override fun update(userModels: List<SocialNetworkUser>, isFullyLoaded: Boolean) {
        output.update(userModels, isFullyLoaded)
    }

    /**
     * Each failure keeps its own method, so the screen can tell which request failed.
     */
    override fun downloadUserFollowersFailure(exception: NetworkException) {
        output.downloadUserFollowersFailure(exception)
    }

    override fun downloadUserFriendsFailure(exception: NetworkException) {
        output.downloadUserFriendsFailure(exception)
    }

    override fun downloadBlockedUsersFailure(exception: NetworkException) {
        output.downloadBlockedUsersFailure(exception)
    }

    override fun followOrUnfollowUserFailure(exception: NetworkException) {
        output.followOrUnfollowUserFailure(exception)
    }

    override fun favoriteOrUnfavoriteUserFailure(exception: NetworkException) {
        output.favoriteOrUnfavoriteUserFailure(exception)
    }
}
