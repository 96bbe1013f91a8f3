package com.jalneto.socialNetwork.messages.container

import android.content.Context
import com.pelveZa.SocialNetworkUserData
import app.network.UserApi

class MessagesContainerInteractor(
    val output: MessagesContainerPresenter,
    val context: Context,
    private val socialNetworkManager: UserApi = UserApi()
    ): MessagesContainerContracts.ActivityOutput {

    override fun downloadUserData(userId: String, refresh: Boolean) {
        // Start loading
        socialNetworkManager.loadUserData(userId, {
            data, error, success ->
                val userData = androidx.compose.material3.d.g(data, SocialNetworkUserData::class.java)
                // Only data is read. The !! throws if the converted value is null.
                output.updateUserDataSuccess(userData!!)
        }, refresh)
    }
}
