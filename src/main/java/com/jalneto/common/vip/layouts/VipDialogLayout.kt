/*
 * Hosts a subscription (VIP) dialog as a FrameLayout that inflates its own layout, binds its child
 * views, fills their texts and teaser image, and fades itself in and out. The constructors run
 * initView first, which inflates, binds, styles and translates with the default FOLLOW type, and
 * only then read the layout attribute into dialogType. The texts shown therefore match the type
 * passed to animateAppearanceWithType, which sets dialogType and runs setupUI again. translateUI
 * combines the current user's premium limits with the billing product's pricing phases and falls
 * back to placeholder defaults when either is missing.
 */
package com.jalneto.common.vip.layouts

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import billing.BillingPeriodParser
import chat.ometv.dating.MainApplication
import chat.ometv.dating.R
import com.evneren.GlobalConstants.Companion.stringLocalizationPlaceholder
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.github.mmin18.widget.RealtimeBlurView
import com.ui.SocialBorderedButtonLayout
import com.utils.extensions.toPx
import logging.AppLogs

@SuppressLint("SetTextI18n")
class VipDialogLayout : FrameLayout {

    /**
     * True from the start of the appearance animation until the hide fade ends, so it stays true
     * while the dialog is fading out.
     */
    var isVisible = false
        private set
    /**
     * translateUI shows the follow texts only for FOLLOW; every other type gets the message texts
     * and teaser.
     */
    private var dialogType: VipDialogType = VipDialogType.FOLLOW
    internal lateinit var contentConstraintLayout: ConstraintLayout
    private lateinit var expandedContainerConstraintLayout: ConstraintLayout
    private lateinit var titleExpandedConstraintLayout: ConstraintLayout
    internal lateinit var vipScroll: ScrollView
    private lateinit var termsTextView: TextView
    private lateinit var benefitTitleTextView: TextView
    private lateinit var benefitSubtitleTextView: TextView
    private lateinit var priceTextView: TextView
    private lateinit var expandedTermsTextView: TextView
    private lateinit var teaserImageView: ImageView
    lateinit var unlockButton: SocialBorderedButtonLayout
    private lateinit var topVipContainer: FrameLayout
    private lateinit var promotedFeaturesContainer: ConstraintLayout
    private lateinit var containerConstraintLayout: ConstraintLayout
    lateinit var blurView: RealtimeBlurView
    internal lateinit var scrollHandler: FrameLayout

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * Unlike the one-argument constructor, this also reads the XML attribute; without attributes
     * dialogType stays FOLLOW.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Reads the first styleable attribute as an int, defaulting to 0, which VipDialogType.init
        // maps to NONE.
        val a = context.obtainStyledAttributes(attrs, R.styleable.VipDialogLayout, 0, 0)
        dialogType = VipDialogType.init(a.getInt(0, 0))
        a.recycle()

