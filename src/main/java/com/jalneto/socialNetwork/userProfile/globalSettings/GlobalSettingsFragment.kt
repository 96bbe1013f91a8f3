/*
 * Builds a settings screen that lists navigation rows (language, user agreement, refund, privacy,
 * service rules, blocked users, logout) plus two switches that appear only in developer mode.
 * onCreateView inflates the layout once, looks up the rows, fills their texts and icons, sets
 * margins and action bar backgrounds by device type, attaches click and switch listeners, and
 * starts observing the language view model. Row clicks are passed to a router that setupVIPER
 * creates before any listener exists. A non-null language value re-runs setupUI so texts are
 * resolved again, and a configuration change waits for the next layout pass before re-running
 * updateLayouts.
 */
package com.jalneto.socialNetwork.userProfile.globalSettings

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import chat.ometv.dating.R

import com.evneren.GlobalConstants
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.jalneto.common.settings.layouts.MainDetailTextLayout
import com.jalneto.common.settings.layouts.MainImageTextLayout
import com.jalneto.videoChat.utils.TestRoomViewModel
import com.service.FirebaseRemoteConfigService
import com.ui.ActionBar
import com.utils.BaseFragment
import com.utils.DeveloperModeUtils
import com.utils.LocalNotificationCenter
import com.utils.LocaleManager
import com.utils.SharedPreferencesManager
import com.utils.extensions.isTablet
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.topContainerMargin

class GlobalSettingsFragment : BaseFragment() {

    private lateinit var backgroundImageView : ImageView
    private lateinit var topContainer : ConstraintLayout

    private lateinit var actionBar : ActionBar
    private lateinit var scrollView : ScrollView

    private lateinit var languageLayout : MainDetailTextLayout
    private lateinit var userAgreementLayout : MainImageTextLayout
    private lateinit var refundLayout : MainImageTextLayout
    private lateinit var videochatRulesLayout : MainImageTextLayout
    private lateinit var privacyPolicyLayout : MainImageTextLayout
    private lateinit var blockedUsersLayout : MainImageTextLayout
    private lateinit var logoutLayout : MainImageTextLayout

    private lateinit var sharedPreferencesManager : SharedPreferencesManager

    /**
     * Assigned only in setupVIPER, which onCreateView runs before listeners are attached, so every
     * click handler finds it initialized.
     */
    private lateinit var router : Router

    private lateinit var testRoomLayout : MainImageTextLayout

    private lateinit var isUseOldWebRTCSematnicLayout : MainImageTextLayout

    /**
     * Null until the first onCreateView, then kept for the fragment's lifetime so later view
     * creations reuse the same inflated hierarchy and the lateinit row fields that point into it.
     */
    private var rootView: View? = null

    override var shouldShowBottomNavBar: Boolean = false

    /**
     * requireArguments throws IllegalStateException when no bundle was set, and getInt returns 0
     * if the key is missing. This runs from newInstance and again at the start of every
     * onCreateView.
     */
    override fun getInitialArguments() {
        navHostId = this.requireArguments().getInt("EXTRA_NAVHOST_ID")
    }

