/*
 * Runs the social login screen. It keeps the system splash screen up until the lobby login or the
 * chat connection finishes, then lets the user sign in with Facebook or VK and sends them to the
 * next screen. The fragment builds an interactor around a presenter that wraps this fragment,
 * sends login and registration requests through `output`, and gets the results back through its
 * `LoginContracts.PresenterOutput` overrides, which navigate through `router`. Remote config
 * decides whether the extra splash overlay shows and whether a chat connection goes straight to
 * the main flow. The view is inflated once and reused, and setupVIPER runs before any listener or
 * callback can touch `output` or `router`.
 */
package com.jalneto.login.login

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalneto.videoChat.ui.OnlineUsersLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.network.NetworkException
import com.network.RequestException
import com.network.ResponseException
import com.valrebex.ui.compose.components.LoginSwitchXML
import com.service.FirebaseConfigModel
import com.service.FirebaseFetchType
import com.service.FirebaseRemoteConfigService
import com.ui.SnLoginButton
import com.utils.LocalAnalytics
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.SharedPreferencesManager
import com.utils.WindowUtils
import com.utils.extensions.isLongPhone
import com.utils.extensions.isSmallSquare
import com.utils.extensions.isSquare
import com.utils.extensions.isTablet
import com.utils.extensions.setupViewModel
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.exceptions.VKAuthException
import dagger.hilt.android.AndroidEntryPoint
import java.util.Random
import javax.inject.Inject
import repository.SocketMessagesRepository
import auth.SocialLoginRoute
import app.favorites.CurrentUserFetcher