        updateView()
    }

    private fun initView(context: Context) {
        // Attaches the inflated children to this layout; this must happen before
        // instantiateUIComponents looks them up.
        inflate(context, R.layout.layout_dialog_vip, this)
        instantiateUIComponents()

        setupUI()
        setupListeners()
    }

    private fun instantiateUIComponents() {
        // rootView is the topmost ancestor; while the constructor runs the view has no parent yet,
        // so the lookups search this layout's own children.
        scrollHandler = rootView.findViewById(R.id.scrollHandler)
        vipScroll = rootView.findViewById(R.id.vipScroll)
        expandedContainerConstraintLayout = rootView.findViewById(R.id.expandedContainer)
        titleExpandedConstraintLayout = rootView.findViewById(R.id.titleExpandendTextViewContainer)
        termsTextView = rootView.findViewById(R.id.termsTextView)
        benefitTitleTextView = rootView.findViewById(R.id.benefitTitleTextView)
        benefitSubtitleTextView = rootView.findViewById(R.id.vipPageTitleTextView)
        teaserImageView = rootView.findViewById(R.id.vipTeaserImageView)
        unlockButton = rootView.findViewById(R.id.unlockVipButton)
        topVipContainer = rootView.findViewById(R.id.topVipContainer)
        promotedFeaturesContainer = rootView.findViewById(R.id.promotedVipFeaturesContainer)
        priceTextView = rootView.findViewById(R.id.priceTextView)
        expandedTermsTextView = rootView.findViewById(R.id.expandedTermsTextView)
        containerConstraintLayout = rootView.findViewById(R.id.containerConstraintLayout)
        blurView = rootView.findViewById(R.id.blurView)
        contentConstraintLayout = rootView.findViewById(R.id.contentConstraintLayout)
    }

    private fun setupListeners() {
        // Tapping the expanded terms only hides them, while tapping their container toggles them.
        expandedTermsTextView.setOnClickListener { hideExpandedTerms() }
        expandedContainerConstraintLayout.setOnClickListener { toggleExpandedTerms() }
    }

    private fun setupUI() {
        // The OR keeps any existing paint flags and adds underlining, so repeated setupUI calls
        // leave the flags unchanged.
        termsTextView.paintFlags = termsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        translateUI()
    }

    private fun updateView() {
    }

    fun translateUI() {
        if (dialogType == VipDialogType.FOLLOW) {
            teaserImageView.setImageResource(R.drawable.a_ic_vip_teaser_3)

            // Typed Any so it can hold either the default placeholder or the subscriptions limit;
            // the default stays when socialLimits or premiumSocialLimits is null.
            var followBenefitCount: Any = stringLocalizationPlaceholder.defaultPlaceholderForFollowBenefitCount
            SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.let { premiumSocialLimits ->
                followBenefitCount = premiumSocialLimits.subscriptions
            }

            // With ignoreCase false, every exact occurrence of the count placeholder is replaced,
            // not just the first.
            val translatedText = resources.getString(R.string.find_out_who_favorited_you).replace(
                stringLocalizationPlaceholder.count,
                followBenefitCount.toString(),
                false
            )

            benefitTitleTextView.text = translatedText
            benefitSubtitleTextView.text = resources.getString(R.string.connect_with_people_who_found_your_profile_attractive_and_added_you_to_their_favorites)
        } else {
            var messageBenefitCount: Any = stringLocalizationPlaceholder.defaultPlaceholderForMessageBenefitCount
            SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.let { premiumSocialLimits ->
                messageBenefitCount = premiumSocialLimits.dialogs
            }

            val translatedText = resources.getString(R.string.send_up_to_n_messages_daily).replace(
                stringLocalizationPlaceholder.count,
                messageBenefitCount.toString(),
                false
            )

            teaserImageView.setImageResource(R.drawable.a_ic_vip_teaser_1)

            benefitTitleTextView.text = translatedText
            benefitSubtitleTextView.text = resources.getString(R.string.texting_is_addictive_because_texting_is_fun_send_10x_more_messages_per_day_to_anyone_new_you_like)

        }

        // May be null before billing details are loaded, in which case the default trial days and
        // price are used.
        val productDetails = MainApplication.billingApi.billingHelper.subscribeDetails
        var trialDays = stringLocalizationPlaceholder.defaultTrialDayCount
        // The fallback price appends a dollar sign to the default, so a default of 5 gives "5$".
        var price = stringLocalizationPlaceholder.defaultPrice.toString() + "$"

        if (productDetails != null) {
            try {
                // Only the first subscription offer is examined; a missing offer or phase list
                // leaves details null and keeps both defaults.
                val details = productDetails.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList

                // The first phase with a positive price supplies the displayed price, and the
                // first zero-price phase is taken as the free trial.
                val pricingPhase = details?.firstOrNull { it.priceAmountMicros > 0 }
                val trialPricingPhase = details?.firstOrNull { it.priceAmountMicros == 0L }

                pricingPhase?.let { price = it.formattedPrice }
                // If no free phase exists, trialDays keeps its default; otherwise the trial's
                // billing period is parsed into a day count.
                trialDays = trialPricingPhase?.let { BillingPeriodParser.parse(it.billingPeriod).days } ?: trialDays

            } catch (e: Exception) {
                // Failures are only logged, so whatever was assigned before the exception is kept;
                // for example, price may already hold the store price while trialDays is still the
                // default.
                AppLogs.logger.i(e.toString())
            }
        }

        val trialDaysStr = trialDays.toString()

        // The price line and the expanded terms both get the same trial days and price
        // substituted.
        priceTextView.text = resources.getString(R.string.n_days_free_then_price_slash_month_cancel_anytime)
            .replace(stringLocalizationPlaceholder.count, trialDaysStr, false)
            .replace(stringLocalizationPlaceholder.price, price, false)

        expandedTermsTextView.text = resources.getString(R.string.this_is_a_monthly_subscription_unless_you_cancel_the_subscription_you_will_be_charged_price_every_month_you_can_cancel_your_subscription_at_any_time_in_the_subscriptions_section_on_google_play_when_you_cancel_your_subscription_youll_lose_access_to_the_subscription_at_the_end_of_the_current_billing_period)
            .replace(stringLocalizationPlaceholder.count, trialDaysStr, false)
            .replace(stringLocalizationPlaceholder.price, price, false)

        termsTextView.text = resources.getString(R.string.terms_and_conditions)

        unlockButton.text = (resources.getString(R.string.otkryt_s_pomoshchiu_vip))
    }

    private fun toggleExpandedTerms() {
        if (expandedTermsTextView.visibility == View.GONE) {
            expandedTermsTextView.visibility = View.VISIBLE
        } else {
            expandedTermsTextView.visibility = View.GONE
        }
    }

    private fun hideExpandedTerms() {
        expandedTermsTextView.visibility = View.GONE
    }

    /**
     * Shows the dialog for the given type, re-applying the texts and then sliding and fading it
     * into place.
     */
    fun animateAppearanceWithType(type: VipDialogType) {
        this.visibility = View.VISIBLE
        isVisible = true
        this.dialogType = type
        updateView()
        setupUI()

        // The container starts below its final position, twice as far for NONE as for the other
        // types.
        val startPosition = if (type == VipDialogType.NONE) 50.toPx else 25.toPx

        containerConstraintLayout.y = (startPosition).toFloat()
        this.alpha = 0f

        // The container slides to y = 0 over 150 ms while the whole layout fades from 0 to 1 over
        // 220 ms.
        containerConstraintLayout.animate().y(0f).setDuration(150).start()

        // animate() returns the same animator on each call and keeps its listener, so setting a
        // listener here replaces the one hide installs; otherwise a finished appearance would run
        // hide's end actions and hide the dialog.
        this.animate()
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    clearAnimation()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            .alpha(1f)
            .setDuration(220)
            .start()

        // Once the content is laid out, size the scroll handler to the scroll view and show the content
        contentConstraintLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // When the content's bottom fits inside the scroll view, the scroll handler is
                // stretched to the full scroll height. The touch listener returns false, so
                // touches still reach the ScrollView's own handling.
                if (bottom <= vipScroll.height) {
                    val params = scrollHandler.layoutParams as FrameLayout.LayoutParams
                    params.height = vipScroll.height
                    vipScroll.setOnTouchListener { _, _ -> false }
                    scrollHandler.layoutParams = params
                }

                // Content is revealed only after its first layout; the listener removes itself, so
                // each call adds one listener and runs it once.
                contentConstraintLayout.visibility = View.VISIBLE
                v?.removeOnLayoutChangeListener(this)
            }
        })
    }

    /**
     * Fades the dialog out over 150 ms; the visibility flag and the view state change only when
     * the fade ends.
     */
    fun hide() {
        this.animate().alpha(0f).setDuration(150)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    clearAnimation()
                    this@VipDialogLayout.isVisible = false
                    this@VipDialogLayout.visibility = View.GONE
                    // Alpha is reset to 1 after the view is GONE; the next appearance sets it back
                    // to 0 before fading in.
                    alpha = 1f
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            .start()
    }

    /**
     * The JVM name keeps this function from clashing with the property getter, which already
     * compiles to isVisible().
     */
    @JvmName("isVisibleFlag")
    fun isVisible(): Boolean {
        return isVisible
    }

    /**
     * Defers updateView until the first layout after the configuration change, then removes the
     * listener so it runs only once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                updateView()
            }
        })
    }

    /**
     * Changes only the flag, not the view's actual visibility or alpha.
     */
    fun setVisible(isVisible: Boolean) {
        this.isVisible = isVisible
    }
}
