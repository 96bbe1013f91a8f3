/*
 * Relays every result that the conversation logic reports through InteractorOutput to the
 * PresenterOutput held in output. Each method makes exactly one call and passes its arguments on
 * unchanged. The only state is output, so whatever object it points to at call time receives each
 * result, and reassigning it redirects all later calls.
 */
package com.jalneto.socialNetwork.messages.conversation

import com.pelveZa.SocialNetworkUserData
import com.pelveZa.messages.ConversationMessageModel
import com.pelveZa.messages.UpdateItemRange
import com.pelveZa.messages.UpdateType
import com.network.NetworkException

class ConversationPresenter(var output: ConversationContracts.PresenterOutput):
    ConversationContracts.InteractorOutput {
    override fun onPurchaseVipFailure(exception: java.lang.Exception) {
        output.onPurchaseVipFailure(exception)
    }

    override fun onPurchaseVipSuccess() {
        output.onPurchaseVipSuccess()
    }

    override fun prepareRecyclerForNextChatInstance() {
        output.prepareRecyclerForNextChatInstance()
    }

    override fun showAlert(message: String, isError: Boolean) {
        output.showAlert(message, isError)
    }

    /**
     * Each updateFailure overload goes to its matching overload on output, so the form carrying a
     * userId stays separate from the plain one.
     */
    override fun updateFailure(exception: NetworkException, userId: Long) {
        output.updateFailure(exception, userId)
    }

    override fun updateSuccess(messageModels: MutableList<ConversationMessageModel>,
                               userId: Long, isSendNotificationEvent: Boolean, needToScroll: Boolean,
                               range: UpdateItemRange, type: UpdateType) {
        output.updateSuccess(messageModels, userId, isSendNotificationEvent, needToScroll, range, type)
    }

    override fun updateUserDataSuccess(userData: SocialNetworkUserData) {
        output.updateUserDataSuccess(userData)
    }

    override fun updateFailure(exception: NetworkException) {
        output.updateFailure(exception)
    }
}