    companion object {

        /**
         * Arguments are assigned before getInitialArguments inside apply, which is the order
         * requireArguments needs; for example newInstance(5) leaves navHostId at 5.
         */
        fun newInstance(navHostId: Int): GlobalSettingsFragment {
            return GlobalSettingsFragment().apply {
                arguments = bundleOf("EXTRA_NAVHOST_ID" to navHostId)
                getInitialArguments()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedPreferencesManager = SharedPreferencesManager(context)
    }

    /**
     * The listener fires on the first layout pass after the change, so updateLayouts measures
     * against the new configuration. If there is no view yet, nothing is scheduled.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.apply {
            addOnLayoutChangeListener(object: View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing itself first makes the listener run once per change, so later
                    // layout passes do not re-apply margins and listeners do not pile up.
                    v!!.removeOnLayoutChangeListener(this)
                    updateLayouts()
                }
            })
        }
    }

    /**
     * Must run before setupUI, updateLayouts and setupButtonsListeners, which all read the
     * lateinit fields assigned here.
     */
    private fun instantiateUIComponents(view: View) {

        backgroundImageView = view.findViewById(R.id.backgroundImageView)
        topContainer = view.findViewById(R.id.globalSettingsTopContainer)

        actionBar = view.findViewById(R.id.actionBar)
        scrollView = view.findViewById(R.id.scrollView)

        languageLayout = view.findViewById(R.id.languageLayout)
        userAgreementLayout = view.findViewById(R.id.userAgreementLayout)
        refundLayout = view.findViewById(R.id.refundLayout)
        videochatRulesLayout = view.findViewById(R.id.videochatRulesLayout)
        logoutLayout = view.findViewById(R.id.logoutItemLayout)
        privacyPolicyLayout = view.findViewById(R.id.privacyPolicyLayout)

        blockedUsersLayout = view.findViewById(R.id.blockedUsersLayout)

        testRoomLayout = view.findViewById(R.id.testRoom)
        testRoomLayout.switchButton.visibility = View.VISIBLE
        // Checked when the app room equals "test". This is set before setupButtonsListeners
        // attaches its listener, so the initial state does not call onTestRoomToggled.
        testRoomLayout.switchButton.isChecked = GlobalConstants.app.room == "test"

        isUseOldWebRTCSematnicLayout = view.findViewById(R.id.useOldWebRTCSemantic)
        isUseOldWebRTCSematnicLayout.switchButton.visibility = View.VISIBLE
        // Shows the remote config isPlanB value. Like the test room switch, it is set before a
        // listener exists, so the view model is not called on startup.
        isUseOldWebRTCSematnicLayout.switchButton.isChecked = FirebaseRemoteConfigService.firebaseRemoteConfigModel.videochatFeaturesModel.isPlanB

        // Developer-only toggles
        if (DeveloperModeUtils.getDeveloperModeEnabled()) {
            testRoomLayout.visibility = View.VISIBLE
            isUseOldWebRTCSematnicLayout.visibility = View.VISIBLE
        } else {
            testRoomLayout.visibility = View.GONE
            isUseOldWebRTCSematnicLayout.visibility = View.GONE
        }
    }

    /**
     * Each click lambda passes this fragment to its handler, and the handler reaches the router
     * through that parameter.
     */
    private fun setupButtonsListeners() {

        actionBar.backButton.setOnClickListener { onBackClick(this) }
        languageLayout.setOnClickListener { onLanguageClick(this) }
        userAgreementLayout.setOnClickListener { onUserAgreementClick(this) }
        refundLayout.setOnClickListener { onRefundClick(this) }
        privacyPolicyLayout.setOnClickListener { onPrivacyClick(this) }
        videochatRulesLayout.setOnClickListener { onChatRulesClick(this) }
        blockedUsersLayout.setOnClickListener { onBlockedUsersClick(this) }
        logoutLayout.setOnClickListener { onLogoutClick(this) }

        // A single view model instance is captured by both switch listeners, so both toggles write
        // through the same object.
        val testRoomViewModel = setupViewModel(TestRoomViewModel())

        testRoomLayout.switchButton.setOnCheckedChangeListener { _, isChecked -> onTestRoomToggled(testRoomViewModel, isChecked) }
        isUseOldWebRTCSematnicLayout.switchButton.setOnCheckedChangeListener { _, isChecked -> onOldWebRtcSemanticToggled(testRoomViewModel, isChecked) }
    }

    /**
     * Bound to viewLifecycleOwner, so each observer ends with its view lifecycle. Because
     * onCreateView calls this on every view creation, only one observer is active at a time. Null
     * values leave the screen unchanged.
     */
    private fun setupObservingViewModel() {

        val languageViewModel = setupViewModel(LanguageViewModel())
        languageViewModel.languageModel.observe(viewLifecycleOwner) {
            if (it != null) {
                setupUI()
            }
        }
    }


    /**
     * Only sets content, so it can run again whenever the language changes. The two developer rows
     * use fixed English text, so a language change does not affect them.
     */
    private fun setupUI() {

        testRoomLayout.leftTextView.text = "Test room"
        isUseOldWebRTCSematnicLayout.leftTextView.text = "Use old webrtc semantic"
        isUseOldWebRTCSematnicLayout.leftImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.a_menu_videochat))

        actionBar.titleTextView.text = resources.getString(R.string.Settings)
        languageLayout.setGeneralContent(R.string.vybieritie_vash_iazyk, R.drawable.ic_language_24, R.drawable.ic_arrow_forward_24)
        // Re-read on every call, so after a language change the detail shows the new language's
        // display name.
        languageLayout.detailTextView.text = LocaleManager.getCurrentLanguageModel().displayName
        userAgreementLayout.setGeneralContent(R.string.user_agreement, R.drawable.ic_user_agreement_24, R.drawable.ic_arrow_forward_24)
        refundLayout.setGeneralContent(R.string.politika_vozvrata, R.drawable.ic_input_refund_24, R.drawable.ic_arrow_forward_24)
        privacyPolicyLayout.setGeneralContent(R.string.privacy_policy, R.drawable.ic_icon_privacy_24, R.drawable.ic_arrow_forward_24)
        videochatRulesLayout.setGeneralContent(R.string.service_rules, R.drawable.ic_chat_rules_24, R.drawable.ic_arrow_forward_24)
        logoutLayout.setGeneralContent(R.string.vyiti, R.drawable.ic_logout_24, R.drawable.ic_arrow_forward_24)
        blockedUsersLayout.setGeneralContent(R.string.zablokirovannyie_polzovatieli, R.drawable.ic_blocked_users_24, R.drawable.ic_arrow_forward_24)


        // The logout row is visible only when only-video-chat mode is on and a session exists. For
        // example, flag true with null session data hides it, and flag false hides it whatever the
        // session is.
        if (FirebaseRemoteConfigService.firebaseRemoteConfigModel.isOnlyVideoChatEnabled) {

            if (SocialNetworkCurrentUser.session.data == null) {
                logoutLayout.visibility = View.GONE
            } else {
                logoutLayout.visibility = View.VISIBLE
            }
        } else {
            logoutLayout.visibility = View.GONE
        }


        blockedUsersLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded)

