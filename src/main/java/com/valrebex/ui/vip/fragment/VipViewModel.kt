/*
 * Drives the VIP screen. benefitsFlow holds a VipFragmentState built at creation from the current
 * user: avatar, sex, premium flag, active-since text, limit counts, the benefit list, trial days
 * and price. handleEvent starts a purchase on VipPurchaseClick, and on success rebuilds the
 * premium-dependent parts of the state. Every event is then published through vipState. The init
 * block launches VipStateCollector in viewModelScope with this model.
 */
package com.valrebex.ui.vip.fragment

import core.ActivityWrapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.vip.EmptyState
import app.vip.VipBenefitItem
import app.vip.VipFragmentState
import app.vip.VipStateCollector
import app.vip.VipEvent
import app.vip.VipPurchaseClick
import app.vip.copy
import com.billing.Handler
import chat.ometv.dating.MainApplication
import chat.ometv.dating.R
import com.billing.BillingHelper
import com.evneren.GlobalConstants
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.SharedPreferencesManager
import com.utils.SocialNetworkSex
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logs.AppLogs
import billing.BillingPeriodParser

class VipViewModel(
    private val activityWrapper: ActivityWrapper,
    private val billingHelper: BillingHelper
) : ViewModel() {

    val sharedPreferences = SharedPreferencesManager(activityWrapper.context)


    val benefitsFlow = MutableStateFlow(
        VipFragmentState(
            SocialNetworkCurrentUser.let { user ->
                if (user.hasAvatar) {
                    // The avatar is passed only when hasAvatar is true, and the sex falls back to
                    // "male" when user data or its sex is missing.
                    user.data?.croppedAvatar
                } else {
                    null
                }
            },
            SocialNetworkCurrentUser.let { user ->
                SocialNetworkSex.getSex(user.data?.sex ?: "male")
            },
            0,
            SocialNetworkCurrentUser.isPremium,
            buildActiveSinceText(),
            false,
            null,
            GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForMessageBenefitCount.toString()
                .let { defaultValue ->
                    SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits.let {
                        // The dialog and follow counts use the placeholder defaults when premium
                        // limits are absent.
                        it?.dialogs?.toString() ?: defaultValue
                    }
                },
            GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForFollowBenefitCount.toString()
                .let { defaultValue ->
                    SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits.let {
                        it?.subscriptions?.toString() ?: defaultValue
                    }
                },
            buildBenefits(),
                MainApplication.billingApi.billingHelper.subscribeDetails?.let { trialDays ->
                    try {
                        // Same trial lookup as the pop-up, but a parse failure is also logged
                        // before falling back to defaultTrialDayCount.
                        trialDays.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros == 0L }
                            ?.let { BillingPeriodParser.parse(it.billingPeriod).days }
                    } catch (e: Exception) {
                        AppLogs.logger.log(e.toString())
                        null
                    }

                }  ?: GlobalConstants.stringLocalizationPlaceholder.defaultTrialDayCount,

                MainApplication.billingApi.billingHelper.subscribeDetails?.let {
                    try {
                        it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros > 0L }
                            ?.let { it.formattedPrice }
                    }
                    catch (e: Exception) {
                        null
                    }
                } ?: (GlobalConstants.stringLocalizationPlaceholder.defaultPrice.toString() + "$")
        )
    )
    val benefitsState = benefitsFlow.asStateFlow()

    /**
     * Returns six items in a fixed order: messages and follows with a remaining-today counter,
     * then four features with a null counter. It is called both at creation and after a successful
     * purchase, so the counters reflect the limits at each call.
     */
    fun buildBenefits(): ArrayList<VipBenefitItem> {
        val context = activityWrapper.context

        return arrayListOf<VipBenefitItem>().apply {
            // 1. Messages per day, with the number left for today
            val template = context.getString(R.string.send_up_to_n_messages_daily)
            val countdownTemplate = context.getString(R.string.n_left_for_today)


            // Remaining = premium maximum minus today's usage, clamped at zero. Example: maximum
            // 50 and 53 used gives -3, shown as 0. With no limits loaded, both values are 0.
            val dialogsMax = SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.dialogs ?: 0
            val dialogsCurrent = dialogsMax -  (SocialNetworkCurrentUser.limits.socialLimits?.dialogsUsedToday ?: 0)
            val max = max(0, dialogsCurrent)


            // Each template has its count placeholder replaced. The title shows the maximum and
            // the counter shows the clamped remainder.
            val title = template.replace(GlobalConstants.stringLocalizationPlaceholder.count, dialogsMax.toString())
            val counterText = countdownTemplate.replace(GlobalConstants.stringLocalizationPlaceholder.count, max.toString())

            add(
                VipBenefitItem(
                    R.drawable.a_ic_vip_benefits_1,
                    title,
                    counterText
                )
            )

            // 2. Following, with the number left for today
            val followTemplate = context.getString(R.string.follow_up_to_n_users_daily)
            val followCountdownTemplate = context.getString(R.string.n_left_for_today)


            // Same calculation for follows, using subscriptions and subscriptionsUsedToday.
            val subscriptionsMax = SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.subscriptions ?: 0
            val subscriptionsCurrent = subscriptionsMax -  (SocialNetworkCurrentUser.limits.socialLimits?.subscriptionsUsedToday ?: 0)
            val max2 = max(0, subscriptionsCurrent)


            val title2 = followTemplate.replace(GlobalConstants.stringLocalizationPlaceholder.count, subscriptionsMax.toString())
            val counterText2 = followCountdownTemplate.replace(GlobalConstants.stringLocalizationPlaceholder.count, max2.toString())

            add(
                VipBenefitItem(
                    R.drawable.a_ic_vip_benefits_2,
                    title2,
                    counterText2
                )
            )

            // 3. Top Ranked in your country — no counter
            add(
                VipBenefitItem(
                    R.drawable.a_ic_vip_benefits_4,
                    context.getString(R.string.top_ranked_in_your_country),
                    null
                )
            )

            // 4. Find out who favorited you — no counter
            add(
                VipBenefitItem(
                    R.drawable.a_ic_vip_benefits_5,
                    context.getString(R.string.find_out_who_favorited_you),
                    null
                )
            )

            // 5. Use rear camera — no counter
            add(
                VipBenefitItem(
                    R.drawable.a_ic_vip_benefits_6,
                    context.getString(R.string.use_rear_camera),
                    null
                )
            )

            // 6. VIP badge — no counter
            add(
                VipBenefitItem(
                    R.drawable.a_ic_vip_benefits_7,
                    context.getString(R.string.distinguished_with_the_vip_badge),
                    null
                )
            )
        }
    }

    fun buildActiveSinceText(): String {
        // Shows at least one day. Example: premiumDaysLeft 0 or negative becomes 1.
        val freeDays = max(SocialNetworkCurrentUser.premiumDaysLeft, 1L)
        val freeDaysPattern = activityWrapper.context.getString(R.string.current_subscription_active_since_date)
        return freeDaysPattern.replace(GlobalConstants.stringLocalizationPlaceholder.count, freeDays.toString())
    }

    /**
     * Starts as Empty. Equal consecutive events are conflated by StateFlow, so collectors see a
     * repeated event only once.
     */
    private val vipStateFlow = MutableStateFlow<VipEvent>(EmptyState.INSTANCE)
    val vipState = vipStateFlow.asStateFlow()

    /**
     * The buy button starts the VIP purchase: a bought subscription turns the screen into the VIP
     * state, a failed one posts the billing error. Every event also goes to the fragment through
     * vipState.
     */
    fun handleEvent(event: VipEvent) {
        // The purchase is started before the event is published. The success callback may
        // therefore run after vipState already holds VipPurchaseClick.
        if (event == VipPurchaseClick.INSTANCE) {
            billingHelper.purchaseVip(object : Handler() {
                override fun onPurchaseVipSuccess() {
                    // copy keeps avatar, sex, limits, trial days and price from the current state.
                    // It replaces only the premium flag, the active-since text and the benefit
                    // list, and it turns on showAnimation.
                    benefitsFlow.value = benefitsFlow.value.copy(
                        isPremium = SocialNetworkCurrentUser.isPremium,
                        premiumLeft = buildActiveSinceText(),
                        showAnimation = true,
                        vipBenefitItems = buildBenefits(),
                    )
                }

                override fun onPurchaseVipFailure(exception: Exception) {
                    // A failed purchase leaves benefitsFlow unchanged.
                    LocalNotificationCenter.postError(NotificationError.BILLING, exception)
                }
            })
        }
        vipStateFlow.value = event
    }

    /**
     * Declared after every property, so all flows are initialized before the collector receives
     * this model.
     */
    init {
        viewModelScope.launch {
            VipStateCollector(this@VipViewModel, null).invokeSuspend(Unit)
        }
    }
}
