/*
 * Drives a VIP subscription screen: an auto-advancing pager of selling points, a price and terms
 * block with expandable fine print, and a purchase button that switches the screen into a VIP
 * state on success. The fragment inflates its view once and caches it. It builds a presenter and
 * interactor pair: the interactor receives the purchase tap, and the presenter holds this fragment
 * as its VipContracts.PresenterOutput, where the onPurchaseVip callbacks are implemented. Pager
 * motion comes from a one-shot Timer that posts to the main thread, and every page change cancels
 * and reschedules it, so onDestroyView must cancel the chain. Sizes that depend on layout, such as
 * the orange gradient's height, are computed in doOnPreDraw callbacks so views are measured first.
 */
package com.jalneto.common.vip

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import chat.ometv.dating.MainApplication
import chat.ometv.dating.R

import com.billing.UpdatePremiumViewModel
import com.evneren.GlobalConstants
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.jalneto.common.vip.dataSource.VipPagerAdapter
import com.jalneto.common.vip.layouts.YouAreVipLayout
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.OnBackPressViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ui.ActionBar
import ui.swipeback.EdgeLevel
import com.ui.SocialBorderedButtonLayout
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.RootFragment
import com.utils.extensions.popBottomNavigation
import com.utils.extensions.setCurrentItem
import com.utils.extensions.setupViewModel


import org.threeten.bp.Period

import java.util.Timer
import java.util.TimerTask

class VipFragment(contentLayoutId: Int) : RootFragment(contentLayoutId), VipContracts.PresenterOutput {
    /**
     * Set only in setupVIPER and called from the unlock button's click listener, so setupVIPER
     * must run before setupListeners or the click would hit an uninitialised lateinit.
     */
    lateinit var output: VipContracts.ActivityOutput

    private lateinit var rootConstraintLayout: ConstraintLayout
    private lateinit var actionBar: ActionBar
    private lateinit var pager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var unlockVipButton: SocialBorderedButtonLayout
    private lateinit var benefitsView: YouAreVipLayout
    private lateinit var promotedVipFeaturesContainer: ConstraintLayout
    private lateinit var background: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var avatarImageView: ImageView
    private lateinit var badgeImageView: ImageView
    private lateinit var greenFrameLayout: FrameLayout
    private lateinit var whiteFrameLayout: FrameLayout
    private lateinit var termsTextView: TextView
    private lateinit var priceTextView: TextView
    private lateinit var expandedTermsTextView: TextView
    private lateinit var daysLeftTextView: TextView
    private lateinit var dayLeftContainerLayout: ConstraintLayout
    private lateinit var titleExpandedConstraintLayout: ConstraintLayout
    private lateinit var expandedConstraintLayout: ConstraintLayout
    private lateinit var expandedContainerConstraintLayout: ConstraintLayout
    private lateinit var vipScrollContentLayout: ConstraintLayout
    private lateinit var vipBenefitConstraintLayout: ConstraintLayout

    private lateinit var avatarConstraintLayout: ConstraintLayout
    private lateinit var orangeGradientFrameLayout: FrameLayout

    internal lateinit var scrollView: ScrollView

    /**
     * Null until setupObservingViewModels runs; onPurchaseVipSuccess uses a safe call, so a
     * purchase reported before then updates only the UI.
     */
    private var updatePremiumViewModel: UpdatePremiumViewModel? = null