        languageLayout.background.setBackgroundResource(R.drawable.ripple_green_rounded)
        // The top and bottom rounded ripples are applied to the user agreement and refund rows
        // respectively.
        userAgreementLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_top)
        refundLayout.rippleEffectView.setBackgroundResource(R.drawable.ripple_green_rounded_bottom)

    }

    private fun setupVIPER() {
        router = GlobalSettingsRouter(this)
    }

    /**
     * Runs at creation and after each configuration change. Tablets get a rounded action bar with
     * a transparent inset, and other devices get a white inset and white content.
     */
    private fun updateLayouts() {
        sideContainerMargin(topContainer)
        topContainerMargin(topContainer)

        if (isTablet()) {
            actionBar.actionBarContent.setBackgroundResource(R.drawable.bg_rounded_all)
            actionBar.inset.setBackgroundColor(Color.TRANSPARENT)
        } else {
            actionBar.inset.setBackgroundColor(Color.WHITE)
            actionBar.actionBarContent.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.whiteColor))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Re-read on every view creation, including when a cached root view is returned below.
        getInitialArguments()
        // A view inflated earlier is wrapped again and returned, so inflation, view lookup and
        // listeners below run only once per fragment instance. The observer is bound to each new
        // view lifecycle.
        rootView?.apply {
            setupObservingViewModel()
            return attachToSwipeBack(this)
        }

        // Reached only on the first view creation, so one router serves the fragment for its whole
        // life.
        setupVIPER()

        this.rootView = inflater.inflate(R.layout.fragment_global_settings, container, false)
        this.rootView!!.isFocusableInTouchMode = true
        val view = this.rootView!!


        instantiateUIComponents(view)

        // Content is set first, then the layout adjustments, then the listeners, so the switch
        // states assigned earlier do not trigger their callbacks.
        setupUI()
        updateLayouts()
        setupButtonsListeners()
        setupObservingViewModel()

        // Returns the result of attachToSwipeBack for the inflated view rather than the bare view,
        // the same as the cached path above.
        return this.attachToSwipeBack(view)
    }

    //Button Callbacks
    private fun onBackClick(fragment: GlobalSettingsFragment) {
        // Delegates back navigation to handleBack.
        fragment.handleBack()
    }

    private fun onLanguageClick(fragment: GlobalSettingsFragment) {
        fragment.router.moveToLanguages()
    }

    private fun onUserAgreementClick(fragment: GlobalSettingsFragment) {
        fragment.router.moveToUserAgreement()
    }

    private fun onRefundClick(fragment: GlobalSettingsFragment) {
        fragment.router.moveToRefund()
    }

    private fun onPrivacyClick(fragment: GlobalSettingsFragment) {
        fragment.router.moveToPrivacy()
    }

    private fun onChatRulesClick(fragment: GlobalSettingsFragment) {
        fragment.router.moveToChatRules()
    }

    private fun onBlockedUsersClick(fragment: GlobalSettingsFragment) {
        fragment.router.moveToBlockedUsers()
    }

    private fun onLogoutClick(fragment: GlobalSettingsFragment) {
        // Only the positive button posts the forced logout. The negative button has no listener,
        // so it just dismisses the dialog.
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(R.string.vy_khotitie_vyiti_iz_sushchiestvuiushchiegho_akkaunta)
            .setPositiveButton(android.R.string.yes,  { _, _ ->
                LocalNotificationCenter.postForceLogout()
            }).setNegativeButton(android.R.string.no, null).show()
    }

    private fun onTestRoomToggled(testRoomViewModel: TestRoomViewModel, isChecked : Boolean) {
        // Passes the new switch state straight to the view model each time the user toggles it.
        testRoomViewModel.setTestRoom(isChecked)
    }

    private fun onOldWebRtcSemanticToggled(testRoomViewModel: TestRoomViewModel, isChecked : Boolean) {
        // Passes the new switch state to the view model's old WebRTC semantic setting.
        testRoomViewModel.setUseOldWebRTCSemantic(isChecked)
    }
}
