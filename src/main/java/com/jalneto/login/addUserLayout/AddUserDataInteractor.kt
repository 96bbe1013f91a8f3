/*
 * Sends changed profile fields to the user API, wrapped under a "user" key, and reports the
 * outcome to the presenter. The callback checks the error first and then the message, and it
 * reports failure when both are null.
 */
package com.jalneto.login.addUserLayout

import android.content.Context
import chat.ometv.dating.R
import com.google.gson.Gson
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.network.NetworkException
import com.network.RequestException
import app.network.UserApi

class AddUserDataInteractor(
    output: AddUserDataPresenter,
    val context: Context,
    private val socialNetworkManager: UserApi = UserApi()
): AddUserDataContracts.ActivityOutput {

    private val output: AddUserDataContracts.InteractorOutput = output

    override fun uploadUpdatedUserData(changedDataMap: Map<String, Any>) {
        socialNetworkManager.updateUser(mapOf(Pair("user",changedDataMap))) {
                message: String?, error: NetworkException?, loginWasPerformedOnBackend: Boolean ->
            if (error != null) {
                output.uploadUserProfileSettingsFailure(
                    NetworkException(
                        context.getString(R.string.proizoshla_oshibka_povtoritie_popytku_pozzhie) +
                                " (${error.code})", error.code)
                )
                return@updateUser
            }
            if (message != null) {
                // The reply is the updated user; trendy profiles search from the current user's sex and age.
                SocialNetworkCurrentUser.data = Gson().fromJson(message, SocialNetworkUserData::class.java)
                output.uploadUserProfileSettingsSuccess()
                return@updateUser
            }

            // Reached only when there is neither an error nor a message; code 0 marks this case.
            output.uploadUserProfileSettingsFailure(
                RequestException("ERROR! uploadUserProfileSettings null string message", 0)
            )
        }
    }
}
