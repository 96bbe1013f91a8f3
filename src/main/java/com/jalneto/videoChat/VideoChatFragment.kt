/*
 * Runs the video chat screen. It builds the layout once, wires the cube pager, chat list, input
 * field and bottom panels to an interactor, and renders what the presenter reports back through
 * the PresenterOutput callbacks. setupVIPER creates the interactor (output), whose presenter holds
 * this fragment, and the router before any view code runs, so later handlers forward user actions
 * to output or navigate through router. Lifecycle hooks pause and resume the local stream and flip
 * the shared AppGlobals flags isReady, isPaused and isChecking, which gate permission prompts and
 * decide what happens when a dialog ends. The messages list is shared with the chat adapter, so
 * each change to it is followed by an adapter notify call.
 */
package com.jalneto.videoChat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import app.core.AppUtils
import chat.ometv.dating.MainApplication
import chat.ometv.dating.R
import chat.ometv.dating.ReloginViewModel
import com.evneren.GlobalConstants
import com.pelveZa.CountryModel
import com.pelveZa.KeyViewModel
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.videochat.BanModel
import com.pelveZa.videochat.RequestedInterlocutorVideoFrameData
import com.pelveZa.videochat.RequestedVideoFrameData
import com.pelveZa.videochat.UserActivityFrameModel
import com.pelveZa.videochat.VideoChatUser
import com.pelveZa.videochat.ui.AreYouThereModel
import com.pelveZa.videochat.ui.ChatMessageModel
import com.pelveZa.videochat.ui.SystemMessageType
import com.pelveZa.videochat.ui.UserType
import com.jalneto.common.vip.layouts.VipDialogType
import com.jalneto.socialNetwork.ChatOriginFragment
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.videoChat.ui.InputFieldWithButtons
import com.jalneto.videoChat.ui.LocalViewLayout
import com.jalneto.videoChat.ui.areYouThereView.AreYouThereLayout
import com.jalneto.videoChat.ui.bottomView.BottomEmojiLayout
import com.jalneto.videoChat.ui.chat.ChatListRecyclerAdapter
import com.jalneto.videoChat.ui.cube.CubeEndDialogState
import com.jalneto.videoChat.ui.cube.CubeFragmentInterface
import com.jalneto.videoChat.ui.cube.CubeLayout
import com.jalneto.videoChat.ui.pageView.PageType
import com.jalneto.videoChat.ui.reportAbuse.MultipleReportAbuseLayout
import com.jalneto.videoChat.ui.reportAbuse.dataSource.ConnectedUsersRepository
import com.jalneto.videoChat.ui.unban.BottomBanView
import com.jalneto.videoChat.ui.updateAppView.UpdateAppLayout
import com.jalneto.videoChat.utils.TestRoomViewModel
import com.jalneto.videoChat.videoChatWorkers.webSockets.MessagingState
import com.jalneto.videoChat.webrtc.StreamManager
import com.service.FirebaseRemoteConfigService
import com.service.TranslationStateModel
import com.service.VideochatUserRequireFieldsModel
import com.utils.AndroidVersionChecker
import com.utils.BaseFragment
import com.utils.BitmapUtils
import com.utils.ChatModelUtils
import com.utils.DeveloperModeUtils
import com.utils.EmojiUtils
import com.utils.FirebaseAnalitycsUtils
import com.utils.KeyboardUtils
import com.utils.LocalBuss
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.PermissionManager
import com.utils.SharedPreferencesManager
import com.utils.ThreadUtils
import com.utils.VideoChatSex
import com.utils.WindowUtils
import com.utils.extensions.isSmallSquare
import com.utils.extensions.isSquare
import com.utils.extensions.isTablet
import com.utils.extensions.setupViewModel
import app.flags.FlagResolver
import keyboard.KeyboardHeightProvider
import keyboard.KeyboardHeightListener
import java.util.ArrayList
import java.util.Locale
import org.webrtc.AppRTCGLView
import org.webrtc.MediaStream
import org.webrtc.VideoTrack
import org.webrtc.EglBase
import app.network.AppGlobals

class VideoChatFragment : BaseFragment(), VideoChatContracts.PresenterOutput, KeyboardHeightListener, ChatOriginFragment {

    /**
     * A single EGL context is created per fragment and passed to the local renderer in setupUI, to
     * the cube in instantiateUIComponents and to the interactor in setupVIPER, so local and remote
     * rendering use the same context.
     */
    private val rootEglBaseContext = EglBase.create().eglBaseContext

    //STATE MANAGEMENT
    lateinit var output: VideoChatContracts.ActivityOutput
    lateinit var router: VideoChatContracts.Router
    /**
     * Nullable because it is created only in onCreateView and must be detached and dismissed in
     * onDestroy; onResume and onPause reattach or clear its observer around the visible period.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Backing list of the chat adapter, handed to ChatListRecyclerAdapter by reference in setupUI.
     * It is only ever cleared or passed to ChatModelUtils helpers, never reassigned, so the
     * adapter keeps seeing the same list; after each helper call the last index or the whole set
     * is notified.
     */
    private var messages = mutableListOf<ChatMessageModel>()
    /**
     * Configuration recorded by onConfigurationChanged only after the following layout pass. It is
     * null until the first change, and callers then fall back to the activity's current
     * configuration.
     */
    private var configuration: Configuration? = null
    private val permissionManager = PermissionManager()
    /**
     * Popups deferred while another popup is open. maybeCheckGEOPermissionOrSimCountryAndRelogin
     * adds GEO at most once, and maybeShowPendingPopups replays it after a permission result that
     * is not for location.
     */
    private var pendingPopups = ArrayList<PendingPopups>() // pending popups to display

    //UI
    lateinit var cubeLayout: CubeLayout
    private lateinit var rootView: View
    private lateinit var localViewRenderer: AppRTCGLView
    private lateinit var inputFieldContainer: InputFieldWithButtons
    private lateinit var inputEditText: EditText
    private lateinit var cubeLinearLayout: LinearLayout
    private lateinit var videoChatLinearLayout: LinearLayout
    private lateinit var updateAppView: UpdateAppLayout
    private lateinit var mainConstraintLayout: ConstraintLayout
    private lateinit var localCameraProgressBar: ProgressBar

    //STATE VARIABLES
    private var selectedCountryModel = CountryModel()
    /**
     * Sex attached to own messages and to the ban view. onSetupSex replaces it on the UI thread.
     */
    private var selectedSexModel = VideoChatSex.MALE
    /**
     * The same instance is handed to VideoChatInteractor in setupVIPER, so the flags read here
     * (isDialogOpened, isSearchState, isLoggedInToLobby) reflect the interactor's updates without
     * any callback.
     */
    private var messagingState = MessagingState()

    private lateinit var inputLayerLayout: FrameLayout
    private lateinit var inputLinearLayerLayout: LinearLayout

    /**
     * Activity-scoped, so key events pushed by the hosting activity reach observeKeyEventChanges.
     */
    private val keyViewModel: KeyViewModel by activityViewModels()

    override fun getInitialArguments() {
        super.navHostId = -1
    }

