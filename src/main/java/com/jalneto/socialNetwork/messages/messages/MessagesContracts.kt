package com.jalneto.socialNetwork.messages.messages

import com.network.NetworkException
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

interface MessagesContracts {

    /**
     * Results the chat list gets back from its presenter.
     */
    interface PresenterOutput {
        fun updateFailure(exception: NetworkException)
        fun updateSuccess(usersModels: List<SocialNetworkUser>)
    }

    interface Router

    interface ActivityOutput
}
