/*
 * Groups the interfaces that link the parts of the conversation screen. ActivityOutput lists the
 * requests the screen can make, such as sending, deleting or reporting messages, blocking users or
 * buying VIP. Results come back through InteractorOutput, which ConversationPresenter implements
 * and relays unchanged to a PresenterOutput. Opening a user's profile goes through Router.
 */
package com.jalneto.socialNetwork.messages.conversation

import com.pelveZa.SocialNetworkUserData
import com.pelveZa.messages.ConversationMessageModel
import com.pelveZa.messages.UpdateItemRange
import com.pelveZa.messages.UpdateType
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.network.NetworkException

interface ConversationContracts {

    interface ActivityOutput {
        fun downloadUserData(userId: String, isPreview: Boolean)
        fun notifyMessagesBecomeRead(userId: Long)
        fun selectChatInstanceWith(user: SocialNetworkUser, isAnimated: Boolean)
        fun translateMessages()
        fun sendMessage(text: String, replyMessageId: Long)
            fun downloadHistoryMessages(user: SocialNetworkUser)
        fun reportMessage(message: ConversationMessageModel, reportReasonId: Int)
        fun purchaseVip()
        fun blockUser(userId: Long)
        fun remove(user: SocialNetworkUser)
        fun reportAbuse(userId: Long, reportingReason: Int)
        fun deleteMessage(messageId: ConversationMessageModel)
        fun cleanupMessageNotificationCenter()
        fun cleanup()
    }

    /**
     * ConversationPresenter implements this interface. The two updateFailure overloads differ only
     * in whether the id of the user concerned is passed along.
     */
    interface InteractorOutput {
        fun updateFailure(exception: NetworkException, userId: Long)
        fun updateSuccess(
            messageModels: MutableList<ConversationMessageModel>,
            userId: Long,
            isSendNotificationEvent: Boolean,
            needToScroll: Boolean,
            range: UpdateItemRange,
            type: UpdateType
        )

        fun updateFailure(exception: NetworkException)
        fun showAlert(message: String, isError: Boolean)
        fun onPurchaseVipSuccess()
        fun onPurchaseVipFailure(exception: Exception)
        fun updateUserDataSuccess(userData: SocialNetworkUserData)
        fun prepareRecyclerForNextChatInstance()
    }

    /**
     * This receives what ConversationPresenter forwards. Several parameters here are nullable
     * while their InteractorOutput counterparts are not, so an implementation must accept null
     * even though the presenter only passes non-null values.
     */
    interface PresenterOutput {
        fun updateUserDataSuccess(userData: SocialNetworkUserData)
        fun prepareRecyclerForNextChatInstance()

        fun updateSuccess(
            messageModels: MutableList<ConversationMessageModel>,
            userId: Long,
            isSendNotificationEvent: Boolean,
            needToScroll: Boolean,
            range: UpdateItemRange,
            type: UpdateType
        )

        fun updateFailure(exception: NetworkException?, userId: Long)
        fun showAlert(message: String?, isError: Boolean)
        fun updateFailure(exception: NetworkException)
        fun onPurchaseVipSuccess()
        fun onPurchaseVipFailure(exception: Exception?)
    }

    /**
     * ConversationRouter implements this by wrapping the user data in a profile screen.
     */
    interface Router {
        fun moveToUserProfile(userData: SocialNetworkUserData)
    }
}
