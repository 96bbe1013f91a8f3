/*
 * Builds the VIP pop-up's display state once, at creation, from the current user's premium limits
 * and the subscription's billing details. Each value falls back to a localization placeholder
 * default when it is missing. handleEvent forwards every event to the fragment through events. On
 * UnlockVip it also starts a purchase; success replaces the event with ClosePopUp, and failure
 * posts a billing error.
 */
package com.valrebex.ui.vip.dialog

import androidx.lifecycle.ViewModel
import chat.ometv.dating.MainApplication
import com.billing.BillingHelper
import com.evneren.GlobalConstants
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import billing.BillingPeriodParser
import com.billing.Handler
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import vip.dialog.ClosePopUp
import vip.dialog.Empty
import vip.dialog.SwipeEventLambda
import vip.dialog.UnlockVip
import vip.dialog.VipDialogState

class VipDialogViewModel(private val billingHelper: BillingHelper) : ViewModel() {

    /**
     * Computed once at construction, so later changes to limits or billing details are not
     * reflected in this state.
     */
    val mutableState = MutableStateFlow(
        VipDialogState(
            GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForMessageBenefitCount.toString()
                .let { defaultValue ->
                    SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits.let {
                        // If the user has no premium limits or no dialogs value, the placeholder
                        // default string is shown instead.
                        it?.dialogs?.toString() ?: defaultValue
                    }
                },
            0,
            GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForFollowBenefitCount.toString()
                .let { defaultValue ->
                    SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits.let {
                        it?.subscriptions?.toString() ?: defaultValue
                    }
                },
                MainApplication.billingApi.billingHelper.subscribeDetails?.let { trialDays ->
                    try {
                        // The trial length comes from the first offer's first pricing phase with a
                        // zero price. That phase's billingPeriod is parsed by BillingPeriodParser,
                        // and its days are used. Any exception yields null, which falls back to
                        // defaultTrialDayCount.
                        trialDays.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros == 0L }
                            ?.let { BillingPeriodParser.parse(it.billingPeriod).days }
                    } catch (e: Exception) {
                        null
                    }

                } ?: GlobalConstants.stringLocalizationPlaceholder.defaultTrialDayCount,
            MainApplication.billingApi.billingHelper.subscribeDetails?.let {
                try {
                    // The price is the formattedPrice of the first paid phase in the first offer.
                    // Without one, the default price with "$" appended is used. Both values are
                    // read from MainApplication.billingApi's helper, not from the constructor's
                    // billingHelper.
                    it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros > 0L }
                        ?.let { it.formattedPrice }
                } catch (e: Exception) {
                    null
                }
            } ?: (GlobalConstants.stringLocalizationPlaceholder.defaultPrice.toString() + "$"),
        )
    )
    val state = mutableState.asStateFlow()


    /**
     * Starts as Empty. Because StateFlow skips a value equal to the current one, sending the same
     * event twice in a row reaches collectors only once.
     */
    val subscriptionFlow = MutableStateFlow<SwipeEventLambda>(Empty.INSTANCE)
    val events = subscriptionFlow.asStateFlow()

    /**
     * The unlock button starts the VIP purchase; once bought the pop-up closes, a failure posts
     * the billing error. Every event also goes to the fragment through events.
     */
    fun handleEvent(event: SwipeEventLambda) {
        // The event is published before the purchase starts, so the fragment sees UnlockVip first
        // and ClosePopUp later.
        subscriptionFlow.value = event
        if (event == UnlockVip.INSTANCE) {
            billingHelper.purchaseVip(object : Handler() {
                override fun onPurchaseVipSuccess() {
                    subscriptionFlow.value = ClosePopUp.INSTANCE
                }

                override fun onPurchaseVipFailure(exception: Exception) {
                    // On failure the flow keeps holding UnlockVip; only the error notification is
                    // posted.
                    LocalNotificationCenter.postError(NotificationError.BILLING, exception)
                }
            })
        }
    }
}