/**
 * Acts as both the view and the presenter output of the login module. The injected use case and
 * repository are handed to the interactor in setupVIPER, so they must be injected before the first
 * onCreateView.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(), LoginContracts.PresenterOutput {
    companion object {
        /**
         * Puts the nav host id in the arguments bundle and reads it back at once, so navHostId is
         * set before the fragment is attached. onCreateView reads it again from the same bundle.
         */
        fun newInstance(navHostId: Int): LoginFragment {
            val loginFragment = LoginFragment()
            val bundle = bundleOf("EXTRA_NAVHOST_ID" to navHostId)
            loginFragment.arguments = bundle
            loginFragment.getInitialArguments()
            return loginFragment
        }
    }

    @Inject lateinit var downloadSocialUserUseCase: CurrentUserFetcher
    @Inject lateinit var socketMessagesRepository: SocketMessagesRepository

    /**
     * Assigned in the first onCreateView. Since hideAdditionalSplashScreen reads it, that method
     * needs the view to have been created first.
     */
    private lateinit var splashScreen: SplashScreen

    override fun getInitialArguments() {
        val params = requireArguments()
        navHostId = params.getInt("EXTRA_NAVHOST_ID")
    }

    /**
     * Created here so that onStart and completeLoginFlow can use it. It therefore exists before
     * any lifecycle step that reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedPreferencesManager = SharedPreferencesManager(context)
    }

    /**
     * Both are assigned in setupVIPER during the first onCreateView. Every click handler and login
     * callback depends on them.
     */
    private lateinit var output: LoginContracts.ActivityOutput
    private lateinit var router: LoginContracts.Router

    private lateinit var onlineUsersLayout: OnlineUsersLayout
    private lateinit var textView: TextView

    private lateinit var fbLoginButtonLayout: SnLoginButton
    private lateinit var vkLoginButtonLayout: SnLoginButton

    /**
     * Holds the inflated layout. When it is non-null, onCreateView returns it and skips all setup,
     * so view lookups, listeners and the start logic run once per fragment instance.
     */
    private var rootView: View? = null

    /**
     * Created in setupListeners and fed activity results by handleOnActivityResult. It stays null
     * until the view is first built, and the safe call there then skips Facebook handling.
     */
    private var callbackManager: CallbackManager? = null
    private lateinit var loginSwitch: LoginSwitchXML

    private lateinit var loginTopContainer: ConstraintLayout
    private lateinit var globalContainer: ConstraintLayout

    private lateinit var socialLoginViewProgressBar: ProgressBar
    private lateinit var girlLoginImageView: ImageView

    private lateinit var additionalSplashScreenImageView: ImageView
    private lateinit var additionalSplashScreenContainerLayout: ConstraintLayout

    /**
     * Lets singleStartApp attempt the lobby login once, even though both the forced config fetch
     * and the start logic in onCreateView call it.
     */
    private var isStarted = false

    private lateinit var sharedPreferencesManager: SharedPreferencesManager

    private fun instantiateUIComponents(view: View?) {
        // globalContainer and loginTopContainer are both looked up by the same id, so they refer
        // to the same view.
        globalContainer = view!!.findViewById(R.id.loginTopContainer)
        onlineUsersLayout = view.findViewById(R.id.onlineUsersCountView)
        fbLoginButtonLayout = view.findViewById(R.id.facebookLoginButton)
        vkLoginButtonLayout = view.findViewById(R.id.vkLoginButton)
        loginSwitch = view.findViewById(R.id.switchButton)
        textView = view.findViewById(R.id.textViewAgreement)
        additionalSplashScreenImageView = view.findViewById(R.id.additionalSplashScreenImageView)
        additionalSplashScreenContainerLayout = view.findViewById(R.id.additionalSplashScreenContainerLayout)
        backgroundImageView = view.findViewById(R.id.backgroundImageView)
        blurLayout = view.findViewById(R.id.blurLayout)
        loginTopContainer = view.findViewById(R.id.loginTopContainer)
        socialLoginViewProgressBar = view.findViewById(R.id.socialLoginViewProgressBar)
        girlLoginImageView = view.findViewById(R.id.girlImageView)

    }

    private fun setupUI() {
        // Starts with the screenshot layer hidden and the switch on, so the social buttons begin
        // usable. The overlay shows only in the only-video-chat config, which reads the model
        // filled by the cached fetch in onCreateView.
        setupScreenshotLayer(View.INVISIBLE)
        loginSwitch.setChecked(true)
        if (FirebaseRemoteConfigService.firebaseRemoteConfigModel.isOnlyVideoChatEnabled) {
            additionalSplashScreenContainerLayout.visibility = View.VISIBLE
        } else {
            additionalSplashScreenContainerLayout.visibility = View.GONE
        }
        translateUI()
    }

    private fun translateUI() {
        // The policy text must contain "{{" followed later by "}}". The markers are stripped, and
        // the text that stood between them is underlined. For "Accept {{terms}} now", the indexes
        // are 7 and 14; after stripping, "terms" covers 7 to 12, and 14 - 2 = 12 because the two
        // removed "{{" characters shift the closing position left. A missing marker gives -1,
        // which is not a valid span index.
        val str = resources.getString(R.string.policy_text)
        val indexOf = str.indexOf("{{")
        val indexOf2 = str.indexOf("}}")
        val str2 = str.replace("}}", "").replace("{{", "")
        val spannableString = SpannableString(str2)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.whiteColor)),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(UnderlineSpan(), indexOf, indexOf2 - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
        // The observer in setupObservingViewModel calls this again on each language change, so the
        // button labels are rebuilt in the current locale.
        fbLoginButtonLayout!!.setupText(resources.getString(R.string.prodolzhit_s) + " Facebook")
        vkLoginButtonLayout!!.setupText(resources.getString(R.string.prodolzhit_s) + " VKontakte")
    }

    private fun setupVIPER() {
        // The presenter reports back to this fragment through the PresenterOutput methods below.
        // The interactor also receives the fragment and its context directly.
        output = LoginInteractor(
            LoginPresenter(this),
            requireContext(),
            this,
            downloadSocialUserUseCase = downloadSocialUserUseCase,
            socketMessagesRepository = socketMessagesRepository
        )
        router = LoginRouter(this)
    }

    private fun setupObservingViewModel() {
        val languageViewModel: LanguageViewModel = setupViewModel(LanguageViewModel())
        // Bound to the fragment, since a recreated view skips this setup.
        languageViewModel.getLanguageModel().observe(this) { languageModel ->
            if (languageModel != null) {
                translateUI()
            }
        }
    }

    private fun setupListeners() {
        callbackManager = CallbackManager.Factory.create()

        // On success, the token and origin id go to the interactor, and the preload overlay stays
        // up until a PresenterOutput callback ends it.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
               override fun onSuccess(loginResult: LoginResult) {
                    val accessToken = loginResult.accessToken.token
                    val socialProfileRegistrationData = mapOf(
                        "accessToken" to accessToken,
                        "originId" to GlobalConstants.app.getOriginId()
                    )
                    enablePreloadState()
                    output.registerUserViaSocialNetworkProfile(
                        socialProfileRegistrationData,
                        SocialLoginRoute.FB
                    )
                }

               override fun onCancel() {
                    setupScreenshotLayer(View.INVISIBLE)
                    setupSocialLoginButtons(true)
                }

               // The exception becomes a ResponseException with code 0, so it follows the same
               // path as a profile failure. That path sends its own analytics event, so this error
               // produces two analytics entries besides the Crashlytics record.
               override fun onError(exception: FacebookException) {
                    setupScreenshotLayer(View.INVISIBLE)
                    setupSocialLoginButtons(true)
                   if (exception.message !=null)
                        onCreateProfileFailure(ResponseException(exception.message!!,0))
                   else
                       onCreateProfileFailure(ResponseException("ERROR! onError returned exception",0))
                    LocalNotificationCenter.postError(NotificationError.SERVER, exception)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    output.sendLocalAnalytics("facebook callback", exception)
                }
            })

        fbLoginButtonLayout.setOnClickListener(View.OnClickListener {
            // Ignores taps while either button is loading, so only one provider login can run at a
            // time.
            if (vkLoginButtonLayout.loading || fbLoginButtonLayout.loading) return@OnClickListener
            // Clears the current Facebook login before asking again, so the user goes through the
            // permission flow anew instead of reusing the stored token.
            LoginManager.getInstance().logOut()
            fbLoginButtonLayout.setLoading(true)
            LoginManager.getInstance().logInWithReadPermissions(
                requireActivity(),
                listOf("public_profile", "user_birthday", "email", "user_gender", "user_location")
            )
        })

        vkLoginButtonLayout.setOnClickListener(View.OnClickListener {
            if (vkLoginButtonLayout.loading || fbLoginButtonLayout.loading) return@OnClickListener
            vkLoginButtonLayout.setLoading(true)
            // The VK result is handled only when the hosting activity passes its result to
            // handleOnActivityResult, where the VK callback is defined.
            VK.login(
                requireActivity(),
                listOf(
                    VKScope.EMAIL,
                    VKScope.FRIENDS,
                    VKScope.STATUS,
                    VKScope.PHOTOS,
                    VKScope.OFFLINE
                )
            )
        })

        // Turning the switch off disables both buttons, and any loading spinner is cleared in both
        // directions.
        loginSwitch.onCheckedChanged = { isEnabled ->
            setupSocialLoginButtons(
                isEnabled as Boolean
            )
        }
        textView!!.setOnClickListener { router!!.moveToUserAgreement() }
    }

    private fun singleStartApp() {
        // The first caller wins. Later calls from the other start path do nothing.
        if (!isStarted) {
            isStarted = true
            output.attemptLobbyLogin()
        }
    }

    private fun setOnline(online: Long) {
        // Zero is ignored. Only the first non-zero value seeds the counter and starts the
        // increment loop, and later server values are dropped while the shown count is non-zero.
        if (online == 0L) return
        if (onlineUsersLayout!!.getCurrentOnline() == 0L) {
            onlineUsersLayout!!.setupOnline(online)
            startFakeOnline()
        }
    }

    private fun randomOnlineCount(): Int {
        // nextInt(30) yields 0..29, so the step is -10..19, clamped to 0..19. For example, 4 gives
        // -6, which becomes 0, and 25 gives 15. The shown count never goes down.
        return Math.max(0, Random().nextInt(30) - 10)
    }

    // Every two seconds bumps the shown online count by a small random amount.
    private fun startFakeOnline() {
        // The view's delayed post waits two seconds, then a main-looper handler applies the step
        // and schedules the next round. Each round schedules exactly one more.
        onlineUsersLayout.postDelayed({
            Handler(Looper.getMainLooper()).post {
                var currentOnline = onlineUsersLayout!!.getCurrentOnline()
                currentOnline += randomOnlineCount().toLong()
                onlineUsersLayout!!.setupOnline(currentOnline)
                startFakeOnline()
            }
        }, 2000)
    }

    private fun updateView() {
        // In landscape, the container drops its side margins and takes a fixed fraction of the
        // width, with tablets using their own fraction. In portrait, it takes the full width, and
        // only tablets get side margins.
        val layoutParams = loginTopContainer!!.layoutParams as ConstraintLayout.LayoutParams
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            if (isTablet()) {
                layoutParams.matchConstraintPercentWidth = GlobalConstants.ui
                    .getDefaultTabletButtonMatchConstraintPercentWidthInLandscapeMode()
            } else {
                layoutParams.matchConstraintPercentWidth = GlobalConstants.ui
                    .getDefaultPhoneButtonMatchConstraintPercentWidthInLandscapeMode()
            }
        } else {
            layoutParams.matchConstraintPercentWidth = 1.0f
            if (isTablet()) {
                layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.side_margin)
                layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.side_margin)
            } else {
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
            }
        }
        loginTopContainer.setLayoutParams(layoutParams)
        // Only long phones that are not tablets or square crop the image to fill. Every other
        // shape shows it whole.
        if (isTablet() || isSquare() || isSmallSquare()) {
            girlLoginImageView!!.scaleType = ImageView.ScaleType.FIT_CENTER
        } else if (isLongPhone()) {
            girlLoginImageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            girlLoginImageView!!.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the arguments again, since a re-created fragment would not have gone through
        // newInstance.
        getInitialArguments()
        if (rootView != null) {
            return rootView!!
        }

        // Must run before the first frame so the system splash stays up.
        // hideAdditionalSplashScreen is the only place that lets it go.
        splashScreen = requireActivity().installSplashScreen()
        // Keep the splash screen on screen until hideAdditionalSplashScreen releases it.
        splashScreen.setKeepOnScreenCondition { true }

        setupVIPER()
        rootView = inflater.inflate(R.layout.fragment_login, container, false)
        rootView!!.isFocusableInTouchMode = true

        // The cached fetch fills firebaseRemoteConfigModel now, so setupUI and the check below can
        // read it. The forced fetch later turns log gathering on or off from its result and starts
        // the app.
        FirebaseRemoteConfigService.fetchConfig(null, SharedPreferencesManager(requireContext()), FirebaseFetchType.CACHE)
        FirebaseRemoteConfigService.fetchConfig(
            object : FirebaseRemoteConfigService.Handler {
                override fun onFetched(firebaseRemoteConfigModel: FirebaseConfigModel) {
                    LocalAnalytics.setShouldGatherLogs(firebaseRemoteConfigModel.errorSpawnModel.isLogElasticEnabled)
                    singleStartApp()
                }
            },
            SharedPreferencesManager(requireContext()),
            FirebaseFetchType.FORCE_UPDATE
        )
        instantiateUIComponents(rootView)
        setupUI()
        setupListeners()
        setupObservingViewModel()
        // Once first-time setup is processed, the app starts at once. Otherwise it waits
        // safeStartThreshold, giving the forced fetch time to start it first; isStarted blocks the
        // second attempt.
        if (FirebaseRemoteConfigService.firebaseRemoteConfigModel.isFistTimeSetupProcessed) {
            singleStartApp()
        } else {
            Handler(Looper.getMainLooper())
                .postDelayed({ singleStartApp() }, GlobalConstants.app.safeStartThreshold)
        }
        updateView()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Shown without a stored session: the not-logged-in reminder is armed.
        if (sharedPreferencesManager.fetchSocialLoginString() == null) com.service.NotificationManager.enterButNotLoggedIn(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        // While shown, the window is fullscreen with a translucent status bar. When hidden, both
        // flags are cleared 300 ms later through the view, so nothing is cleared if there is no
        // view.
        if (!isHidden) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        } else {
            view?.postDelayed({
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }, 300)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (view != null)
            // The listener removes itself on the first layout after the change, so updateView runs
            // once, against the new configuration, and not on every later layout pass.
            view!!.addOnLayoutChangeListener(object :View.OnLayoutChangeListener{
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    updateView()
                }
            })
    }

    override fun setupOnlineCounter(online: Long) {
        setOnline(online)
    }

    override fun connectToChatServer(url: String) {
        // Refreshes the cached config before reading the flag. With only-video-chat, the login
        // screen is skipped and the main flow starts; otherwise the splash is released to show the
        // login buttons.
        FirebaseRemoteConfigService.fetchConfig(
            null,
            SharedPreferencesManager(requireContext()),
            FirebaseFetchType.CACHE
        )
        if (FirebaseRemoteConfigService.firebaseRemoteConfigModel.isOnlyVideoChatEnabled) {
            completeLoginFlow()
        } else {
            hideAdditionalSplashScreen()
        }
    }

    /**
     * Releases the splash so the login buttons become visible.
     */
    override fun onLobbyLoginCompleted() {
        hideAdditionalSplashScreen()
    }

    override fun onSocialLoginFlowCompleted() {
        completeLoginFlow()
    }

    /**
     * Hides the overlay and the progress bar but leaves the buttons as they are; callers that need
     * them usable re-enable them themselves.
     */
    override fun onCreateProfileFailure(exception: NetworkException) {
        resetLoginUIState()
        output.sendLocalAnalytics("onCreateProfileFailure", exception)
    }

    /**
     * Shows the screenshot layer and re-enables the buttons before routing. A missing first name,
     * age or sex leads to the add-data screen. A complete profile whose session user is new leads
     * to trendy profiles, and every other case completes the login flow.
     */
    override fun fetchUserDataSuccess(userData: SocialNetworkUserData) {
        setupScreenshotLayer(View.VISIBLE)
        setupSocialLoginButtons(true)
        if (userData.firstName == null || userData.age == null || userData.sex == null) {
            router!!.moveToAddUserData(userData)
        } else {
            val data = SocialNetworkCurrentUser.session.data
            if (data != null && data.isNew) {
                router!!.moveToTrendyProfiles()
            } else {
                completeLoginFlow()
            }
        }
    }

    /**
     * Unlike the other failure handlers, this one also re-enables both buttons before reporting.
     */
    override fun fetchUserDataFailure(exception: NetworkException) {
        resetLoginUIState()
        setupSocialLoginButtons(true)
        LocalNotificationCenter.postError(NotificationError.LOGIN, exception)
        output.sendLocalAnalytics("fetchUserDataFailure", exception)
    }

    override fun onRegisterUserFailure(exception: Exception) {
        resetLoginUIState()
        LocalNotificationCenter.postError(NotificationError.SERVER, exception)
        output.sendLocalAnalytics("onRegisterUserFailure", exception)
    }

    /**
     * Leaves the login UI as it is and only reports. The splash is released only through a success
     * path.
     */
    override fun onLobbyLoginFailure(exception: Exception) {
        LocalNotificationCenter.postError(NotificationError.VIDEOCHAT_SERVER, exception)
        output.sendLocalAnalytics("onLobbyLoginFailure", exception)
    }

    /**
     * Clears both spinners whatever the value of isEnabled, so a disabled button never keeps
     * spinning.
     */
    override fun setupSocialLoginButtons(isEnabled: Boolean) {
        fbLoginButtonLayout!!.setLoading(false)
        vkLoginButtonLayout!!.setLoading(false)
        fbLoginButtonLayout!!.isEnabled = isEnabled
        vkLoginButtonLayout!!.isEnabled = isEnabled
    }

    /**
     * The configuration argument is not read. The system bars are shown with light icons each
     * time.
     */
    override fun manageSystemUi(configuration: Configuration) {
        WindowUtils.showSystemUI(requireActivity())
        WindowUtils.setNavigationIconsLight(requireActivity(), true)
        WindowUtils.setStatusIconsLight(requireActivity(), true)
        WindowUtils.setNavigationWhiteIfButtonedOrOld(requireActivity(), false)
    }

    /**
     * The hosting activity must call this with each result. Facebook's callback manager sees the
     * result first, then VK checks it; if VK does not claim it, the result goes to the fragment's
     * default onActivityResult.
     */
    fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        val callback = object : VKAuthCallback {
           override fun onLogin(token: VKAccessToken) {
                val accessToken = token.accessToken
                val socialProfileRegistrationData = mapOf(
                    "accessToken" to accessToken,
                    "originId" to GlobalConstants.app.getOriginId()
                )
                enablePreloadState()
                output.registerUserViaSocialNetworkProfile(
                    socialProfileRegistrationData,
                    SocialLoginRoute.VK
                )
            }

           override fun onLoginFailed(authException: VKAuthException) {
                setupSocialLoginButtons(true)
                setupScreenshotLayer(View.INVISIBLE)
                // Wraps the VK error into a RequestException so it takes the same failure path as
                // the other login errors.
                val exception = RequestException(
                    "VK login failed with error ${authException.authError}",
                    authException.webViewError
                )
                onCreateProfileFailure(exception)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
        if (!VK.onActivityResult(requestCode, resultCode, data, callback)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun hideAdditionalSplashScreen() {
        // Releasing the keep condition lets the system splash close. The overlay then fades over
        // 500 ms and is set to GONE, so it no longer takes part in layout.
        splashScreen.setKeepOnScreenCondition {false}
        additionalSplashScreenContainerLayout
            .animate()
            ?.alpha(0F)
            ?.setDuration(500)
            ?.withEndAction { additionalSplashScreenContainerLayout.visibility = View.GONE }
            ?.start()
    }

    private fun enablePreloadState() {
        // Setting a LayoutTransition makes later child changes in this container animate.
        loginTopContainer.layoutTransition = LayoutTransition()
        setupScreenshotLayer(View.VISIBLE)
        socialLoginViewProgressBar.visibility = View.VISIBLE
    }

    private fun resetLoginUIState() {
        // Uses GONE here, while the cancel and error paths use INVISIBLE. Either way the layer
        // stops showing.
        setupScreenshotLayer(View.GONE)
        socialLoginViewProgressBar.visibility = View.GONE
    }

    private fun completeLoginFlow() {
        // The completion flag is stored before leaving for the main flow, and log gathering is
        // switched off only after navigation starts.
        sharedPreferencesManager!!.storeIsLoginFlowCompleted()
        router!!.moveToMainFlow()
        LocalAnalytics.setShouldGatherLogs(false)
    }

    // MARK - Layout
    private lateinit var backgroundImageView: AppCompatImageView
    private lateinit var blurLayout: FrameLayout

    /**
     * The background image and the blur layout always share one visibility and act as a single
     * layer.
     */
    fun setupScreenshotLayer(visibility: Int) {
        backgroundImageView.visibility = visibility
        blurLayout.visibility = visibility
    }
}
