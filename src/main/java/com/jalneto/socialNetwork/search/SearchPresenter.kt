/*
 * Sits between the interactor and the fragment. Because output is a var, the target can be
 * replaced after construction, and each call goes to whatever output holds at that moment.
 */
package com.jalneto.socialNetwork.search

import com.network.NetworkException
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/**
 * Passes each interactor result to output unchanged.
 */
class SearchPresenter(var output: SearchContracts.PresenterOutput) : SearchContracts.InteractorOutput {

    /**
     * The list and the flag pass on as the same objects, with no filtering.
     */
    override fun updateUsersSuccess(usersList: List<SocialNetworkUser>, isUsersDataFullyLoaded: Boolean) {
        output.updateUsersSuccess(usersList, isUsersDataFullyLoaded)
    }

    override fun updateSearchUsersFailure(exception: NetworkException) {
        output.updateSearchUsersFailure(exception)
    }

    override fun updatePhotosSuccess(photosList: List<PhotoModel>, isPhotosDataFullyLoaded: Boolean) {
        output.updatePhotosSuccess(photosList, isPhotosDataFullyLoaded)
    }

    override fun updateSearchPhotosFailure(networkException: NetworkException) {
        output.updateSearchPhotosFailure(networkException)
    }
}
