/*
 * Builds the app's tab shell: five fragment containers, one per bottom-bar tab, with only one
 * visible at a time. It routes intent URIs, notification extras and stored deep-link state to the
 * matching tab, or pushes a profile onto a tab root. Most wiring waits for the remote-config
 * handler, because containersList stays empty until that handler fires. Anything that reads the
 * visible container must therefore run after it. Shared values such as insets, keyboard height,
 * nav-bar visibility and chat requests go out through LocalBuss. onResume, onPause and onDestroy
 * swap the keyboard observer, AppGlobals.isReady, activityWrapper's context and the static
 * instance.
 */
package com.jalneto.socialNetwork

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.backup.BackupManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RemoteViews
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import chat.ometv.dating.MainApplication
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.evneren.GlobalConstants.Companion.app
import com.evneren.GlobalConstants.Companion.uriPaths
import com.pelveZa.KeyViewModel
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.profile.socialNetworkUser.SocialLimitsData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.jalneto.socialNetwork.activity.RestoreDataUseCase
import com.jalneto.socialNetwork.activity.SetupActivityBroadcasts
import com.jalneto.socialNetwork.activity.SubscribeFirebaseTokenUpdateUseCase
import com.jalneto.socialNetwork.search.SearchFragment
import com.jalneto.socialNetwork.search.SearchType
import com.jalneto.socialNetwork.search.searchPhotosDataSource.ItemClickListener
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileFragment
import com.valrebex.ui.rootfragments.RootSearchFragment
import com.service.FirebaseConfigModel
import com.service.FirebaseFetchType
import com.service.FirebaseRemoteConfigService
import com.ui.NavigationInsetPadding
import com.ui.StatusBarInsetPadding
import com.ui.bottomnavbar.BottomNavBar
import com.utils.AndroidVersionChecker
import com.utils.BaseFragment
import com.utils.LocalAnalytics
import com.utils.LocalBuss
import com.utils.OmeBackUpAgent
import com.utils.PermissionManager
import com.utils.RootFragment
import com.utils.SharedPreferencesManager
import dagger.hilt.android.AndroidEntryPoint
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import app.network.AppGlobals
import app.network.HttpMethod
import app.network.UserApi
import logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import core.ActivityWrapper
import app.flags.FlagResolver
import repository.MessageRepository
import repository.SocketMessagesRepository
import app.favorites.SubscribeToUserUseCase
import java.lang.reflect.Field
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(),
    KeyboardHeightListener {

    @Inject
    lateinit var messageRepository: MessageRepository

    @Inject
    lateinit var subscribeToUserUseCase: SubscribeToUserUseCase

    @Inject
    lateinit var restoreDataUseCase: RestoreDataUseCase

    @Inject
    lateinit var socketMessagesRepository: SocketMessagesRepository

    @Inject
    lateinit var subscribeFirebaseUseCase: SubscribeFirebaseTokenUpdateUseCase

    @Inject
    lateinit var activityWrapper: ActivityWrapper

    lateinit var bottomNavBar: BottomNavBar

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Receives every key-up code from onKeyUp.
     */
    private val keyViewModel: KeyViewModel by viewModels()
    /**
     * Built in onCreate once the injected socket repository exists; listeners are attached in the
     * config handler and detached in onDestroy.
     */
    private lateinit var listenerSetter: SetupActivityBroadcasts

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any other setup; onDestroy clears it only if it still points at this
        // instance.
        instance = this

        listenerSetter = SetupActivityBroadcasts(socketMessagesRepository)
        LocalAnalytics.setShouldGatherLogs(false)
        // Writes a separator, timestamp and separator to the log, marking where this activity's
        // session starts.
        Logger.i("|".repeat(25))
        Logger.i(Date().toString())
        Logger.i("|".repeat(25))
        // Re-pointed on every resume as well, because onDestroy switches it to the application
        // context.
        activityWrapper.context = this@MainActivity

        // The callback is created enabled (true), so back presses reach handleOnBackPressed from
        // the start.
        onBackPressedDispatcher.addCallback(onBackPressedListener)

        com.service.NotificationManager.resetLongTimeWithoutEnterRequestCode(baseContext, 0)
        CountriesDataSource.translate(baseContext)

        setContentView(R.layout.activity_main)
        val mainActivityRoot = findViewById<ConstraintLayout>(R.id.activityRoot)

        val statusBarInsetsPadding = findViewById<StatusBarInsetPadding>(R.id.inset_padding_top)
        // Each applied inset is published through LocalBuss for other screens; lifecycleScope ties
        // the write to this activity's lifetime.
        statusBarInsetsPadding.insetApplied = {
            lifecycleScope.launch {
                LocalBuss.insetTop.value = it
            }
        }
        val navigationBarInsetsPadding =
            findViewById<NavigationInsetPadding>(R.id.inset_padding_bottom)
        navigationBarInsetsPadding.insetApplied = {
            lifecycleScope.launch {
                LocalBuss.insetBottom.value = it
            }
        }

        bottomNavBar = findViewById(R.id.bottomNavBar)

        // The collector ignores every value. Collecting only keeps the token-update flow active
        // until the activity's scope is cancelled.
        lifecycleScope.launch {
            subscribeFirebaseUseCase.execute().collect {
            }
        }
        restoreDataUseCase.execute()
        maybeShowPushNotificationsPermission()

        val handler: FirebaseRemoteConfigService.Handler = object : FirebaseRemoteConfigService.Handler {
            override fun onFetched(firebaseRemoteConfigModel: FirebaseConfigModel) {
                // Reads the service's static model rather than the handler parameter.
                val bottomNavigationSetup =
                    FirebaseRemoteConfigService.firebaseRemoteConfigModel.socialSettingsContainerModel.socialSettingsModel.bottomNavigationSetup

                val userProfileContainer =
                    findViewById<FragmentContainerView>(R.id.user_profile_nav_host_id)
                val searchContainer =
                    findViewById<FragmentContainerView>(R.id.search_nav_host_id)
                val videoChatContainer =
                    findViewById<FragmentContainerView>(R.id.videochat_nav_host_id)
                val messagesNavHostIdContainer =
                    findViewById<FragmentContainerView>(R.id.messages_nav_host_id)
                val favoritesContainer =
                    findViewById<FragmentContainerView>(R.id.favorites_nav_host_id)
                // Replaces the empty initial list; currentRoot, back handling and
                // currentSelectedNavHostId all depend on this list.
                containersList = listOf<FragmentContainerView>(
                    userProfileContainer,
                    searchContainer,
                    videoChatContainer,
                    messagesNavHostIdContainer,
                    favoritesContainer
                )

                // Captured by the click lambda and overwritten on each click, so it always holds
                // the last selected container.
                var currentContainer: FragmentContainerView = userProfileContainer
                // Maps the tab key to a container, and any unknown key falls back to profile. For
                // example, the messages key makes the messages container VISIBLE and the other
                // four GONE. Every other root gets onRootUnselected, even ones that were already
                // hidden. A double tap calls handleRootFragmentDoubleTabClick instead of
                // onRootSelected.
                bottomNavBar.onButtonClickListener = { selectedType: String, isDoubleTablick: Boolean ->
                    AppGlobals.currentUrl = selectedType

                    currentContainer = if (selectedType == app.profileTab) {
                        userProfileContainer
                    } else if (selectedType == app.searchTab) {
                        searchContainer
                    } else if (selectedType == app.videochatTab) {
                        videoChatContainer

                    } else if (selectedType == app.messagesTab) {
                        messagesNavHostIdContainer

                    } else if (selectedType == app.favoritesTab) {
                        favoritesContainer

                    } else {
                        userProfileContainer
                    }

                    containersList.forEach {
                        it.visibility =
                            if (it == currentContainer) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        if (it == currentContainer) {
                            // Each container is expected to host a RootFragment; any other
                            // fragment makes this cast throw ClassCastException.
                            val rootFragment = currentContainer.fragment as RootFragment<*>
                            if (!isDoubleTablick) {
                                // Selection waits until the root finishes initialising, so a tab
                                // chosen very early still gets its callback.
                                rootFragment.executeWhenInitFinished {
                                    rootFragment.onRootSelected()
                                }
                            } else {
                                rootFragment.handleRootFragmentDoubleTabClick()
                            }
                        } else {
                            val rootFragment = it.fragment as RootFragment<*>
                            rootFragment.onRootUnselected()
                        }
                    }
                }

                // The bar is rebuilt in config order, and keys with no entry in bottomNavBar.tabs
                // are skipped. A config list of three keys where only two exist in tabs yields two
                // buttons, in the order the config gives.
                bottomNavBar.buttonContainer.removeAllViews()
                bottomNavigationSetup.items.forEach { key ->
                    if (bottomNavBar.tabs.containsKey(key)) {
                        val tabModel = bottomNavBar.tabs[key]!!
                        bottomNavBar.buttonContainer.addView(tabModel.tabView)
                        tabModel.tabView.visibility = View.VISIBLE
                        tabModel.clickView.setOnClickListener(
                            ItemClickListener(
                                0x8,
                                bottomNavBar,
                                tabModel
                            )
                        )
                        bottomNavBar.tabItems.add(tabModel)
                    }
                }
                // Back handling returns to this tab before it allows the activity to finish.
                bottomNavBar.defaultTab = bottomNavigationSetup.defaultTab

                bottomNavBar.selectTab(bottomNavigationSetup.defaultTab)

                // Broadcast listeners and the session update start only after config arrives, not
                // directly in onCreate.
                listenerSetter.attachListeners(this@MainActivity, messageRepository)
                SocialNetworkCurrentUser.updateSession(baseContext)

                setupSocialNetworkCountriesList()
                updateLimits()

                // A stored ban overrides all routing and forces locked video chat. Otherwise an
                // intent URI wins. Notification extras and pending deep-link state are applied
                // only when the intent has no URI.
                val isBanned = detectIfBanned()
                if (isBanned) {
                    selectVideoChatAndLockTabbar()
                } else if (!parseIntentAction()) {
                    parseNotificationBundle()
                    checkAndApplyDeepLinkState()
                }
            }
        }

        updateBottomNavigationSetup(handler)

        // The observer is attached in onResume and removed in onPause.
        keyboardHeightProvider = KeyboardHeightProvider(this, mainActivityRoot)

        lifecycleScope.launch {
            // Reads every field of the flags drawable class and keeps those whose names begin with
            // "flag_by_cd_". The text after the last underscore becomes the key. For example,
            // flag_by_cd_us gives the key "us" plus its resource id. getIdentifier returns 0 for a
            // name it cannot resolve. lifecycleScope uses the main dispatcher, so this loop runs
            // on the UI thread.
            val flags = utils.chat.flags.R.drawable::class.java.declaredFields

            flags.forEach { field: Field ->
                if (field.name.startsWith("flag_by_cd_")) {

                    val countryCode =
                        field.name.split("_")
                            .last()
                            .lowercase(Locale.ROOT)
                    val resId: Int = resources.getIdentifier(
                        field.name,
                        "drawable",
                        applicationContext.packageName
                    )
                    (FlagResolver.flagResIds)[countryCode] = resId
                }
            }
        }

        // store a ban ID and request a backup when none is saved yet
        if (null == OmeBackUpAgent.getBanID(applicationContext)) {
            OmeBackUpAgent.saveBanID(applicationContext)
            // dataChanged schedules a backup pass, so the newly saved ban ID enters the backup
            // set.
            val backUpManager = BackupManager(applicationContext)
            backUpManager.dataChanged()
        }

        lifecycleScope.launch {
            launch {
                // Runs in its own child coroutine, because collect never returns and would
                // otherwise block the subscription below.
                LocalBuss.navBarVisible.collect { navBarVisible ->
                    if (navBarVisible) {
                        showBottomNavigation()
                    } else {
                        hideBottomNavigation()
                    }
                }
            }

            // Cancels any earlier subscription so that two collectors never update the bar at
            // once.
            subscribeJob?.cancel()
            subscribeJob = launch {
                // Uses the id known when the coroutine starts. Each non-null emission refreshes
                // the bar's user display and replaces SocialNetworkCurrentUser.data.
                subscribeToUserUseCase.execute(SocialNetworkCurrentUser.safeId()).collect {
                    it?.let {
                        bottomNavBar.setUser(it.data)
                        SocialNetworkCurrentUser.data = it.data
                        val newMessagesCount = it.data.newMessagesCount
                        Logger.i("new messages newMessagesCount $newMessagesCount")
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the extras hold a Uri under "uri_action_data"; a value of any other
     * type casts to null and gives false.
     */
    private fun parseIntentAction(): Boolean {
        intent?.extras?.let { bundle ->
            val uri = bundle.get("uri_action_data") as? Uri
            if (uri != null) {
                parseUriAction(uri)
                return true
            }
        }
        return false
    }

    /**
     * Consumes the pending deep link once, and it is cleared even when routing happens. FAVORITE
     * and any other unmatched type fall to the profile route with linkId.
     */
    private fun checkAndApplyDeepLinkState() {
        val deepLinkState = AppGlobals.listener
        if (deepLinkState != null) {
            val type = deepLinkState.linkType
            val id = deepLinkState.linkId
            when (type) {
                LinkTypeString.PROFILE -> launchProfileRoute(id)
                LinkTypeString.PROFILE_WITH_PHOTO -> launchProfileRoute(
                    id,
                    deepLinkState.photoId
                )
                LinkTypeString.SEARCH_USERS -> launchSearchRoute(deepLinkState.queryJson)
                LinkTypeString.SEARCH_PHOTOS -> launchSearchPhotosRoute(deepLinkState.queryJson)
                LinkTypeString.VIDEOCHAT -> launchVideoChatRoute()
                else -> launchProfileRoute(id)
            }
        }
        AppGlobals.listener = null
    }

    private fun checkReadExternalStoragePermission() {
        val permissionsManager = PermissionManager()
        // From API 33 the media-images permission replaces the storage-read permission; a request
        // is made only if the chosen one is missing.
        var permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (AndroidVersionChecker.is33OrHigher()) {
            permissions = arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES
            )
        }

        if (!permissionsManager.hasPermissions(applicationContext, permissions)) {
            permissionsManager.requestPermissions(this, permissions)
        }
    }

    /**
     * Edit profile starts the Facebook and VK sign-ins from this activity, so their results come
     * here; they are handed on to it when it is on top, as LoginActivity hands on its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (currentRoot.childFragmentManager.fragments.lastOrNull() as? EditProfileFragment)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both values arrive as strings. A non-numeric value makes toInt or toLong throw
     * NumberFormatException. Type "2" with userId "42" opens the conversation with 42, and type
     * "1" opens the profile. Any other or missing type with a userId also opens the profile.
     * Without a userId nothing happens.
     */
    private fun parseNotificationBundle() {
        // parse notification bundle
        intent?.extras?.let { bundle ->
            val linkTypeStr = bundle.getString("kViewControllerLinkType")
            val linkType = linkTypeStr?.toInt()
            val notififyingUserId = bundle.getString("userId")?.toLong()
            if (linkType != null && linkType == LinkType.PROFILE.value) {
                notififyingUserId?.let {
                    launchProfileRoute(it)
                }
            } else if (linkType != null && linkType == LinkType.MESSAGES.value) {
                notififyingUserId?.let {
                    launchConversationRoute(it)
                }
            } else if (notififyingUserId != null) {
                launchProfileRoute(notififyingUserId)
            }
        }
    }

    /**
     * The !! fails when no container is visible, for example before the config handler has built
     * the tab bar.
     */
    private val currentRoot: RootFragment<BaseFragment>
        get() {
            val currentContainer = containersList.firstOrNull { it.visibility == View.VISIBLE }!!
            return currentContainer.fragment as RootFragment<BaseFragment>
        }

    /**
     * For the signed-in user's own id, the method only switches to the profile tab. Any other id
     * switches to search and pushes a profile there. currentRoot is read after selectTab, so the
     * method relies on selectTab making the search container visible at once.
     */
    private fun launchProfileRoute(userId: Long) {
        val rootFragment =
            if (SocialNetworkCurrentUser.data?.id == userId) {
                bottomNavBar.selectTab(app.profileTab)
                return
            } else {
                bottomNavBar.selectTab(app.searchTab)
                currentRoot
            }
        rootFragment.executeWhenInitFinished {
            val userModel = SocialNetworkUser(SocialNetworkUserData(userId))
            val y = UserProfileFragment.newInstance(R.id.child_fragment_container, userModel = userModel)
            rootFragment.pushFragment(y)
        }
    }

    private fun launchProfileRoute(userId: String, photoID: String? = null) {
        // The target counts as the current user when it matches either the alias or the numeric id
        // as text. As in the Long overload, the push waits until the root finishes initialising.
        val rootFragment =
            if (SocialNetworkCurrentUser.data?.alias != userId && SocialNetworkCurrentUser.data?.id.toString() != userId) {
                bottomNavBar.selectTab(app.searchTab)
                currentRoot
            } else {
                bottomNavBar.selectTab(app.profileTab)
                return
            }
        rootFragment.executeWhenInitFinished {
            // Unlike the Long overload, the user data stays empty and the alias or numeric text
            // goes in as the second argument.
            val userModel = SocialNetworkUser(SocialNetworkUserData(), userId)
            rootFragment.pushFragment(
                UserProfileFragment.newInstance(
                    R.id.child_fragment_container,
                    userModel = userModel, pendingPhotoItemId = photoID
                )
            )
        }
    }

    private fun launchConversationRoute(userId: Long) {
        // A notification for messages goes through the same path as an explicit chat request.
        forceSelectChat(SocialNetworkUser(SocialNetworkUserData(userId)))
    }

    /**
     * The search root must be a RootSearchFragment whose inner root is a SearchFragment; otherwise
     * the casts throw. The link's query JSON is stored before the pager moves, and the page index
     * is the ordinal of SearchType.USERS.
     */
    private fun launchSearchRoute(jsonStr: String? = null) {
        bottomNavBar.selectTab(app.searchTab)
        val rootFragment: RootSearchFragment = currentRoot as RootSearchFragment
        rootFragment.rootFragment.executeWhenInitFinished {
            val searchType = SearchType.USERS.ordinal
            jsonStr?.let {
                (rootFragment.rootFragment as SearchFragment).commonSearchModelStringFromLink = it
            }
            (rootFragment.rootFragment as SearchFragment).viewPager.currentItem = searchType
        }
    }

    /**
     * Same flow as launchSearchRoute, but it opens the page at SearchType.PHOTO's ordinal.
     */
    private fun launchSearchPhotosRoute(jsonStr: String? = null) {
        bottomNavBar.selectTab(app.searchTab)
        val rootFragment: RootSearchFragment = currentRoot as RootSearchFragment
        rootFragment.rootFragment.executeWhenInitFinished {
            val searchType = SearchType.PHOTO.ordinal
            jsonStr?.let {
                (rootFragment.rootFragment as SearchFragment).commonSearchModelStringFromLink = it
            }
            (rootFragment.rootFragment as SearchFragment).viewPager.currentItem = searchType
        }
    }

    private fun launchVideoChatRoute() {
        bottomNavBar.selectTab(app.videochatTab)
    }

    /**
     * Requests notification posting only when it is not already granted; the request uses the
     * shared optional-permission request code.
     */
    private fun maybeShowPushNotificationsPermission() {
        val permissionsManager = PermissionManager()
        val permissions = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        )

        val appContext = baseContext
        val noPermissions = !permissionsManager.hasPermissions(appContext, permissions)

        if (noPermissions) {
            ActivityCompat.requestPermissions(
                this,
                permissions,
                GlobalConstants.requestCode.permissionOptionalCode
            )
        }
    }

    /**
     * Builds a one-off notification whose intent carries the same extra keys that
     * parseNotificationBundle reads.
     */
    private fun makeTestNotification() {
        val appContext = baseContext
        val intent = Intent(appContext, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("userId", 186315090)
            putExtra("kViewControllerLinkType", 1)
        }
        // The platform requires PendingIntent mutability to be stated explicitly on newer Android
        // versions, and this intent is immutable.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(appContext, 0, intent,
            PendingIntent.FLAG_IMMUTABLE)

        val customView =
            RemoteViews(
                appContext.packageName,
                R.layout.layout_push_notification
            )
        customView.setTextViewText(R.id.notificationTitleTextView, "test follow")
        customView.setTextViewText(R.id.notificationBodyTextView, "lalalala")

        // Build notification
        with(appContext) {
            // The channel id joins the app name and the package name.
            val notificationId = "${getString(R.string.app_name)}.${packageName}"
            val builder = NotificationCompat.Builder(this, notificationId)
                .setContent(customView)
                .setSmallIcon(R.drawable.ic_action_name)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.ometvOrangeColor))
                .setColorized(true)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent)

            val notification = builder.build()

            // Publish notification
            val notificationManager =
                this@MainActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Id 0 is fixed, so each call replaces this app's earlier notification with id 0.
            notificationManager.notify(0, notification)
        }
    }

    /**
     * Known paths go to video chat or search, and any other path is treated as a profile. For
     * example, "/id123" becomes prefix "id" and the number 123, with matching lengths, so it takes
     * the Long route. "/id0123" parses to 123, but its length is 3 against 4, so "id0123" takes
     * the String route. "/john" is not numeric and takes the String route as "john".
     */
    private fun parseUriAction(uri: Uri) {

        when (uri.path) {
            uriPaths.main -> launchVideoChatRoute()
            uriPaths.empty -> launchVideoChatRoute()
            uriPaths.videochat -> launchVideoChatRoute()
            uriPaths.searchUsers -> launchSearchRoute()
            uriPaths.searchPhotos -> launchSearchPhotosRoute()
            else -> {

                // uri path is "/" + "id" + numeric id
                val str = uri.path?.drop(1)

                if (str != null) {
                    val maybeIdPrefix = str.take(2)
                    val maybeId = str.drop(2)
                    val userId: Long? = maybeId.toLongOrNull()

                    // True exactly when the parse succeeded, because toString of a non-null Long
                    // is never null.
                    val isLong = userId?.toString() != null

                    if (isLong) {
                        if (maybeIdPrefix.lowercase() == "id"
                            && userId.toString().length == maybeId.length
                        ) {
                            launchProfileRoute(userId!!)
                        } else {
                            launchProfileRoute(str)
                        }
                    } else {
                        launchProfileRoute(str)
                    }
                }
            }
        }
    }

    /**
     * The key code is recorded and still passed to super, so default handling continues.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        keyViewModel.setEvent(keyCode)
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Only the visible container's root is asked to handle back. If it declines, the bar returns
     * to the default tab, or finishes the activity when the default tab is already shown. The
     * return leaves handleOnBackPressed entirely.
     */
    private val onBackPressedListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            containersList.forEach { rootFragment ->
                if (rootFragment.visibility == View.VISIBLE) {
                    val root = rootFragment.fragment as RootFragment<*>
                    if (!root.handleRootBack()) {
                        bottomNavBar.run {
                            if (selectedTab != defaultTab) {
                                selectTab(defaultTab)
                                return
                            } else {
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls the callback directly, so other callbacks registered on the dispatcher are not
     * consulted on this path.
     */
    override fun onBackPressed() {
        onBackPressedListener.handleOnBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer instance, created before this one is destroyed, from
        // being cleared.
        if (instance === this) instance = null

        // Falls back to the application context so the wrapper stops referring to this destroyed
        // activity.
        activityWrapper.context = applicationContext
        MainApplication.billingApi.endConnection()
        listenerSetter.detachListeners()
        finish()
    }

    private fun detectIfBanned(): Boolean {
        // Any stored ban string counts as banned; its content is not inspected.
        val banDataString = sharedPreferencesManager.fetchBanDataString()
        return banDataString != null
    }

    private val delay: Long = GlobalConstants.ui.animationDuration / 2
    var containersList: List<FragmentContainerView> = ArrayList()

    /** The id of the tab container now shown, -1 before the bar is built. */
    val currentSelectedNavHostId: Int
        get() = containersList.firstOrNull { it.visibility == View.VISIBLE }?.id ?: -1

    /**
     * Equals the messages container's id, so comparing it with currentSelectedNavHostId shows
     * whether messages is the visible tab.
     */
    val messagesNavHostId: Int = R.id.messages_nav_host_id

    private val FragmentContainerView.fragment: androidx.fragment.app.Fragment
        get() = getFragment()

    companion object {
        /** The running activity (read by the FCM service to skip message notifications for the open tab). */
        var instance: MainActivity? = null
    }

    private fun showBottomNavigation() {
        bottomNavBar.showNavBar()
    }

    private fun hideBottomNavigation() {
        bottomNavBar.hideNavBar()
    }

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Only the height is published; the orientation is ignored.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        LocalBuss.keyboardHeight.value = height
    }

    override fun onPause() {
        super.onPause()

        // Set to true while paused and reset to false in onResume.
        AppGlobals.isReady = true
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
        keyboardHeightProvider?.dismiss()
    }

    override fun onResume() {
        super.onResume()

        activityWrapper.context = this@MainActivity

        AppGlobals.isReady = false
        keyboardHeightProvider?.setKeyboardHeightObserver(this@MainActivity)
    }

    /**
     * Integer codes compared with the notification extra. Only PROFILE and MESSAGES have their own
     * branch in parseNotificationBundle.
     */
    enum class LinkType(val value: Int) {
        PROFILE(1),
        MESSAGES(2),
        FAVORITE(6),
        SEARCH_USERS(7),
        SEARCH_PHOTOS(8),
        NEW_PHOTOS(9)
    }

    /**
     * VIDEOCHAT's key is the empty string. from throws NoSuchElementException when no entry
     * matches.
     */
    enum class LinkTypeString(var value: String) {
        PROFILE("profile"),
        PROFILE_WITH_PHOTO("profileAndPhoto"),
        FAVORITE("favorites"),
        SEARCH_USERS("search"),
        SEARCH_PHOTOS("new-photos"),
        VIDEOCHAT("");

        companion object {
            infix fun from(value: String): LinkTypeString = values().first { it.value == value }
        }
    }

    /**
     * Switches to messages, then requests the chat both through a direct select call and by
     * replacing chatOpenRequest's value with this user.
     */
    fun forceSelectChat(userModel: SocialNetworkUser) {
        bottomNavBar.selectTab(app.messagesTab)
        LocalBuss.selectChat(userModel, true)
        LocalBuss.chatOpenRequest.update { userModel }
    }

    /**
     * Used on the ban path; locking keeps later show requests and tab-bar offsets from bringing
     * the bar back.
     */
    private fun selectVideoChatAndLockTabbar() {
        bottomNavBar.selectTab(app.videochatTab)
        hideAndLockBottomNavigation()
    }

    /**
     * The country list is cached in preferences. It is stored only when the GET returns a body and
     * tookTime is null, so a failed fetch leaves nothing saved and the next launch tries again.
     */
    private fun setupSocialNetworkCountriesList() {
        val countriesListJson = sharedPreferencesManager.fetchSocialNetworkCountriesListString()
        if (countriesListJson == null) {
            val userApi = UserApi()
            userApi.makeRequest(HttpMethod.GET, route = "countries", callback = { jsonString, tookTime, isFullfilled ->
                if (tookTime == null && jsonString != null) {
                    sharedPreferencesManager.storeSocialNetworkCountriesListString(jsonString)
                    CountriesDataSource.defineCountriesList(this@MainActivity)
                }
            })
        } else {
            CountriesDataSource.defineCountriesList(this@MainActivity)
        }
    }

    fun hideAndLockBottomNavigation() {
        LocalBuss.setNavBarVisibility(false)
        // While locked, setupOffsetForTabBar leaves the layout unchanged.
        bottomNavBar.bottomNavigationIsLocked = true
    }

    private var subscribeJob: Job? = null

    private fun updateBottomNavigationSetup(handler: FirebaseRemoteConfigService.Handler) {
        FirebaseRemoteConfigService.fetchConfig(
            handler,
            SharedPreferencesManager(baseContext),
            FirebaseFetchType.CACHE
        )
    }

    fun setupOffsetForTabBar(offset: Float) {
        if (!bottomNavBar.bottomNavigationIsLocked) {
            // offset is a fraction of the bar's height, pushed off-screen through a negative
            // bottom margin. With a height of 150 and an offset of 0.5, the margin becomes -75.
            // The bar's layout params must be LinearLayout.LayoutParams.
            val height = bottomNavBar.navbarContainer.height * offset
            val m = bottomNavBar.navbarContainer.layoutParams as LinearLayout.LayoutParams
            m.bottomMargin = -height.toInt()
            bottomNavBar.navbarContainer.layoutParams = m
        }
    }

    fun showAndUnlockBottomNavigation() {
        LocalBuss.setNavBarVisibility(true)
        bottomNavBar.bottomNavigationIsLocked = false
    }

    /**
     * Clears the lock without changing visibility, unlike showAndUnlockBottomNavigation.
     */
    fun unlockBottomNavBar() {
        bottomNavBar.bottomNavigationIsLocked = false
    }

    fun updateLimits() {
        // A null response leaves the current limits unchanged. Otherwise the parsed object
        // replaces the in-memory limits, and the raw JSON is persisted.
        UserApi().getLimits { jsonStr, tookTime, isFullfilled ->
            if (jsonStr != null) {
                SocialNetworkCurrentUser.limits.socialLimits = ObjectInstanceCreator.shared.fromJson(
                    jsonStr,
                    SocialLimitsData::class.java
                )
                sharedPreferencesManager.storeSocialLimits(jsonStr)
            }
        }
    }

}
