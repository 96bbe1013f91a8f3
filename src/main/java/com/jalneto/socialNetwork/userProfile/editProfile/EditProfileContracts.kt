/*
 * Declares the interfaces linking the edit-profile layers. ActivityOutput lists requests such as
 * uploads and deletions. Their results come through InteractorOutput, which EditProfilePresenter
 * implements by forwarding each call to PresenterOutput. Router opens other screens and reports
 * the user's choice through function-typed callbacks.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import android.graphics.Bitmap
import android.widget.ImageView
import auth.SocialLoginRoute
import com.pelveZa.CountryModel
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.CropAvatarParameters
import com.pelveZa.profile.OriginalAvatarData
import com.pelveZa.profile.OriginalAvatarModel
import com.jalneto.common.mediastoreBrowser.MediaStoreEvent
import com.jalneto.socialNetwork.search.searchcities.CityNameEvent
import com.network.NetworkException

interface EditProfileContracts {

    /**
     * Every method returns Unit, so any outcome has to come back through a callback interface
     * rather than a return value.
     */
    interface ActivityOutput {
        fun displayUserData(data: SocialNetworkUserData)

        fun downloadOriginalAvatar(view: ImageView)

        fun deleteAvatar()

        fun uploadToServer(bitmap: Bitmap?, additionalData: CropAvatarParameters, avatarSize: Long)

        fun uploadUpdatedUserData(updatedUserData: Map<String, Any>)

        fun deleteProfile()

        fun registerViaSocial(userData: Map<String, Any>, completion: SocialLoginRoute)
    }

    /**
     * These are the calls made on the view. Unlike InteractorOutput, the response and message
     * strings are nullable here, and the settings-upload success carries an invisible flag.
     */
    interface PresenterOutput {
        fun logout()

        fun populateItems(dataSource: Map<UserSettingType, Any?>)

        fun downloadOriginalAvatarSuccess(originalAvatar: OriginalAvatarModel)
        fun deleteAvatarSuccess(response: String?)

        fun uploadAvatarSuccess(originalAvatar: OriginalAvatarData)
        fun uploadAvatarFailure(error: NetworkException)

        /**
         * EditProfilePresenter calls this with no argument, so through it invisible is always
         * false.
         */
        fun uploadUserProfileSettingsSuccess(invisible: Boolean = false)
        fun uploadUserProfileSettingsFailure(error: NetworkException)

        fun loginViaSocialNetworkSuccess(message: String?)
        fun loginViaSocialNetworkFailure(error: NetworkException)
    }

    /**
     * Each result has one PresenterOutput counterpart, and most share its name; completeLogout
     * maps to logout and uploadOrUpdateAvatarFailure maps to uploadAvatarFailure.
     */
    interface InteractorOutput {
        fun completeLogout()

        fun populateItems(dataSource: Map<UserSettingType, Any?>)
        fun deleteAvatarSuccess(response: String)

        fun downloadOriginalAvatarSuccess(originalAvatar: OriginalAvatarModel)

        fun uploadAvatarSuccess(originalAvatar: OriginalAvatarData)
        fun uploadOrUpdateAvatarFailure(error: NetworkException)

        fun uploadUserProfileSettingsSuccess()
        fun uploadUserProfileSettingsFailure(error: NetworkException)

        fun loginViaSocialNetworkSuccess(message: String)
        fun loginViaSocialNetworkFailure(error: NetworkException)
    }

    /**
     * The callback types here match CitySelectedCallback, CountrySelectedHandler and
     * PhotoSelectionCallback, which implement those function types.
     */
    interface Router {
        fun moveToMediaStore(callback: (MediaStoreEvent) -> Unit)

        fun moveToCropAvatar(avatarFilePath: String, callback: (Any?) -> Unit)

        fun moveToCamera()
        fun moveToLogin()
        fun moveToCountries(onCountrySelectedCallback: (CountryModel) -> Unit)
        fun moveToSearchCities(query: String, onCitySelectedCallback: (CityNameEvent) -> Unit)
        fun moveToVip()
    }

}
