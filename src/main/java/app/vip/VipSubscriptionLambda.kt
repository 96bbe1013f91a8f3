/*
 * Callback taking a response, an error and a purchase flag as untyped values, where only case 0
 * does work. It parses the response into the shared SocialLimitsData and saves the raw string. It
 * then derives benefit counts, trial days and price from those limits and the first subscription
 * offer, and publishes a copied benefits state through benefitsFlow.
 */
package app.vip

import billing.BillingPeriodParser
import chat.ometv.dating.MainApplication
import com.evneren.GlobalConstants
import com.pelveZa.profile.socialNetworkUser.SocialLimitsData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.network.NetworkException
import com.valrebex.ui.vip.fragment.VipViewModel
import kotlin.jvm.internal.Lambda
import logs.AppLogs

class VipSubscriptionLambda(
    private val viewModel: Any,
    private val caseId: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(
        resp: Any?,
        error: Any?,
        fromPurchase: Any?
    ): Unit {
        // Any caseId other than 0 throws IllegalArgumentException.
        when (caseId) {
            0 -> {
                // fromPurchase must be a non-null Boolean or the cast throws before any state
                // changes.
                val response = resp as String?
                error as NetworkException?
                fromPurchase as Boolean
                // A null response leaves every state untouched.
                if (response != null) {
                    // The global limits are replaced first because the benefit counts below read
                    // them back.
                    SocialNetworkCurrentUser.limits.socialLimits =
                        androidx.compose.material3.d.g(
                            response,
                            SocialLimitsData::class.java
                        ) as SocialLimitsData

                    val model = viewModel as VipViewModel
                    model.sharedPreferences.storeSocialLimits(response)

                    val placeholder = GlobalConstants.stringLocalizationPlaceholder

                    // Counts start at placeholder defaults and change only when
                    // premiumSocialLimits exists: subscriptions feed the follow count, dialogs the
                    // message count.
                    var followBenefitCount =
                        placeholder.defaultPlaceholderForFollowBenefitCount.toString()
                    SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.let {
                        followBenefitCount = it.subscriptions.toString()
                    }

                    var successBenefitCount =
                        placeholder.defaultPlaceholderForMessageBenefitCount.toString()
                    SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.let {
                        successBenefitCount = it.dialogs.toString()
                    }

                    val productDetails =
                        MainApplication.billingApi.billingHelper.subscribeDetails
                    var trialDayCount = placeholder.defaultTrialDayCount
                    // The fallback price is the default followed by a dollar sign.
                    var priceStr = "${placeholder.defaultPrice}$"

                    try {
                        if (productDetails != null) {
                            val offerDetails =
                                productDetails.subscriptionOfferDetails?.firstOrNull()

                            // Only the first offer is used: its first priced phase gives the price
                            // and its first free phase the trial, e.g. phases of 0 and 4990000
                            // micros yield the trial from the first and the price from the second.
                            val premiumRegular =
                                offerDetails?.pricingPhases?.pricingPhaseList?.firstOrNull { phase ->
                                    phase.priceAmountMicros > 0
                                }

                            val premiumTrial =
                                offerDetails?.pricingPhases?.pricingPhaseList?.firstOrNull { phase ->
                                    phase.priceAmountMicros == 0L
                                }

                            if (premiumRegular != null) {
                                priceStr = premiumRegular.formattedPrice
                            }
                            if (premiumTrial != null) {
                                trialDayCount = BillingPeriodParser.parse(premiumTrial.billingPeriod).days
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure is only logged; values set before it stay, and the rest keep
                        // their defaults.
                        AppLogs.logger.log(e.toString())
                    }

                    // copy keeps every other field of the current state and forces showAnimation
                    // off.
                    val currentBen = model.benefitsState.value
                    val data =
                        currentBen
                            .copy(
                                isPremium = SocialNetworkCurrentUser.isPremium,
                                premiumLeft = model.buildActiveSinceText(),
                                showAnimation = false,
                                sendMessagesBenefitCount = successBenefitCount,
                                followupUsersBenefitCount = followBenefitCount,
                                vipBenefitItems = model.buildBenefits(),
                                daysFree = trialDayCount,
                                price = priceStr,
                            )

                    model.benefitsFlow.value = data
                }
            }
            // Other cases belonged to lambdas merged into this class; only case 0 is built here.
            else -> throw IllegalArgumentException("VipSubscriptionLambda case $caseId")
        }
        return Unit
    }
}
