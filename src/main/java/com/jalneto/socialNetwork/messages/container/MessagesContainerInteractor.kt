package com.jalneto.socialNetwork.messages.container

import android.content.Context
import com.google.gson.Gson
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
                val userData = Gson().fromJson(data, SocialNetworkUserData::class.java)
                // Data is passed on only when a body came back and converted to a user; an error
                // gives none. The third value tells a cached reply, not success.
                if (userData != null) {
                    output.updateUserDataSuccess(userData)
                }
        }, refresh)
    }
}
