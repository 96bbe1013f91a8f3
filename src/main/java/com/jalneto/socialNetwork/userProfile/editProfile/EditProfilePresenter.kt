/*
 * Relays interactor results to the view: every InteractorOutput call goes unchanged to the
 * matching method of output, with no state or logic of its own. output is a var, so a new receiver
 * can be assigned and later results reach it instead.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import com.pelveZa.profile.OriginalAvatarData
import com.pelveZa.profile.OriginalAvatarModel
import com.network.NetworkException

class EditProfilePresenter(var output: EditProfileContracts.PresenterOutput) : EditProfileContracts.InteractorOutput {

    override fun completeLogout() {
        output.logout()
    }

    override fun populateItems(dataSource: Map<UserSettingType, Any?>) {
        output.populateItems(dataSource)
    }

    override fun deleteAvatarSuccess(response: String) {
        output.deleteAvatarSuccess(response)
    }

    override fun downloadOriginalAvatarSuccess(originalAvatar: OriginalAvatarModel) {
        output.downloadOriginalAvatarSuccess(originalAvatar)
    }

    override fun uploadAvatarSuccess(originalAvatar: OriginalAvatarData) {
        output.uploadAvatarSuccess(originalAvatar)
    }

    /**
     * The view gets this failure as uploadAvatarFailure.
     */
    override fun uploadOrUpdateAvatarFailure(error: NetworkException) {
        output.uploadAvatarFailure(error)
    }

    override fun uploadUserProfileSettingsSuccess() {
        output.uploadUserProfileSettingsSuccess()
    }

    override fun uploadUserProfileSettingsFailure(error: NetworkException) {
        output.uploadUserProfileSettingsFailure(error)
    }

    override fun loginViaSocialNetworkSuccess(message: String) {
        output.loginViaSocialNetworkSuccess(message)
    }

    override fun loginViaSocialNetworkFailure(error: NetworkException) {
        output.loginViaSocialNetworkFailure(error)
    }

}
