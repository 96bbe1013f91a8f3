/*
 * Declares the contracts of the user-profile module: results reported to the view, navigation
 * requests, results reported by the interactor, and requests the view side can make.
 * InteractorOutput mirrors PresenterOutput almost method for method, so a result arriving through
 * one is meant to be handed on through the other. Router covers every move to another screen, and
 * its methods that take onResult deliver the other screen's outcome through that callback.
 * ActivityOutput lists the loads, uploads, reports and follow actions the profile can start; none
 * of its methods return a value.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import android.graphics.Bitmap
import android.view.View
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.jalneto.common.mediastoreBrowser.MediaStoreEvent
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileEvent
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.network.NetworkException

interface UserProfileContracts {

    /**
     * Each network operation has a success and a failure method, and every failure carries the
     * NetworkException.
     */
    interface PresenterOutput {
        fun updateUserPhotosSuccess(photos: List<PhotoModel>, count: Int)
        fun updateUserPhotosFailure(error: NetworkException)
        fun updateUserModelSuccess(user: SocialNetworkUser, refresh: Boolean)
        fun updateUserModelFailure(error: NetworkException)
        fun updateUserDataSuccess(userData: SocialNetworkUserData)
        fun updateUserDataFailure(error: NetworkException)
        fun imageUploadSuccess(photo: PhotoModel)
        /**
         * Besides the error, the PhotoModel whose upload failed is returned.
         */
        fun imageUploadFailure(error: NetworkException, photo: PhotoModel)
        fun followOrUnfollowUserSuccess(user: SocialNetworkUser)
        fun followOrUnfollowUserFailure(error: NetworkException)
        fun favoriteOrUnfavoriteUserSuccess(user: SocialNetworkUser)
        fun favoriteOrUnfavoriteUserFailure(error: NetworkException)
        fun userUpdated(user: SocialNetworkUser)
        /**
         * InteractorOutput.showAlert has the same shape but names its Boolean isDismiss.
         */
        fun showAlert(message: String, isError: Boolean)
    }

    /**
     * Every destination the profile can open; results from the other screens come back only
     * through the onResult callbacks.
     */
    interface Router {
        fun moveToSettings()
        fun moveToFriends(id: String, profileType: ProfileType)
        fun moveToCamera()
        fun moveToShareSheet(urlString: String)
        fun moveToFollowers(user: SocialNetworkUser, profileType: ProfileType)
        /**
         * item is the tapped view used for the shared-element transition; position is adjusted by
         * the router, which subtracts one unless profileType is USER.
         */
        fun moveToUserGallery(userPhotos: List<PhotoModel>, position: Int, profileType: ProfileType, item: View, onResult: (Any) -> Unit)
        /**
         * forceSelect chooses between asking activityInstance to select the chat and pushing a new
         * conversation screen.
         */
        fun moveToMessageUser(userModel: SocialNetworkUser, activityInstance: MainActivity, forceSelect: Boolean)
        fun moveToMediaStore(onResult: (MediaStoreEvent) -> Unit)
        /**
         * onResult receives the EditProfileEvents that the edit screen produces.
         */
        fun moveToEditProfile(userData: SocialNetworkUserData, onResult: (EditProfileEvent) -> Unit)
        fun moveToVip()
    }


    /**
     * Differs from PresenterOutput in that user-data success is named downloadUserDataSuccess, and
     * the upload methods name their single PhotoModel photoModels.
     */
    interface InteractorOutput {
        fun updateUserPhotosSuccess(photos: List<PhotoModel>, totalCount: Int)
        fun updateUserPhotosFailure(errorResponse: NetworkException)
        fun updateUserModelSuccess(user: SocialNetworkUser, refresh: Boolean)
        fun updateUserModelFailure(errorResponse: NetworkException)
        fun downloadUserDataSuccess(userData: SocialNetworkUserData)
        fun updateUserDataFailure(errorResponse: NetworkException)
        fun imageUploadSuccess(photoModels: PhotoModel)
        fun imageUploadFailure(errorResponse: NetworkException, photoModels: PhotoModel)
        fun followOrUnfollowUserSuccess(user: SocialNetworkUser)
        fun followOrUnfollowUserFailure(errorResponse: NetworkException)
        fun favoriteOrUnfavoriteUserSuccess(user: SocialNetworkUser)
        fun favoriteOrUnfavoriteUserFailure(errorResponse: NetworkException)
        fun userUpdated(user: SocialNetworkUser)
        fun showAlert(message: String, isDismiss: Boolean)
    }

    interface ActivityOutput {
        fun downloadRelationshipStatuses(force: Boolean)
        /**
         * userId defaults to null, but searchModel after it has no default, so callers that omit
         * userId must pass the remaining arguments by name.
         */
        fun downloadPhotos(userId: String? = null, searchModel: LimitOffsetSearchModel, searchMode: SearchMode, reload: Boolean)
        /**
         * Takes a numeric id, whereas downloadPhotos and downloadUserData take the user id as a
         * String.
         */
        fun subscribe(userId: Long)
        fun unsubscribe()
        fun reportAbuse(userId: Long, reason: Int)
        fun blockUser(userId: Long)
        fun reportPhoto(photoId: Long, userId: Long, reason: Int)
        fun deleteGalleryPhoto(photoId: Long)
        fun downloadUserData(userId: String)
        fun updateCurrentUserData(force: Boolean)
        fun uploadToServer(bitmap: Bitmap, photo: PhotoModel)
        fun followOrUnfollow(user: SocialNetworkUser)
        fun favoriteOrUnfavoriteUser(user: SocialNetworkUser)
        /**
         * Keyed by the numeric user id, like subscribe and blockUser.
         */
        fun clearImagesDataCacheFor(userId: Long)
    }
}
