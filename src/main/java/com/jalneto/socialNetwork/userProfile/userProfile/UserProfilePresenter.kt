package com.jalneto.socialNetwork.userProfile.userProfile

import com.network.NetworkException
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/**
 * Passes each interactor result to output; downloaded user data leaves as updateUserDataSuccess.
 */
class UserProfilePresenter(var output: UserProfileContracts.PresenterOutput) : UserProfileContracts.InteractorOutput {

    override fun updateUserPhotosSuccess(photos: List<PhotoModel>, totalCount: Int) {
        output.updateUserPhotosSuccess(photos, totalCount)
    }

    override fun updateUserPhotosFailure(errorResponse: NetworkException) {
        output.updateUserPhotosFailure(errorResponse)
    }

    override fun updateUserModelSuccess(user: SocialNetworkUser, refresh: Boolean) {
        output.updateUserModelSuccess(user, refresh)
    }

    override fun updateUserModelFailure(errorResponse: NetworkException) {
        output.updateUserModelFailure(errorResponse)
    }

    override fun downloadUserDataSuccess(userData: SocialNetworkUserData) {
        output.updateUserDataSuccess(userData)
    }

    override fun updateUserDataFailure(errorResponse: NetworkException) {
        output.updateUserDataFailure(errorResponse)
    }

    override fun imageUploadSuccess(photoModels: PhotoModel) {
        output.imageUploadSuccess(photoModels)
    }

    override fun imageUploadFailure(errorResponse: NetworkException, photoModels: PhotoModel) {
        output.imageUploadFailure(errorResponse, photoModels)
    }

    override fun followOrUnfollowUserSuccess(user: SocialNetworkUser) {
        output.followOrUnfollowUserSuccess(user)
    }

    override fun followOrUnfollowUserFailure(errorResponse: NetworkException) {
        output.followOrUnfollowUserFailure(errorResponse)
    }

    override fun favoriteOrUnfavoriteUserSuccess(user: SocialNetworkUser) {
        output.favoriteOrUnfavoriteUserSuccess(user)
    }

    override fun favoriteOrUnfavoriteUserFailure(errorResponse: NetworkException) {
        output.favoriteOrUnfavoriteUserFailure(errorResponse)
    }

    override fun userUpdated(user: SocialNetworkUser) {
        output.userUpdated(user)
    }

    override fun showAlert(message: String, isDismiss: Boolean) {
        output.showAlert(message, isDismiss)
    }
}