    //region lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the fragment's view is requested again, the cached root is returned as is. This
        // keeps the existing renderer, listeners, observers and interactor instead of building a
        // second set.
        if (this::rootView.isInitialized) return rootView
        // Must come before the UI setup because setupUI reads output.streamManager() for camera
        // mirroring, and several listeners call output directly.
        setupVIPER()

        rootView = View.inflate(requireContext(), R.layout.fragment_videochat, null)

        // instantiateUIComponents has to run first because every later step uses the lateinit
        // views it assigns. updateView runs last so that the orientation-dependent layout is
        // applied once adapter and listeners exist.
        instantiateUIComponents()
        setupUI()
        setupListeners()
        setupObservingViewModels()
        initKeyboardHeightProviderAndObserver()
        translate()
        observeKeyEventChanges()
        updateView()

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Skips everything when the view was never built, because output and the views are
        // lateinit and set only in onCreateView.
        if (!this::rootView.isInitialized) return
        output.updateRemoteConfig(true, SharedPreferencesManager(requireContext()))
        keyboardHeightProvider?.observer = this
        // isPaused is set once onRequirePermissions has started the chat, so permissions are only
        // re-checked on resume before that point.
        if (!AppGlobals.isPaused) onRequirePermissions()
        // isReady is false while the screen is in the foreground and true after onPause;
        // onEndDialog reads it to choose between stopping the dialog and moving to the next user.
        AppGlobals.isReady = false
        output.attemptRelogin()
        output.updateBackgroundState()
        output.resumeLocalStream()
    }

    override fun onPause() {
        super.onPause()
        // Uses cubeLayout as the marker that onCreateView has completed its setup, so no lateinit
        // view or output is touched before it exists.
        if (!this::cubeLayout.isInitialized) return
        keyboardHeightProvider?.observer = null
        AppGlobals.isReady = true
        output.updateBackgroundState()
        // Captures the local camera view through a callback, crops it with BitmapUtils and hands
        // it to the interactor as the preview frame. The capture is requested before the local
        // stream is paused.
        localViewRenderer.captureScreenshot(object : AppRTCGLView.Handler {
            override fun onScreenshotReady(bitmap: Bitmap) {
                val croppedBitmap = BitmapUtils.cropBitmap(bitmap)
                output.updatePreviewFrame(croppedBitmap)
            }
        })
        output.pauseLocalStream()
        cubeLayout.hideInputView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer is cleared before the popup is dismissed, so the provider has no listener
        // left on this fragment once it is torn down.
        keyboardHeightProvider?.let {
            it.observer = null
            it.dismiss()
        }
        output.pauseLocalStream()
        // The stream manager is paused first, then disposed; after this the interactor's stream
        // manager is not used again by this fragment.
        output.disposeStreamManager()
    }
    //endregion lifecycle

    //region listeners region
    override fun onRootSelected() {
        // Runs when this tab becomes the selected root. It sets up the audio and Bluetooth
        // manager, starts the camera and microphone permission flow, then refreshes the layout for
        // the last recorded or current configuration.
        super.onRootSelected()
        initBluetoothPermissionHandler()
        onRequirePermissions()
        updateConfig(configuration ?: requireActivity().resources.configuration)
    }

    private fun initBluetoothPermissionHandler() {
        // The stream manager calls back when it needs Bluetooth access. BLUETOOTH_CONNECT and
        // POST_NOTIFICATIONS are then requested together with the optional request code, unless
        // permissionManager reports both as held.
        output.streamManager().initAudioAndBluetoothManager(requireContext(), object : StreamManager.BluetoothHandler {
            override fun onRequireBluetoothPermission() {
                val permissionsArray: Array<String> = arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                if (!permissionManager.hasPermissions(requireContext(), permissionsArray)) {
                    permissionManager.requestPermissions(this@VideoChatFragment, permissionsArray, GlobalConstants.requestCode.permissionOptionalCode)
                }
            }
        })
    }

    private fun initKeyboardHeightProviderAndObserver() {
        // The provider is a popup attached to rootView that reports keyboard height to
        // onKeyboardHeightChanged through its observer.
        val provider = KeyboardHeightProvider(activity, rootView)
        provider.observer = this
        keyboardHeightProvider = provider

        // the popup can only be shown once the parent view is attached to a window
        inputFieldContainer.post {
            val heightProvider = keyboardHeightProvider
            // Nothing is shown if the popup is already up or the parent still has no window token;
            // in the latter case this posted block does not retry.
            if (heightProvider != null && !heightProvider.isShowing) {
                val parentView = heightProvider.parentView
                if (parentView.windowToken != null) {
                    // ColorDrawable(0) is fully transparent, so the measuring popup stays
                    // invisible over the video.
                    heightProvider.setBackgroundDrawable(ColorDrawable(0))
                    heightProvider.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }
    }

    /**
     * Location gate used before relogin. While a popup is open the request is queued as GEO.
     * Otherwise a true result from the SIM-country check ends the method; if not,
     * ACCESS_COARSE_LOCATION is requested, or, when already granted, the interactor's geo check
     * with relogin runs on the UI thread.
     */
    internal fun maybeCheckGEOPermissionOrSimCountryAndRelogin() {
        if (!isAllPopupClosed()) {
            if (!pendingPopups.contains(PendingPopups.GEO)) pendingPopups.add(PendingPopups.GEO)
            return
        }

        if (output.checkSimCountryAndRelogin()) {
            return
        }

        val permissionArray = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        if (!permissionManager.hasPermissions(requireContext(), permissionArray)) {
            // isChecking is shared with onRequirePermissions, so a location prompt is not raised
            // while another permission check is already in progress.
            if (!AppGlobals.isChecking) {
                AppGlobals.isChecking = true
                permissionManager.requestPermissions(this, permissionArray, GlobalConstants.requestCode.permissionLocationCode)
            }
        } else {
            ThreadUtils.runOnUiThread {
                output.checkGeoLocationWithRelogin(requireActivity())
            }
        }
    }

    /**
     * Replays at most one queued popup per call. The first GEO entry found is checked, removed and
     * the method returns at once, so removing from the list never disturbs the loop; UNKNOW
     * entries stay in the queue.
     */
    private fun maybeShowPendingPopups() {
        val size = pendingPopups.size
        for (i in 0 until size) {
            val pendingPopup = pendingPopups[i]
            when (pendingPopup) {
                PendingPopups.GEO -> {
                    maybeCheckGEOPermissionOrSimCountryAndRelogin()
                    pendingPopups.removeAt(i)
                    return
                }
                else -> {}
            }
        }
    }

    /**
     * Requested through ActivityCompat on the activity, so the result goes to the activity rather
     * than to this fragment's onRequestPermissionsResult.
     */
    private fun maybeShowPushNotificationsPermission() {
        val permissionsArray = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        if (!permissionManager.hasPermissions(requireContext(), permissionsArray)) {
            ActivityCompat.requestPermissions(requireActivity(), permissionsArray, GlobalConstants.requestCode.permissionOptionalCode)
        }
    }

    override fun manageOrientation() {
        // SCREEN_ORIENTATION_SENSOR lets rotation follow the device sensor in every direction,
        // which feeds onConfigurationChanged.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * setupInitialParameters runs on every call once the view exists, even when this tab is not
     * selected. The permission flow itself runs only for the selected root, while no other check
     * is in progress and the chat has not been started yet (isPaused false).
     */
    override fun onRequirePermissions() {
        if (!this::rootView.isInitialized) return
        output.setupInitialParameters()
        if (!isRootSelected) return

        if (!AppGlobals.isChecking && !AppGlobals.isPaused) {
            AppGlobals.isChecking = true
            ThreadUtils.runOnUiThread {
                val permissionsArray = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE
                )
                // If any of camera, microphone or phone-state is missing, the system request goes
                // out and isChecking stays set on this path; the result comes back through
                // onRequestPermissionsResult.
                if (!permissionManager.hasPermissions(requireContext(), permissionsArray)) {
                    permissionManager.requestPermissions(this, permissionsArray)
                } else {
                    // With all three granted, the denied flags are cleared and isPaused is set so
                    // later calls skip this block. The interactor then sets up the chat and logs
                    // into the lobby. The progress bar shown here is hidden again in
                    // onLoginSuccess.
                    cubeLayout.progressBar.visibility = View.VISIBLE
                    AppGlobals.permissionState.cameraDenied = false
                    AppGlobals.permissionState.microphoneDenied = false
                    AppGlobals.permissionState.readPhoneStateDenied = false
                    AppGlobals.isChecking = false
                    if (AndroidVersionChecker.isTenOrHigher()) {
                        AppGlobals.permissionState.externalStorageDenied = false
                    }
                    AppGlobals.isPaused = true
                    output.setupInitialVideochat()
                    output.performLobbyLogin()
                    maybeShowPushNotificationsPermission()
                }
            }
        }
    }

    /**
     * Handling waits for the next layout pass, because updateInputField reads the laid-out heights
     * of main and appContainer, which only reflect the new orientation after layout. The one-shot
     * listener removes itself so later layouts do not re-apply the same configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val view = view ?: return
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                configuration = newConfig
                updateConfig(newConfig)
            }

        })
    }

    private fun updateConfig(configuration: Configuration, firstLoad: Boolean = false) {
        // Ignored until instantiateUIComponents has assigned cubeLayout, since updateView touches
        // the lateinit views.
        if (!this::cubeLayout.isInitialized) return
        updateView(configuration)
    }

    override fun manageSystemUi(configuration: Configuration) {
        // Only applies while this fragment is the selected root with no child fragment on its back
        // stack. Portrait hides just the status bar, landscape hides all system UI, and the style
        // of the navigation icons follows the negation of returnCondition.
        if (!isRootSelected || childFragmentManager.backStackEntryCount != 0) return
        val activity = requireActivity()
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            WindowUtils.hideStatusBar(activity)
        } else {
            WindowUtils.hideAllSystemUI(activity)
        }
        WindowUtils.setNavigationIconsLight(requireActivity(), !returnCondition)
        WindowUtils.setStatusIconsLight(requireActivity(), true)
        WindowUtils.setNavigationWhiteIfButtonedOrOld(requireActivity(), false)
    }

    override fun checkScreenOnAvailability() {
        // Keeps the display awake for the whole activity window while the video chat is used.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun observeKeyEventChanges() {
        val genericOwner = this
        // Null events are ignored. Media next and play advance to the next user, previous and
        // pause jump back to page 0, and every other key code is passed on to the stream manager.
        keyViewModel.keyEvent.observe(genericOwner) { previous ->
            val keyCode = previous ?: return@observe
            when (keyCode) {
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    cubeLayout.forceScrollToNextUser()
                }
                KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    cubeLayout.forceScrollToPage(0)
                }
                else -> {
                    output.streamManager().onKeyDown(keyCode)
                }
            }
        }
    }

    private fun setupListeners() {
        // Done on the soft keyboard sends the draft. Returning false does not consume the action,
        // so the framework's default handling for it still runs.
        inputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendMessageText()
            }
            return@setOnEditorActionListener false
        }

        updateAppView.setHandler(object : UpdateAppLayout.Handler {
            override fun updateAppClicked() {
                // The link comes from the login ticket data; if any part of that chain is null the
                // click does nothing.
                val url = VideoChatUser.videoChatData
                    .loginTicketData
                    ?.perOriginDataParsed
                    ?.url ?: return
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        })
        cubeLayout.cubeFragmentInterface = (object : CubeFragmentInterface {
            override fun onReplaceLastReported(bitmap: Bitmap) {
                this@VideoChatFragment.output.replaceLastReported(bitmap)
            }

            override fun changeStateDialog(opened: Boolean) {
                this@VideoChatFragment.output.changeStateDialog(opened)
            }

            override fun onShowInput(opened: Boolean) {
                showInputView()
            }

            // Sets the cube state to IGNORE_END before asking the interactor to stop, and resets
            // the chat to the welcome message. onEndDialog and onShowPopupWithBlackScreen use the
            // same order.
            override fun onStop() {
                cubeLayout.cubeState = CubeEndDialogState.IGNORE_END
                val welcome = requireActivity().getString(R.string.videochat_welcome_message)
                setSystemMessageText(welcome, CountryModel(), SystemMessageType.WELCOME)
                this@VideoChatFragment.output.stopDialog()
            }

            // The draft is cleared and a fresh preview frame is sent on every call. While a dialog
            // is open, the search message only replaces the chat when startDialogIgnored is true;
            // it uses the selected country, unlike onNext.
            override fun onShowSearch(startDialogIgnored: Boolean) {
                inputEditText.setText("")
                capturePreviewFrame()
                if (messagingState.isDialogOpened && !startDialogIgnored) {
                    return
                }

                cubeLayout.disableSearchPage(true)
                val searchingMessage =
                    requireActivity().getString(R.string.searching_the_partner)
                setSystemMessageText(searchingMessage, selectedCountryModel, SystemMessageType.SEARCH)
            }

            // Once the remote video shows its first frame, the volume is refreshed and a
            // screenshot of the remote view is stored through replaceLastReported.
            override fun onFirstFrameRendered() {
                this@VideoChatFragment.output.updateVolume()
                cubeLayout.remoteRender?.captureScreenshot(object : AppRTCGLView.Handler {
                    override fun onScreenshotReady(capturedBitmap: Bitmap) {
                        this@VideoChatFragment.output.replaceLastReported(capturedBitmap)
                    }
                })
            }

            // Unlike onShowSearch, this also starts a new dialog through the interactor. While a
            // dialog is already open, nothing happens beyond clearing the draft and capturing the
            // preview.
            override fun onNext() {
                DeveloperModeUtils.maybeReset()
                inputEditText.setText("")
                capturePreviewFrame()

                if (messagingState.isDialogOpened) {
                    return
                }

                cubeLayout.disableSearchPage(true)
                output.beginNewDialog()
                val searchingMessage =
                    requireActivity().getString(R.string.searching_the_partner)
                setSystemMessageText(searchingMessage, CountryModel(), SystemMessageType.SEARCH)
            }

            override fun onPageSettled(page: Int) {
                // System UI is re-applied only when LocalBuss lists no top video tab fragment, so
                // an overlaid tab keeps its own settings.
                if (LocalBuss.topVideoTabFragment.value.isEmpty()) {
                    manageSystemUi(resources.configuration)
                }
            }

            override fun onCurrentPageScrollStopAfterDragging(page: Int) {
                if (page == 0) {
                    this@VideoChatFragment.output.updateVolume()
                }
            }

            override fun onNeedImageForScrollView() {}

            // Switching is allowed when remote config marks it free for the login ticket's country
            // code (falling back to "ZZ") or the user is premium; otherwise the VIP dialog is
            // shown. The progress bar set here is hidden again by the presenter's onSwitchCamera
            // callback.
            override fun onSwitchCamera() {
                val countryCode = VideoChatUser.videoChatData.loginTicketData?.countryCode ?: "ZZ"
                val premium = SocialNetworkCurrentUser.isPremium
                if (FirebaseRemoteConfigService.firebaseRemoteConfigModel.isCameraSwitchFree(countryCode) || premium) {
                    this@VideoChatFragment.localCameraProgressBar.visibility = View.VISIBLE
                    this@VideoChatFragment.output.switchCamera()
                } else {
                    val dialog = AppUtils.createVipDialog(VipDialogType.FOLLOW)
                    dialog.show(parentFragmentManager, "Vip proposal")
                }
            }

            override fun onPageScrolled(positionOffset: Float, force: Boolean) {
                this@VideoChatFragment.output.hideVolume()
                // The offset reaches the activity's tab bar only outside the search state (unless
                // forced), and only in portrait or on a tablet. A phone in landscape never moves
                // the tab bar.
                if ((!messagingState.isSearchState || force) && (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || isTablet())) {
                    (requireActivity() as MainActivity).setupOffsetForTabBar(positionOffset)
                }
            }
        })

        cubeLayout.bottomView.setEmojiBoardHandler(object : BottomEmojiLayout.Handler {
            // A null emoji is ignored. Emoji go straight out through output.send, not through
            // translateAndSend as typed text does, and are then appended locally as an own
            // message.
            override fun emojiClicked(emoji: String?) {
                if (emoji == null) return
                output.send(emoji)
                ChatModelUtils.createSelfMessageModelWithString(emoji, messages, selectedCountryModel, selectedSexModel)
                cubeLayout.chatListAdapter.notifyItemChanged(messages.size - 1)
                cubeLayout.scrollToBottom()
            }
        })
        cubeLayout.bottomBanView.setHandler(object : BottomBanView.Handler {
            override fun onUnbanClicked(banModel: BanModel) {
                // The purchase start is logged to analytics before the interactor runs the unban
                // purchase for this ban model.
                FirebaseAnalitycsUtils.initiatePurchase(context)
                output.purchaseUnban(requireActivity(), banModel)
            }

            override fun onEndBan() {
                // When the ban period ends, the interactor logs in again, which should bring the
                // user back to a normal login result.
                output.relogin()
            }

            override fun onRulesClicked() {
                DeveloperModeUtils.reset()
                router.moveToRules(returnCondition)
            }
        })

        cubeLayout.translateLangSwitcher.setOnCheckedChangeListener { _, isChecked ->
            output.setupTranslateMessages(isChecked)
        }
        cubeLayout.areYouThereView.setHandler(object : AreYouThereLayout.Handler {
            override fun onOk() {
                cubeLayout.showStartScreen()
            }

            override fun onTimeOut() {
                output.clearShowAreYouThereState()
            }

        })
        cubeLayout.sexButton.setOnClickListener {
            output.changeSex()
        }
        cubeLayout.settingsImageButton.setOnClickListener {
            // Each tap on settings also counts a step toward developer mode before navigating.
            DeveloperModeUtils.stepToDeveloperModeByPushingSettings()
            router.moveToSettingsScreen(returnCondition)
        }
        cubeLayout.reportAbuseView.setHandler(object : MultipleReportAbuseLayout.Handler {
            override fun onAbuse(usersIds: Long) {
                output.reportUser(usersIds)
                cubeLayout.hideBottomLayout()
            }

            override fun onCancel() {
                cubeLayout.hideBottomLayout()
            }
        })
        cubeLayout.reportAbuseButton.setOnClickListener {
            showReportAbuseView()
        }
        cubeLayout.countryButton.setOnClickListener {
            router.moveToCountriesList(returnCondition, CountrySelectionCallback(this))
        }
        cubeLayout.inputFieldWithButtons.sendMessageImageButton.setOnClickListener {
            sendMessageText()
        }
    }


    private fun setupObservingViewModels() {
        // Each observer ignores null values. A logout event first clears all stream state for the
        // shared messagingState, and then the interactor logs out.
        setupViewModel(LogoutViewModel()).logoutEvent.observe(this) {
            if (it != null) {
                output.streamManager().clearAll(messagingState)
                output.logout()
            }
        }

        // A language change updates the chat language in the interactor, then re-translates the
        // visible texts through translate.
        setupViewModel(LanguageViewModel()).languageModel.observe(this) {
            if (it != null) {
                output.updateChatLanguage()
                translate()
            }
        }

        setupViewModel(ReloginViewModel()).reloginEvent.observe(this) {
            if (it != null) {
                output.relogin()
            }
        }
        val testRoomViewModel = setupViewModel(TestRoomViewModel())
        testRoomViewModel.testRoom.observe(this) {
            if (it != null) {
                // The test room flag switches the global room between "test" and "world" and
                // forces a relogin so the new room is used. The WebRTC semantic flag below is only
                // stored and triggers no relogin.
                GlobalConstants.app.room = if(it) "test" else "world"
                output.relogin()
            }
        }
        testRoomViewModel.useOldWebRTCSemantic.observe(this) {
            if (it != null) {
                GlobalConstants.app.useOldWebRTCSemantic = it
            }
        }
    }

    private fun sendMessageText() {
        val inputText = cubeLayout.inputFieldWithButtons.inputEditText.text.toString()

        // Emoji found in the draft update the emoji keyboard before anything else, even when the
        // message later turns out to be empty.
        val emojiList = EmojiUtils().extractEmojiListWith(inputText)
        cubeLayout.updateEmojiKeyboard(emojiList)

        // trims whitespace and control characters from both ends
        var trimmedStart = 0
        var trimmedEnd = inputText.length - 1
        var startFound = false

        // Characters with a code of 32 or less count as blank. For "  hi \n" (length 6) the start
        // moves from 0 to 2 at 'h', then the end moves from 5 to 3 at 'i', giving "hi". An
        // all-blank draft pushes the start past the end, and the result is empty.
        while (trimmedStart <= trimmedEnd) {
            val value: Char = if (!startFound) {
                inputText[trimmedStart]
            } else {
                inputText[trimmedEnd]
            }

            if (!startFound) {
                if (value.code <= ' '.code) {
                    trimmedStart += 1
                } else {
                    startFound = true
                }
            } else {
                if (value.code <= ' '.code) {
                    trimmedEnd -= 1
                } else {
                    break
                }
            }
        }

        // Line breaks inside the text are removed as well, so "a\nb" is sent as "ab".
        val text = inputText.subSequence(trimmedStart, trimmedEnd + 1).toString()
            .replace("\n", "")
            .replace("\r","")

        // A non-empty message is appended locally first, the field is cleared, and then the model
        // is handed to the interactor to translate and send. An empty one plays the field's
        // empty-input animation and nothing is sent.
        if (text != "") {
            val userMessageModel = ChatModelUtils.createSelfMessageModelWithString(text, messages, selectedCountryModel, selectedSexModel)
            cubeLayout.chatListAdapter.notifyItemChanged(messages.size - 1)
            cubeLayout.scrollToBottom()
            cubeLayout.inputFieldWithButtons.inputEditText.setText("")
            output.translateAndSend(userMessageModel)
        } else {
            cubeLayout.inputFieldWithButtons.animateEmptyInputMessage()
        }
    }

    /**
     * The local camera frame is captured asynchronously and passed to the interactor, which
     * updates the preview and sends it.
     */
    private fun capturePreviewFrame() {
        localViewRenderer.captureScreenshot(object : AppRTCGLView.Handler {
            override fun onScreenshotReady(bitmap: Bitmap) {
                output.updatePreviewFrameAndSend(bitmap)
            }
        })
    }

    /**
     * Update current message list, scroll down chat adapter and clear chat etc
     * @param text text to show
     * @param systemCountryModel countryModel to show in text messages
     * @param systemType type of the system message
     */
    private fun setSystemMessageText(text: String, systemCountryModel: CountryModel, systemType: SystemMessageType) {
        // The chat is emptied first, so a system message always replaces the whole conversation.
        // notifyDataSetChanged is used because items were removed, not just appended.
        ThreadUtils.runOnUiThread {
            messages.clear()
            ChatModelUtils.createSysMessageText(text, messages, systemCountryModel, systemType)
            cubeLayout.chatListAdapter.notifyDataSetChanged()
            cubeLayout.scrollToBottom()
        }
    }

    /**
     * Opens the rules for the welcome message, otherwise toggles the input view
     */
    private fun onChatMessageClicked(chatModel: ChatMessageModel) {
        when {
            chatModel.userType == UserType.SYSTEM && chatModel.sysType == SystemMessageType.WELCOME ->
                router.moveToRules(returnCondition)
            else -> cubeLayout.hideOrShowInputView()
        }
    }

    private fun isAllPopupClosed(): Boolean {
        return true
    }

    /**
     * The local renderer is initialised with the shared EGL context before onVideoTrackCreated
     * attaches a sink to it. It is not a media overlay and is mirrored according to the stream
     * manager's current camera.
     */
    private fun setupUI() {
        localViewRenderer.init(rootEglBaseContext, null)
        localViewRenderer.setZOrderMediaOverlay(false)
        localViewRenderer.setMirror(output.streamManager().isMirroredCamera)

        val listViewAdapter = ChatListRecyclerAdapter(requireContext(), messages, object : ChatListRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(chatModel: ChatMessageModel?) {
                if (chatModel != null) {
                    onChatMessageClicked(chatModel)
                }
            }

            override fun reportAbuseTapped() {
                showReportAbuseView()
            }
        })
        cubeLayout.setAdapterForChat(listViewAdapter)
        // Cube paging starts disabled and blocked until login. onLoginSuccess unblocks it, and
        // onUserLoginSuccess also enables it.
        cubeLayout.cube.setPagingEnabled(false)
        cubeLayout.cube.setPagingBlocked(true)
    }

    /** Uses to initialize dependency structure of videochat fragment */
    private fun setupVIPER() {
        // The presenter gets this fragment as its output. The interactor gets the presenter, the
        // app context, billing API, shared EGL context and the shared messagingState, so the
        // callbacks below are how the interactor's results reach the UI.
        val unityVideoChatPresenter =
            VideoChatPresenter(this)
        this.output = VideoChatInteractor(unityVideoChatPresenter,
            MainApplication.appContext,
            MainApplication.billingApi,
            rootEglBaseContext,
            messagingState)
        this.router = VideoChatRouter(this)
    }

    /**
     * Some views come from the root layout, others from cubeLayout or localViewLayout. The cube
     * gets the shared EGL context here, before setupUI and before any track callback.
     */
    fun instantiateUIComponents() {
        cubeLayout = rootView.findViewById(R.id.cubeFragment)
        cubeLayout.setEglBaseContext(rootEglBaseContext)
        val localViewLayout: LocalViewLayout = rootView.findViewById(R.id.localViewLayout)
        localCameraProgressBar = localViewLayout.findViewById(R.id.localCameraProgressBar)
        inputEditText = rootView.findViewById(R.id.chatInputField)
        inputFieldContainer = rootView.findViewById(R.id.chatContainerInputField)
        cubeLinearLayout = cubeLayout.cubeLinearLayout
        videoChatLinearLayout = rootView.findViewById(R.id.videoChatLinearLayout)
        updateAppView = cubeLayout.updateAppView
        inputLayerLayout = rootView.findViewById(R.id.inputLayout)
        inputLinearLayerLayout = rootView.findViewById(R.id.inputLinearLayout)
        mainConstraintLayout = rootView.findViewById(R.id.main)
        localViewRenderer = localViewLayout.localViewRenderer
    }

    override fun handleNavBarDisplay() {
        // The bottom navigation bar is shown exactly when returnCondition holds.
        val shouldShowNavBar = returnCondition
        shouldShowBottomNavBar = shouldShowNavBar
        super.handleNavBarDisplay()
    }

    /**
     * Shows the chat input field and forces the keyboard open
     */
    private fun showInputView() {
        inputFieldContainer.visibility = View.VISIBLE
        inputEditText.requestFocus()
        val keyboardUtils = KeyboardUtils()
        keyboardUtils.forceShowKeyboard(inputEditText, requireContext())
    }

    private fun showReportAbuseView() {
        // Any previous screenshot and the input view are cleared first. The panel opens only if it
        // is hidden and either a remote frame has been rendered or at least one user is already in
        // ConnectedUsersRepository's reported list.
        cubeLayout.updateReportAbuseBitmap(null)
        cubeLayout.hideInputView()
        if (!cubeLayout.reportAbuseView.isVisible) {
            if (cubeLayout.firstFrameRendered() || ConnectedUsersRepository.INSTANCE.reportedUserModels.size > 0) {
                // The remote screenshot arrives later through the callback, which sets it on the
                // panel and prepares the report. If remoteRender is null, the panel still opens
                // without an image.
                cubeLayout.remoteRender?.captureScreenshot(object : AppRTCGLView.Handler {
                    override fun onScreenshotReady(capturedBitmap: Bitmap) {
                        cubeLayout.updateReportAbuseBitmap(capturedBitmap)
                        output.prepareReport()
                    }
                })
                cubeLayout.showReportAbuseView()
            }
        }
    }

    private fun translate() {
        // Country names are re-translated before onSetupCountry refreshes the country button. The
        // welcome message is rebuilt only after lobby login, which also clears the current chat.
        CountriesDataSource.translate(requireContext())
        onSetupCountry(selectedCountryModel)
        cubeLayout.translate()
        if (messagingState.isLoggedInToLobby) {
            val welcome = requireActivity().getString(R.string.videochat_welcome_message)
            setSystemMessageText(welcome, CountryModel(), SystemMessageType.WELCOME)
        }
    }

    override fun onServerError(exception: Exception) {
        LocalNotificationCenter.postError(NotificationError.SERVER, exception)
    }

    override fun onVideochatServerError(exceptionString: String) {
        LocalNotificationCenter.postError(NotificationError.VIDEOCHAT_SERVER, Exception(exceptionString))
    }

    override fun onRequireSocialLogin() {
        // The error state is hidden before the forced logout notification is posted.
        cubeLayout.hideErrorState()
        LocalNotificationCenter.postForceLogout()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = requireActivity()
        permissionManager.handleOnRequestPermissionsResult(activity, permissions, grantResults) { result ->
            // The handler stores the permission state and either shows the denied dialog, re-runs
            // the geo check (location) or starts the chat. Any other result lets queued popups
            // proceed.
            VideoChatPermissionResultHandler(requestCode, this).result(result)
            if (requestCode != GlobalConstants.requestCode.permissionLocationCode) {
                maybeShowPendingPopups()
            }
        }
    }

    /**
     * Completes the flow started in onRequirePermissions: it stores a preview frame, hides the
     * progress bar, resets the chat to the welcome message, shows the start screen and unblocks
     * paging. The bottom navigation bar is unlocked and the layout refreshed only when remote
     * config does not restrict the app to video chat.
     */
    override fun onLoginSuccess() {
        localViewRenderer.captureScreenshot(object : AppRTCGLView.Handler {
            override fun onScreenshotReady(bitmap: Bitmap) {
                output.updatePreviewFrame(bitmap)
            }
        })
        cubeLayout.progressBar.visibility = View.GONE
        val welcome = requireActivity().getString(R.string.videochat_welcome_message)
        setSystemMessageText(welcome, CountryModel(), SystemMessageType.WELCOME)
        cubeLayout.showStartScreen()
        cubeLayout.setupErrorStateEnabled(false)
        cubeLayout.cube.setPagingBlocked(false)
        LocalNotificationCenter.postHideError(NotificationError.VIDEOCHAT_SERVER)
        if (!FirebaseRemoteConfigService.firebaseRemoteConfigModel.isOnlyVideoChatEnabled) {
            (requireActivity() as MainActivity).unlockBottomNavBar()
            updateConfig(configuration ?: requireActivity().resources.configuration)
        }
    }

    override fun onUnbanSuccess() {
        cubeLayout.showStartScreen()
    }

    override fun onNotifyChatAdapter(position: Int) {
        cubeLayout.chatListAdapter.notifyItemChanged(position)
        cubeLayout.scrollToBottom()
        cubeLayout.invalidate()
    }

    override fun onUserDataReceived(name: String?, connectedUserCountry: CountryModel, isDialogOpened: Boolean) {
        // Ignored while the are-you-there view is visible. setBottomKeyboardActive still runs when
        // the remote view width is unknown; only the preview and the system message are skipped.
        if (cubeLayout.areYouThereView.visibility == View.VISIBLE) return
        cubeLayout.disableSearchPage(false)
        cubeLayout.widthRemoteView?.let {
            val width = it.toInt()
            val previewImage = BitmapUtils.preparePreviewBitmap(name, width, requireContext())
            cubeLayout.prepareForStreamWithPreview(previewImage, isDialogOpened)
            // An empty or "ZZ" code shows the R.string.ZZ label instead of the translated name.
            // trimIndent drops the common indentation and the blank first and last lines, giving
            // two lines of text; the "{flag}" token is passed on inside the text as is.
            if (connectedUserCountry.code == "ZZ" || connectedUserCountry.code == "")
                setSystemMessageText(
                    """
                        ${requireActivity().getString(R.string.connection_established)}
                        {flag} ${requireActivity().getString(R.string.ZZ)}
                        """
                    .trimIndent(),
                    connectedUserCountry,
                    SystemMessageType.CONNECTED
                )
            else
                setSystemMessageText(
                    """
                        ${requireActivity().getString(R.string.connection_established)}
                        {flag} ${connectedUserCountry.translatedName}.
                        """
                    .trimIndent(),
                    connectedUserCountry,
                    SystemMessageType.CONNECTED
                )
        }
        cubeLayout.setBottomKeyboardActive(true)
    }

    override fun onSwitchCamera(isMirrored: Boolean, newCameraName: String?) {
        // Hides the progress bar that the cube's camera-switch handler showed, and mirrors the
        // local view for the new camera.
        localCameraProgressBar.visibility = View.GONE
        localViewRenderer.setMirror(isMirrored)
    }

    override fun onUserWithDevice(deviceExists: Boolean) {
        // userWithoutCameraTextView is shown when deviceExists is true and removed otherwise;
        // onPeerConnectionClose hides it as well.
        val visibility = if (deviceExists) View.VISIBLE else View.GONE
        cubeLayout.userWithoutCameraTextView.visibility = visibility
    }

    override fun onUserLoginSuccess(state: SocialLoginState) {
        cubeLayout.hideErrorState()
        // A successful social login enables and unblocks paging and clears the server error
        // banner.
        cubeLayout.cube.setPagingEnabled(true)
        cubeLayout.cube.setPagingBlocked(false)
        LocalNotificationCenter.postHideError(NotificationError.VIDEOCHAT_SERVER)
    }

    override fun onUserLoginSuccessWithUpdateView() {
        cubeLayout.hideErrorState()
        // The update screen locks paging and returns the cube to page 0, so the user stays on the
        // update prompt.
        cubeLayout.showUpdateScreen()
        cubeLayout.cube.setPagingEnabled(false)
        cubeLayout.cube.setPagingBlocked(true)
        cubeLayout.forceScrollToPage(0)
        LocalNotificationCenter.postHideError(NotificationError.VIDEOCHAT_SERVER)
    }

    override fun onUserLoginSuccessWith(banModel: BanModel) {
        cubeLayout.hideErrorState()
        // The ban view gets the selected sex. Paging is locked on page 0, and the bottom
        // navigation bar is hidden and locked.
        showBanView(banModel)
        cubeLayout.cube.setPagingEnabled(false)
        cubeLayout.cube.setPagingBlocked(true)
        cubeLayout.forceScrollToPage(0)
        LocalNotificationCenter.postHideError(NotificationError.VIDEOCHAT_SERVER)
        (requireActivity() as MainActivity).hideAndLockBottomNavigation()
    }

    private fun showBanView(banModel: BanModel) {
        banModel.setSexModel(selectedSexModel)
        cubeLayout.showBanViewWithModel(banModel)
    }

    override fun onUserLoginFailed(exceptionString: String?, state: SocialLoginState) {
        LocalNotificationCenter.postError(
            NotificationError.VIDEOCHAT_SERVER,
            Exception(exceptionString)
        )
        // After posting the error, paging is locked on page 0 and a relogin is requested
        // immediately.
        cubeLayout.showErrorState()
        cubeLayout.cube.setPagingEnabled(false)
        cubeLayout.cube.setPagingBlocked(true)
        cubeLayout.forceScrollToPage(0)
        output.relogin()
    }

    override fun onUserLoginClosed(state: SocialLoginState) {
        // A closed login locks paging on page 0 without showing an error.
        cubeLayout.cube.setPagingEnabled(false)
        cubeLayout.cube.setPagingBlocked(true)
        cubeLayout.forceScrollToPage(0)
    }

    override fun onUserLoginKicked() {
        cubeLayout.forceScrollToPage(0)
        cubeLayout.setupErrorStateEnabled(true)
        cubeLayout.showErrorState()
        // requireActivity throws when the fragment is detached; that and any other exception from
        // building or posting the message is swallowed, and the error state set above remains.
        try {
            LocalNotificationCenter.postError(
                NotificationError.VIDEOCHAT_SERVER,
                Exception(requireActivity().resources.getString(R.string.etot_polzovatiel_uzhie_zaloghinien_v_chatie_na_drughom_ustroistvie)),
                false
            )
        } catch (exception: Exception) {
        }
    }

    override fun onRemoveStream(stream: MediaStream) {
        // When the remote stream is removed, the noise layer is shown in its place.
        cubeLayout.setNoiseVisibility(View.VISIBLE)
    }

    override fun onVideoTrackCreated(videoTrack: VideoTrack) {
        // The local track feeds localViewRenderer through a ProxyVideoSink targeted at it.
        val proxyVideoSink = AppRTCGLView.ProxyVideoSink()
        proxyVideoSink.setTarget(localViewRenderer)
        videoTrack.addSink(proxyVideoSink)
    }

    override fun onVideoTrackAdded(videoTrack: VideoTrack?) {
        // A null track is ignored; otherwise the remote track is given to the cube to render.
        videoTrack?.let { cubeLayout.addTrack(it) }
    }

    @SuppressLint("DefaultLocale")
    override fun onSetupCountry(countryModel: CountryModel) {
        // Stores the country used for own and search messages. The button gets the uppercased
        // localized country label and the flag resource resolved from the country code.
        selectedCountryModel = countryModel
        val text = requireActivity().resources.getString(R.string.country)
        val upperCaseText = text.uppercase(Locale.getDefault())
        cubeLayout.countryButton.setupText(upperCaseText)
        val r = FlagResolver.getFlagResId(requireContext(), countryModel.code)
        cubeLayout.countryButton.setupDrawable(r)
    }

    /**
     * Adds an incoming message to the chat on the UI thread
     * @param value message text
     * @param currentUserCountryModel - countryModel of current user to show in text message
     * @param currentUserSexModel - sex of current user
     */
    override fun onUserMessage(
        value: String,
        currentUserCountryModel: CountryModel,
        currentUserSexModel: VideoChatSex
    ) {
        // As with own messages, only the last position is notified after the helper has added the
        // message.
        ThreadUtils.runOnUiThread {
            ChatModelUtils.createUserMessageModelWithString(value, messages, currentUserCountryModel, currentUserSexModel)
            cubeLayout.chatListAdapter.notifyItemChanged(messages.size - 1)
            cubeLayout.scrollToBottom()
        }
    }

    override fun onPeerConnectionClose() {
        cubeLayout.userWithoutCameraTextView.visibility = View.GONE
        // Clears the no-camera label and the remote preview image once the peer connection closes.
        cubeLayout.previewImageView.visibility = View.GONE
    }

    override fun onOnline(online: Long) {
        cubeLayout.onlineUsersView.setupOnline(online)
    }

    override fun onRequireUpdateCubeStateTo(state: CubeEndDialogState) {
        cubeLayout.cubeState = state
    }

    override fun onBeginDialog() {
        // Calls the default implementation from PresenterOutput and adds nothing; the qualified
        // super picks that interface's version explicitly.
        super<VideoChatContracts.PresenterOutput>.onBeginDialog()
    }

    override fun onEndDialog() {
        // isReady is true between onPause and onResume. In the background the dialog is stopped
        // and the cube returns to the start page with the welcome message. In the foreground the
        // cube moves straight on to the next user.
        if (AppGlobals.isReady) {
            cubeLayout.cubeState = CubeEndDialogState.IGNORE_END
            output.stopDialog()
            cubeLayout.cube.setCurrentItem(PageType.START_PAGE.ordinal, true)
            val welcome = requireActivity().getString(R.string.videochat_welcome_message)
            setSystemMessageText(welcome, CountryModel(), SystemMessageType.WELCOME)
        } else {
            cubeLayout.forceScrollToNextUser()
        }
    }

    @SuppressLint("DefaultLocale")
    override fun onSetupSex(sex: VideoChatSex) {
        // Runs on the UI thread. The sex button gets the uppercased localized label followed by a
        // colon and the model's drawable.
        ThreadUtils.runOnUiThread {
            selectedSexModel = sex
            val text = requireActivity().resources.getString(R.string.i_am)
            val upperCaseText = text.uppercase(Locale.getDefault())
            cubeLayout.sexButton.setupText("$upperCaseText:")
            cubeLayout.sexButton.setupDrawable(sex.imageDrawable)
        }
    }

    override fun onSetupTranslation(translation: TranslationStateModel) {
        // Sets the default state of the translate switch, whose changes go back to the interactor
        // through setupTranslateMessages.
        cubeLayout.setTranslateEnabledByDefault(translation.requireTranslateMessages)
    }

    override fun onRequireRemoteScreenshot(requestedRemoteVideoFrameData: RequestedInterlocutorVideoFrameData) {
        // Without a remote renderer the request is dropped. Otherwise RemoteScreenshotHandler
        // receives the bitmap together with the requested frame data.
        val renderer = cubeLayout.remoteRender ?: return
        renderer.captureScreenshot(RemoteScreenshotHandler(requestedRemoteVideoFrameData, this))
    }

    override fun onRequireScreenshotForBlackScreenPass() {
        // Local frame used by the interactor for its black-screen check.
        localViewRenderer.captureScreenshot(object : AppRTCGLView.Handler {
            override fun onScreenshotReady(bitmap: Bitmap) {
                output.screenshotForBlackScreenPassPrepared(bitmap)
            }
        })
    }

    override fun onReport() {
        // Local frame added to the interactor's reported images.
        localViewRenderer.captureScreenshot(object : AppRTCGLView.Handler {
            override fun onScreenshotReady(capturedBitmap: Bitmap) {
                output.addBitmapToReportedImages(capturedBitmap)
            }
        })
    }

    /**
     * Sets the app container's aspect ratio rather than any padding: 2:1 for a tablet in
     * landscape, 3:4 for square or small-square screens in portrait, and an empty ratio otherwise,
     * which removes the ratio constraint.
     */
    private fun updatePaddings() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        var container: View = rootView.findViewById(R.id.appContainer)
        val lp = container.layoutParams as ConstraintLayout.LayoutParams
        if (isLandscape && isTablet()) {
            lp.dimensionRatio = "2:1"
        } else if (!isLandscape && (isSquare() || isSmallSquare())) {
            lp.dimensionRatio = "3:4"
        } else {
            lp.dimensionRatio = ""
        }
        container.layoutParams = lp
    }

    private fun updateView(configuration: Configuration? = null) {
        // Orientation comes from the given configuration when one is passed, and from the current
        // resources otherwise. updatePaddings and updateInputField always read the current
        // resources.
        val isLandscape = configuration?.let {
            it.orientation == Configuration.ORIENTATION_LANDSCAPE
        } ?: (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

        updatePaddings()

        // All linear containers become horizontal in landscape. The input layer gets weight 1
        // there so it shares the row, and 0 in portrait.
        val orientation = if (isLandscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        videoChatLinearLayout.orientation = orientation
        cubeLinearLayout.orientation = orientation
        cubeLayout.setOrientation(orientation)
        updateAppView.orientation = orientation

        inputLinearLayerLayout.orientation = orientation

        val layerLayout: LinearLayout.LayoutParams = inputLayerLayout.layoutParams as LinearLayout.LayoutParams
        layerLayout.weight = if (isLandscape) 1f else 0f
        inputLayerLayout.layoutParams = layerLayout

        updateInputField()

        // If the input had focus before the change, the bottom layout is sized with the provider's
        // stored height for the new orientation and the keyboard is forced open again. Otherwise
        // the bottom layout is set inactive, using landscapeHeight as its value.
        if (inputEditText.isFocused) {
            if (isLandscape) {
                cubeLayout.updateBottomLayout(true, KeyboardHeightProvider.landscapeHeight)
            } else {
                cubeLayout.updateBottomLayout(true, KeyboardHeightProvider.portraitHeight)
            }
            showInputView()
        } else {
            cubeLayout.updateBottomLayout(false, KeyboardHeightProvider.landscapeHeight)
        }
    }

    private fun updateInputField() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        var land = KeyboardHeightProvider.landscapeHeight
        var port = KeyboardHeightProvider.portraitHeight

        // On tablets and square screens the app container is smaller than main, so half the height
        // difference is subtracted from both stored heights. For example, main 2000 px and
        // container 1600 px give diff 200, so a portrait height of 800 becomes a 600 margin.
        if (isTablet() || isSmallSquare() || isSquare()) {
            val container: ConstraintLayout = rootView.findViewById(R.id.appContainer)
            val diff = (mainConstraintLayout.height - container.height) / 2
            land -= diff
            port -= diff
        }
        val params: FrameLayout.LayoutParams = inputFieldContainer.layoutParams as FrameLayout.LayoutParams
        // When AndroidVersionChecker reports that no safe-area padding applies, the margin is 0 in
        // both orientations.
        val bottomMargin = if (AndroidVersionChecker.isApplySafeAreaPadding())
            if (isLandscape) land else port
        else
            0
        params.bottomMargin = bottomMargin
        inputFieldContainer.layoutParams = params
    }

    override fun onKeyboardHeightChanged(
        keyboardHeight: Int,
        keyboardOrientation: Int
    ) {
        var keyboardHeight = keyboardHeight

        // A height of zero or less means the keyboard is hidden. The input and bottom layout are
        // reset whatever the dialog state is.
        if (keyboardHeight <= 0) { //keyboard hidden
            inputFieldContainer.visibility = View.GONE
            cubeLayout.updateBottomLayout(false, keyboardHeight)
            return
        }

        // Positive heights are applied only during an open dialog, so the keyboard does not lift
        // the input on the start or search pages.
        if (!messagingState.isDialogOpened) {
            return
        }

        inputEditText.requestFocus()

        updateInputField()

        // The same diff is subtracted as in updateInputField; a 900 px keyboard with a diff of 200
        // gives a bottom margin of 700.
        if (isTablet() || isSquare() || isSmallSquare()) {
            val container: ConstraintLayout = rootView.findViewById(R.id.appContainer)
            val diff = (mainConstraintLayout.height - container.height) / 2

            keyboardHeight -= diff
        }

        val bottomMargin = if (AndroidVersionChecker.isApplySafeAreaPadding()) keyboardHeight else 0
        cubeLayout.updateBottomLayout(true, bottomMargin)
        inputFieldContainer.visibility = View.VISIBLE
    }

    override fun onRequireScreenshot(requestedVideoFrameData: RequestedVideoFrameData) {
        // Local frame passed back with the requested frame data to the interactor.
        localViewRenderer.captureScreenshot(object : AppRTCGLView.Handler {
            override fun onScreenshotReady(bitmap: Bitmap) {
                output.screenshotPrepared(bitmap, requestedVideoFrameData)
            }
        })
    }

    override fun onRequestScreenshotForAdmin(areYouThereModel: AreYouThereModel) {
        // Local frame passed to the interactor for the are-you-there request.
        localViewRenderer.captureScreenshot(object : AppRTCGLView.Handler {
            override fun onScreenshotReady(bitmap: Bitmap) {
                output.screenshotForAdminAreYouTherePrepared(bitmap, areYouThereModel)
            }
        })
    }

    override fun onStreamAdded(stream: MediaStream) {
    }

    override fun onShowPopupWithBlackScreen(
        areYouThereModel: AreYouThereModel,
        userActivityFrameModel: UserActivityFrameModel
    ) {
        // Ends the current dialog in the same order as onEndDialog's background path, and also
        // shows the are-you-there view with this model.
        cubeLayout.cubeState = CubeEndDialogState.IGNORE_END
        cubeLayout.showAreYouThereView(areYouThereModel)
        output.stopDialog()
        cubeLayout.cube.setCurrentItem(PageType.START_PAGE.ordinal, true)
        val welcome = requireActivity().getString(R.string.videochat_welcome_message)
        setSystemMessageText(welcome, CountryModel(), SystemMessageType.WELCOME)

        // With motion checking enabled, the stream manager watches localViewRenderer using the
        // model's picture threshold and currentTime * 2 - 1 (currentTime 5 gives 9). Each passed
        // call resets the countdown while the view is still visible.
        if (areYouThereModel.checkMotionEnabled) {
            output.streamManager().startTrackBlackScreen(object : StreamManager.BlackScreenWatchInterface {
                override fun passed() {
                    if (cubeLayout.areYouThereView.visibility == View.VISIBLE) {
                        cubeLayout.areYouThereView.resetCountDownTimer()
                    }
                }
            }, userActivityFrameModel.pictureThreshold, userActivityFrameModel.currentTime * 2 - 1, localViewRenderer)
        }
    }

    override fun onVideochatUserRequireFieldsModel(videochatUserRequireFieldsModel: VideochatUserRequireFieldsModel) {
        // The VPN check takes precedence; the geo check runs only when no VPN check is required.
        if (videochatUserRequireFieldsModel.isRequireCheckVPN) {
            output.checkVPNStatus(requireActivity())
        } else if (videochatUserRequireFieldsModel.isRequireCheckGeoLocation) {
            maybeCheckGEOPermissionOrSimCountryAndRelogin()
        }
    }

    override fun onCountryButton(visible: Boolean) {
        // GONE rather than INVISIBLE, so the button gives up its space when hidden.
        cubeLayout.countryButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * True on tablets, or in portrait outside the search state. It decides bottom navigation
     * visibility and the style of the navigation icons, and it is the argument passed to the
     * router's screens.
     */
    private val returnCondition: Boolean
        get() = isTablet() || (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !messagingState.isSearchState)

    override fun onChatSelectedWith(socialNetworkUser: SocialNetworkUser) {
        // Uses the default behaviour from ChatOriginFragment unchanged.
        super<ChatOriginFragment>.onChatSelectedWith(socialNetworkUser)
    }

    /**
     * Only GEO is acted on by maybeShowPendingPopups; any other entry is skipped.
     */
    enum class PendingPopups {
        GEO,
        UNKNOW
    }
}