    /**
     * Fades from opaque #f3f3f3 at the bottom to the same colour at zero alpha at the top; it is
     * the background of the days-left container.
     */
    private val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.BOTTOM_TOP,
        intArrayOf(Color.parseColor("#f3f3f3"), Color.parseColor("#00f3f3f3")))

    /**
     * Holds the inflated layout across view recreation so onCreateView can reuse it instead of
     * inflating again.
     */
    private var rootView: View? = null
    /**
     * Each Timer fires once; the chain continues only because onPageSelected cancels it and calls
     * startPagerTimer again.
     */
    private var pagerTimer: Timer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is built once and kept for the fragment's lifetime, so returning here skips the
        // VIPER setup and listeners, and only re-registers the observers and restarts the pager
        // timer when the fragment's view is recreated.
        rootView?.let {
            setupObservingViewModels()
            startPagerTimer()
            return attachToSwipeBack(it)
        }

        // Runs before inflation and listener setup because the unlock button's listener calls
        // output, which only setupVIPER assigns.
        setupVIPER()

        val view = inflater.inflate(R.layout.fragment_vip, container, false)
        rootView = view

        view.isFocusableInTouchMode = true

        instantiateUIComponents(view)
        setupUI()
        setupListeners()
        setupObservingViewModels()
        // Starts the first auto-advance; later ones are scheduled from onPageSelected after each
        // page change.
        startPagerTimer()

        val resultView = attachToSwipeBack(view)
        return resultView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the bottom navigation is hidden again each time the screen comes
        // back into view.
        setupEdgeLevel(EdgeLevel.MINIMUM)
        (requireActivity() as MainActivity).hideBottomNavigationWithAnimation()
    }

    override fun onDestroyView() {
        // Stops a pending TimerTask from posting nextPage to a pager whose view is gone; clearing
        // the field lets the cached-view path in onCreateView start a fresh timer.
        pagerTimer?.cancel()
        pagerTimer = null
        super.onDestroyView()
    }

    // MARK: - Action handling

    override fun onPurchaseVipSuccess() {
        // Reports the current premium flag from SocialNetworkCurrentUser to the shared view model
        // before animating the UI into the VIP state.
        updatePremiumViewModel?.updatePremium(SocialNetworkCurrentUser.isPremium)
        animateToVip(true)
    }

    override fun onPurchaseVipFailure(exception: Exception) {
        // Failures only raise a billing error notification; the screen stays in its purchase
        // state.
        LocalNotificationCenter.postError(NotificationError.BILLING, exception)
    }

    // Common

    private fun instantiateUIComponents(view: View) {
        actionBar = view.findViewById(R.id.vipActionBar)
        pager = view.findViewById(R.id.vipPager)
        tabLayout = view.findViewById(R.id.vipTabLayout)
        unlockVipButton = view.findViewById(R.id.unlockVipButton)
        background = view.findViewById(R.id.vipBackground)
        titleTextView = view.findViewById(R.id.vipTitleTextView)
        subtitleTextView = view.findViewById(R.id.vipSubtitleTextView)
        avatarImageView = view.findViewById(R.id.vipAvatarImageView)
        titleExpandedConstraintLayout = view.findViewById(R.id.titleExpandendTextViewContainer)
        expandedConstraintLayout = view.findViewById(R.id.expandedTextContainer)
        scrollView = view.findViewById(R.id.vipScrollContainer)
        expandedContainerConstraintLayout = view.findViewById(R.id.expandedContainer)
        benefitsView = view.findViewById(R.id.vipBenefitsContainer)
        promotedVipFeaturesContainer = view.findViewById(R.id.promotedVipFeaturesContainer)
        rootConstraintLayout = view.findViewById(R.id.rootConstraintLayout)
        badgeImageView = view.findViewById(R.id.vipBadgeImageView)
        greenFrameLayout = view.findViewById(R.id.greenFrameLayout)
        whiteFrameLayout = view.findViewById(R.id.whiteFrameLayout)
        termsTextView = view.findViewById(R.id.termsTextView)
        priceTextView = view.findViewById(R.id.priceTextView)
        dayLeftContainerLayout = view.findViewById(R.id.vipDayLeftTextConstraintLayout)
        daysLeftTextView = view.findViewById(R.id.dayLeftTextView)
        expandedTermsTextView = view.findViewById(R.id.expandedTermsTextView)
        vipScrollContentLayout = view.findViewById(R.id.vipContentScrollLayout)
        // Same id as benefitsView, read here as a ConstraintLayout.
        vipBenefitConstraintLayout = view.findViewById(R.id.vipBenefitsContainer)
        avatarConstraintLayout = view.findViewById(R.id.avatarContainerConstraintLayout)
        orangeGradientFrameLayout = view.findViewById(R.id.gradientFrameStaticLayout)

    }

    /**
     * Also called again from the language observer, so every text and the pager adapter are
     * rebuilt in the new locale.
     */
    @SuppressLint("DefaultLocale")
    private fun setupUI() {
        // Placeholder counts are used until the user's premiumSocialLimits are known; when
        // present, dialogs feeds the messages count and subscriptions feeds the follow count.
        var countOfFriendsLimit =
            GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForMessageBenefitCount
        var countOfMutualFollowingLimit =
            GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForFollowBenefitCount

        SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.let {
            countOfFriendsLimit = it.dialogs
            countOfMutualFollowingLimit = it.subscriptions
        }

        val pagerAdapter = VipPagerAdapter(countOfFriendsLimit, countOfMutualFollowingLimit)
        pager.adapter = pagerAdapter
        // Tabs are indicators only: they are not clickable, and the tab for the last page is
        // hidden. With four pages, for example, three dots show, because onPageSelected jumps from
        // the last page back to page 0.
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.view.isClickable = false
            if (position == pagerAdapter.itemCount - 1) tab.view.visibility = View.GONE
        }.attach()

        dayLeftContainerLayout.background = gradientDrawable

        termsTextView.paintFlags = termsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Uppercased with the device's default locale, which is why DefaultLocale lint is
        // suppressed.
        titleTextView.text = getString(R.string.get_more_attention).toUpperCase()

        // Fallbacks when billing has no subscription details: the default price with a dollar sign
        // appended and the default trial day count.
        var priceString = GlobalConstants.stringLocalizationPlaceholder.defaultPrice + "$"
        var trialDays = GlobalConstants.stringLocalizationPlaceholder.defaultTrialDayCount

        MainApplication.billingApi.billingHelper.subscribeDetails?.let { subscribeDetails ->
            try {
                priceString = subscribeDetails.price
                try {
                    // The free trial period is an ISO-8601 period string such as "P7D", which
                    // Period.parse turns into 7 days; an empty string keeps the default, and a
                    // parse failure is logged and also keeps the default while the fetched price
                    // is still kept.
                    subscribeDetails.freeTrialPeriod.let { freeTrialPeriod ->
                        if (freeTrialPeriod != "") {
                            trialDays = Period.parse(freeTrialPeriod).days
                        }
                    }
                } catch (err: Exception) {
                    Log.e("Exception", err.toString())
                }

            } catch (err: Exception) {
                Log.e("Exception", err.toString())
            }
        }

        // Both strings carry the count and price tokens, replaced case-sensitively with the
        // resolved trial days and price.
        priceTextView.text = resources.getString(R.string.n_days_free_then_price_slash_month_cancel_anytime)
            .replace(GlobalConstants.stringLocalizationPlaceholder.count, trialDays.toString(), false)
            .replace(GlobalConstants.stringLocalizationPlaceholder.price, priceString, false)
        expandedTermsTextView.text = resources.getString(R.string.this_is_a_monthly_subscription_unless_you_cancel_the_subscription_you_will_be_charged_price_every_month_you_can_cancel_your_subscription_at_any_time_in_the_subscriptions_section_on_google_play_when_you_cancel_your_subscription_youll_lose_access_to_the_subscription_at_the_end_of_the_current_billing_period)
            .replace(GlobalConstants.stringLocalizationPlaceholder.count, trialDays.toString(), false)
            .replace(GlobalConstants.stringLocalizationPlaceholder.price, priceString, false)

        // The count token here is filled with the remaining premium days; when that is 0 the text
        // is INVISIBLE rather than GONE, so it keeps its space in the layout.
        daysLeftTextView.text = getString(R.string.current_subscription_active_since_date)
            .replace(
                GlobalConstants.stringLocalizationPlaceholder.count,
                SocialNetworkCurrentUser.premiumDaysLeft.toString(),
                false
            )
        if (SocialNetworkCurrentUser.premiumDaysLeft != 0L)
            daysLeftTextView.visibility = View.VISIBLE
        else
            daysLeftTextView.visibility = View.INVISIBLE

        // A user who is already premium sees the VIP state immediately, without the benefits
        // appearance animation.
        if (SocialNetworkCurrentUser.isPremium)
            animateToVip(false)

        // Waits until the button has been laid out so its window position is valid for the
        // gradient height calculation.
        unlockVipButton.doOnPreDraw {
            updateGradientHeight(false)
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        actionBar.backButton.setOnClickListener {
            moveBack()
        }

        unlockVipButton.setOnClickListener {
            output.purchaseVip()
        }

        // Turns the one-shot timer into a loop: every selection, from the timer or a swipe,
        // restarts the delay, and reaching the last page snaps to page 0 without animation.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pager.adapter?.let {
                    // Example with four pages: nextPage animates from 2 to 3, this callback fires
                    // for 3 and jumps straight to 0, and the 0 selection restarts the timer again.
                    if (position == it.itemCount - 1) pager.setCurrentItem(0, false)
                    pagerTimer?.cancel()
                    startPagerTimer()
                }

                super.onPageSelected(position)
            }
        })

        // Tapping the expanded area collapses the terms; the title toggles them.
        expandedContainerConstraintLayout.setOnClickListener {
            updateGradientHeight(false)
            expandedConstraintLayout.visibility = View.GONE
        }

        titleExpandedConstraintLayout.setOnClickListener {
            if (expandedConstraintLayout.visibility == View.GONE) expandTermsText()
            else {
                updateGradientHeight(false)
                expandedConstraintLayout.visibility = View.GONE
            }
        }

        // Below KitKat no transition listener is added, so the gradient height is set once here
        // from the current expanded state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            expandedContainerConstraintLayout
                .layoutTransition
                .addTransitionListener(object : LayoutTransition.TransitionListener {
                    override fun startTransition(
                        transition: LayoutTransition?,
                        container: ViewGroup?,
                        view: View?,
                        transitionType: Int
                    ) {
                        // When the terms container starts changing, scrollY is animated toward the
                        // scroll view's height over 800 ms to bring the bottom of the content into
                        // view.
                        scrollView.doOnPreDraw {
                            ObjectAnimator
                                .ofInt(scrollView, "scrollY", scrollView.height)
                                .setDuration(800).start()
                        }
                    }

                    override fun endTransition(
                        transition: LayoutTransition?,
                        container: ViewGroup?,
                        view: View?,
                        transitionType: Int
                    ) {
                        // After the transition settles, the gradient is resized to the final
                        // layout and the scroll animation runs again.
                        val updateGradient: Boolean = expandedConstraintLayout.visibility == View.VISIBLE
                        updateGradientHeight(updateGradient)
                        scrollView.doOnPreDraw {
                            ObjectAnimator
                                .ofInt(scrollView, "scrollY", scrollView.height)
                                .setDuration(800).start()
                        }
                    }
                })
        } else {
            val updateGradient: Boolean = expandedConstraintLayout.visibility == View.VISIBLE
            updateGradientHeight(updateGradient)
        }

    }

    /**
     * Sizes the orange gradient to run from the unlock button's top edge to the bottom of the
     * background, e.g. background height 1800 with the button at y 1400 in the window gives a 400
     * px gradient. The expandedOpened argument does not affect the result.
     */
    private fun updateGradientHeight(expandedOpened: Boolean) {
        // Does nothing while the days-left text is visible, which is the VIP state where
        // animateToVip has hidden the gradient.
        if (daysLeftTextView.visibility == View.VISIBLE) return
        val staticGradientLayoutParams = orangeGradientFrameLayout.layoutParams as ConstraintLayout.LayoutParams
        val buttonLocation = intArrayOf(0, 0)
        unlockVipButton.getLocationInWindow(buttonLocation)

        staticGradientLayoutParams.height = background.height - buttonLocation[1]
        orangeGradientFrameLayout.layoutParams = staticGradientLayoutParams
    }

    /**
     * The gradient is measured before the terms become visible; the transition listener measures
     * it again once the layout changes.
     */
    private fun expandTermsText() {
        updateGradientHeight(true)
        expandedConstraintLayout.visibility = View.VISIBLE
    }

    private fun moveBack() {
        popBottomNavigation(this)
    }

    /**
     * Schedules a single run after vipPageAnimationDelay milliseconds; the TimerTask runs on the
     * Timer's own thread, so it posts nextPage to the main looper before touching the pager.
     */
    private fun startPagerTimer() {
        pagerTimer = Timer()
        pagerTimer?.schedule(object : TimerTask() {
            override fun run() {
                Handler(Looper.getMainLooper()).post {
                   nextPage()
                }
            }
        }, GlobalConstants.ui.vipPageAnimationDelay)
    }

    /**
     * Advances one page with a 500 ms animation and wraps to 0 when already past the end; with no
     * adapter it still tries currentItem plus one.
     */
    private fun nextPage() {
        val nextPage = pager.currentItem + 1
        val adapter = pager.adapter
        val resultPage = if (adapter != null && nextPage >= adapter.itemCount) 0 else nextPage
        pager.setCurrentItem(resultPage, 500L)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are registered again on every view
     * recreation, including the cached-view path in onCreateView.
     */
    private fun setupObservingViewModels() {
        setupViewModel(LanguageViewModel()).languageModel.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                setupUI()
            }
        })
        // A non-null back-press event pops this screen from the bottom navigation stack, the same
        // path as the action bar's back button.
        setupViewModel(OnBackPressViewModel()).onBackPressEvent.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                moveBack()
            }
        })
        setupViewModel(SocialNetworkCurrentUser.userViewModel).cachedAvatar.observe(viewLifecycleOwner, Observer {
            avatarImageView.setImageDrawable(it)
        })
        updatePremiumViewModel = setupViewModel(UpdatePremiumViewModel())
    }

    /**
     * Switches the screen into the VIP state: promo content and the orange gradient are hidden,
     * the subtitle, benefits and days-left block are shown, and the title, subtitle and badge turn
     * green. isAnimated chooses between the benefits view's appearance animation and an immediate
     * show.
     */
    private fun animateToVip(isAnimated: Boolean) {
        val inflater = requireContext()
        val lightFont = ResourcesCompat.getFont(inflater, R.font.pt_sans_regular)
        val boldFont = ResourcesCompat.getFont(inflater, R.font.pt_sans_bold)
        promotedVipFeaturesContainer.visibility = View.GONE
        subtitleTextView.visibility = View.VISIBLE
        benefitsView.visibility = View.VISIBLE
        dayLeftContainerLayout.visibility = View.VISIBLE
        orangeGradientFrameLayout.visibility = View.INVISIBLE
        titleTextView.text = getString(R.string.you_are_vip)
        subtitleTextView.text = getString(R.string.with_premium_features_for_higher_exposure)
        titleTextView.setTextColor(ContextCompat.getColor(requireContext(),
            R.color.ometvgreen
        ))
        subtitleTextView.setTextColor(ContextCompat.getColor(requireContext(),
            R.color.ometvgreen
        ))
        subtitleTextView.typeface = lightFont

        background.setImageDrawable(ContextCompat.getDrawable(requireContext(),
            R.drawable.a_tiled_grey_background
        ))

        badgeImageView.setColorFilter(ContextCompat.getColor(requireContext(),
                R.color.ometvgreen
            ),
                PorterDuff.Mode.SRC_ATOP)

        greenFrameLayout.visibility = View.VISIBLE
        whiteFrameLayout.background =
            ContextCompat.getDrawable(requireContext(),
                R.drawable.vip_white_border
            )

        if (isAnimated) benefitsView.animateAppearance()
        else benefitsView.show()

        // Limits start as placeholders and are replaced by premiumSocialLimits when present;
        // remaining counts are computed only when the matching used-today value exists.
        benefitsView.dailyFollowupLimitCount =
            GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForFollowBenefitCount
        benefitsView.dailyMessagesLimitCount =
            GlobalConstants.stringLocalizationPlaceholder.defaultPlaceholderForMessageBenefitCount

        SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.let {
            benefitsView.dailyMessagesLimitCount = it.dialogs
        }

        SocialNetworkCurrentUser.limits.socialLimits?.premiumSocialLimits?.let {
            benefitsView.dailyFollowupLimitCount = it.subscriptions
        }

        SocialNetworkCurrentUser.limits.socialLimits?.dialogsUsedToday?.let {
            val leftMessages = benefitsView.dailyMessagesLimitCount - it
            // Clamped at zero, so usage above the limit shows none left, e.g. limit 50 with 60
            // used gives 0 rather than -10.
            benefitsView.messagesLeftCount = Math.max(0, leftMessages)
        }

        SocialNetworkCurrentUser.limits.socialLimits?.subscriptionsUsedToday?.let {
            val leftFollows = benefitsView.dailyFollowupLimitCount - it
            benefitsView.followupLeftCount = Math.max(0, leftFollows)
        }

        // Repeats the days-left text and visibility rule from setupUI, because this method also
        // runs after a purchase, when premiumDaysLeft may have changed.
        daysLeftTextView.text = getString(R.string.current_subscription_active_since_date)
            .replace(GlobalConstants.stringLocalizationPlaceholder.count, SocialNetworkCurrentUser.premiumDaysLeft.toString(), false)

        if (SocialNetworkCurrentUser.premiumDaysLeft != 0L)
            daysLeftTextView.visibility = View.VISIBLE
        else
            daysLeftTextView.visibility = View.INVISIBLE
    }

    // VIPER

    private fun setupVIPER() {
        // The presenter is given this fragment as its VipContracts.PresenterOutput, and the
        // interactor, built from the presenter and the activity, becomes output, the target of
        // purchase taps.
        val presenter = VipPresenter(this)
        output = VipInteractor(presenter, requireActivity())
    }
}
