package com.valrebex.ui.vip.dialog

import androidx.lifecycle.ViewModel
import chat.ometv.dating.MainApplication
import com.billing.BillingHelper
import com.evneren.GlobalConstants
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import period.BillingPeriodParser
import vip.dialog.Empty
import vip.dialog.VipDialogState

class VipDialogViewModel(private val billingHelper: BillingHelper) : ViewModel() {

    /**
     * Every field is computed once, when the view model is built. Later changes to limits or
     * billing details don't reach this state.
     */
    private val benefitsFlow = MutableStateFlow(
        VipDialogState(
            messagesCount = GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForMessageBenefitCount.toString()
                .let { defaultValue ->
                    SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits.let {
                        // Uses the premium dialog limit when known, otherwise the localized
                        // default count.
                        it?.dialogs?.toString() ?: defaultValue
                    }
                },
            followingCount = GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForFollowBenefitCount.toString()
                .let { defaultValue ->
                    SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits.let {
                        it?.subscriptions?.toString() ?: defaultValue
                    }
                },
            trialDays =
                MainApplication.billingApi.billingHelper.subscribeDetails?.let { trialDays ->
                    try {
                        // The first offer's zero-priced phase is the free trial. Its billing
                        // period is parsed into a day count.
                        trialDays.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros == 0L }
                            ?.let { BillingPeriodParser.parse(it.billingPeriod).days }
                    } catch (e: Exception) {
                        // A failure while reading the offer falls back to the default trial
                        // length.
                        null
                    }

                } ?: GlobalConstants.stringLocalizationPlaceholder.defaultTrialDayCount,
            priceAfterTrial = MainApplication.billingApi.billingHelper.subscribeDetails?.let {
                try {
                    // The first phase with a positive price is what is charged after the trial.
                    it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros > 0L }
                        ?.let { it.formattedPrice }
                } catch (e: Exception) {
                    // The default price with "$" appended is used when there is no paid phase or
                    // reading fails.
                    null
                }
            } ?: (GlobalConstants.stringLocalizationPlaceholder.defaultPrice + "$"),
        )
    )
    val benefitsFlowRef = benefitsFlow


    val subscriptionFlow = MutableStateFlow<Empty>(Empty)
    val subscriptionState = subscriptionFlow.asStateFlow()
}
