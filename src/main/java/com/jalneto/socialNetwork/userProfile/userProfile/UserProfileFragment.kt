/*
 * Shows a social-network profile: a header for the user and a staggered grid of their photos, for
 * either the signed-in user or someone else. The arguments pick the user and the profile type.
 * onCreateView then builds a fragment → interactor → presenter chain, wires the views and starts
 * loading. Results come back through the PresenterOutput callbacks, which rebuild userPhotos and
 * hand the adapter a copy. On one's own profile, index 0 of userPhotos is an add-photo slot, so
 * indexes coming from the gallery are shifted by one. A second, touch-blocked grid of placeholder
 * items is laid out next to the real one.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import animators.PhotoItemAnimator
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.camera.BitmapViewModel
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.PhotoData
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.jalneto.common.bottomSheetDialog.BottomSheetDialogItemLayout
import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase
import com.jalneto.common.usersList.usecases.ToggleUserBlockUseCase
import com.jalneto.common.vip.layouts.VipDialogType
import com.jalneto.socialNetwork.ChatOriginFragment
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.mainFlowCommon.ui.photoBrowser.UserGalleryEvent
import com.jalneto.socialNetwork.userProfile.data.PhotosAdapter
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileEvent
import com.jalneto.common.mediastoreBrowser.MediaStoreEvent
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.network.NetworkException
import com.valrebex.ui.compose.components.ShimmerColumnXML
import com.valrebex.ui.compose.components.UserProfileHeaderXML
import com.ui.CustomSwipeRefreshLayout
import com.utils.BitmapUtils
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.adapter.DiffUtilCallback
import com.utils.extensions.isTablet
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.spanCount
import com.utils.extensions.toPx
import dialogs.PhotoSourceListener
import dialogs.ReportBlockListener
import dialogs.ReportReason
import dialogs.SpacingItemDecoration
import dialogs.applyBottomSheetStyle
import dialogs.showReportDialog
import fonts.AppFonts
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import premium.PremiumRepository
import app.ui.compose.AvatarState
import app.ui.compose.copy
import app.ui.compose.BackState
import app.ui.compose.EditState
import app.ui.compose.FollowersEvent
import app.ui.compose.FriendsEvent
import app.ui.compose.ItemClickedEvent
import app.ui.compose.ProgressChange
import app.ui.compose.ReportEvent
import app.ui.compose.SendMessageEvent
import app.ui.compose.SettingsEvent
import app.ui.compose.ShareEvent
import app.ui.compose.ToggleFavoriteEvent
import app.ui.compose.ToggleFollowEvent
import app.ui.compose.ToggleVipEvent
import text.regex.format as formatTitle
import app.favorites.CurrentUserFetcher
import app.favorites.SubscribeToUserUseCase
import vip.showVipDialog
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The fragment is its own presenter output and its own listener for both photo adapters, so
 * adapter clicks, paging and item sizes all come back into the methods below.
 */
class UserProfileFragment :
    Hilt_UserProfileFragment(),
    UserProfileContracts.PresenterOutput,
    PhotosAdapter.OnItemClickListener,
    PhotosAdapter.OnAddPhotoClickListener,
    PhotosAdapter.OnBottomReachedListener,
    PhotosAdapter.OnItemSizeObtained,
    SwipeRefreshLayout.OnRefreshListener,
    ChatOriginFragment {
    /**
     * Holds the inflated view so that a later onCreateView hands back the same hierarchy instead
     * of building it again.
     */
    private var rootView: View? = null

    override var shouldShowBottomNavBar: Boolean = true

    /**
     * When true, the view is returned as is; otherwise it is wrapped by attachToSwipeBack.
     */
    private var isRootView: Boolean = false
    /**
     * The injected use cases are only passed on to the interactor in setupVIPER, so they must be
     * filled before onCreateView runs.
     */
    @Inject
    lateinit var toggleFollowersUseCase: ToggleFollowUseCase

    @Inject
    lateinit var toggleFavouritesUseCase: ToggleFavouritesUseCase

    @Inject
    lateinit var toggleBlockUseCase: ToggleUserBlockUseCase

    @Inject
    lateinit var downloadUserUseCase: CurrentUserFetcher

    @Inject
    lateinit var subscribeToUserUseCase: SubscribeToUserUseCase

    @Inject
    lateinit var premiumStateRepository: PremiumRepository

    /**
     * The interactor; every data request from this fragment goes through it, and its answers reach
     * the PresenterOutput methods by way of the presenter.
     */
    private lateinit var output: UserProfileContracts.ActivityOutput
    private lateinit var router: UserProfileContracts.Router
    private lateinit var shimmerColumn: ShimmerColumnXML
    private lateinit var newHeader: UserProfileHeaderXML
    private lateinit var recyclerView: RecyclerView
    private lateinit var stubRecyclerView: RecyclerView
    private lateinit var topContainer: ConstraintLayout
    private lateinit var refreshLayout: CustomSwipeRefreshLayout
    private var isRefreshDataRequired = true
    private lateinit var backgroundImageView: ImageView
    /**
     * Replaced only through setUserModel, which also recomputes profileType from it.
     */
    private var userModel = SocialNetworkUser()
    /**
     * Decides whether the add-photo slot exists, whether gallery indexes are shifted, and whether
     * loading goes through the current-user path or downloadUser.
     */
    private var profileType = ProfileType.CURRENT_USER
    private lateinit var adapter: PhotosAdapter
    private lateinit var stubPhotoAdapter: PhotosAdapter
    /**
     * Paging state passed to every downloadPhotos call; updateUserPhotosSuccess sets its offset to
     * the size of the last response.
     */
    private var searchLimitsModel = LimitOffsetSearchModel()
    /**
     * Source list for the grid. The adapter never shares it and always receives an ArrayList copy,
     * so diffs can compare the old and new contents.
     */
    private var userPhotos = mutableListOf<PhotoModel>()
    private lateinit var stubView: ImageView
    /**
     * Adapter position whose image view becomes the shared element when returning from the
     * gallery.
     */
    private var selectedPhotoIndexForBackTransition = 0
    /**
     * A photo id to open in the gallery as soon as the adapter has items; it is cleared after one
     * attempt.
     */
    private var pendingPhotoItemId: String? = null

    /**
     * The guard covers a double tap that arrives before onCreateView has found the grid.
     */
    override fun handleRootFragmentDoubleTabClick() {
        super.handleRootFragmentDoubleTabClick()
        if (::recyclerView.isInitialized) {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    /**
     * Set by the scroll listeners once the summed scroll passes the list top padding.
     */
    internal var shouldShowDivider = false

    /**
     * A navHostId of -1 means the signed-in user's own profile, built from
     * SocialNetworkCurrentUser.data. Any other value takes the parcelled user from the arguments,
     * or an empty user when it is missing. This runs from newInstance and again when onCreateView
     * builds a new view.
     */
    override fun getInitialArguments() {
        navHostId = arguments?.getInt("EXTRA_NAVHOST_ID", -1) ?: -1
        if (navHostId == -1) {
            setUserModel(SocialNetworkUser(SocialNetworkCurrentUser.data ?: SocialNetworkUserData()))
        } else {
            setUserModel(
                arguments?.getParcelable<SocialNetworkUser>(EXTRA_USER_MODEL) ?: SocialNetworkUser()
            )
        }
        isRefreshDataRequired = arguments?.getBoolean(EXTRA_IS_REFRESH_DATA_REQUIRED) ?: false
        // Goes through the setter, which tries to open the gallery; before the adapter exists that
        // attempt returns at once and the id stays pending.
        setPendingPhotoItemId(arguments?.getString(EXTRA_PENDING_PHOTO_ITEM_ID))

        isRootView = arguments?.getBoolean(EXTRA_IS_ROOT_VIEW, false) ?: false
    }

    /**
     * Own profile versus someone else's. With data id 42 and signed-in id 42 the type is
     * CURRENT_USER; with 43 it is USER. If either data is null, the type is left as it was.
     */
    private fun setUserModel(value: SocialNetworkUser) {
        userModel = value

        userModel.data?.let { data ->
            SocialNetworkCurrentUser.data?.let { currentUserData ->
                profileType = if (data.id == currentUserData.id) {
                    ProfileType.CURRENT_USER
                } else {
                    ProfileType.USER
                }
            }
        }

        // A user known only by route (id read through null data is null) is always treated as
        // another user.
        if (userModel.data?.id == null && userModel.route != null) {
            profileType = ProfileType.USER
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits for startPostponedEnterTransition, but for no longer than 160
        // ms.
        postponeEnterTransition(160L, TimeUnit.MILLISECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view built earlier is returned as is, so the setup below runs once per fragment
        // instance. The arguments are read only when a new view is built.
        val existingView = rootView
        if (existingView != null) {
            return if (isRootView) existingView else attachToSwipeBack(existingView)
        }

        // Arguments come first because the UI setup below reads navHostId and userModel, and the
        // observer setup reads profileType.
        getInitialArguments()
        // Needs requireContext and the injected use cases, so it cannot run earlier than
        // onCreateView.
        setupVIPER()

        val view = inflater.inflate(R.layout.fragment_user_profile, container, false)
        rootView = view
        view.isFocusableInTouchMode = true

        instantiateUIComponents(view)
        setupAndTranslateUI()

        // The main grid gets the click, add-photo, paging and size callbacks. The stub grid only
        // shows placeholder items and has its touches blocked in setupRecyclerView.
        adapter = PhotosAdapter(this, this, this, this, null, false)
        stubPhotoAdapter = PhotosAdapter(this, null, null, null, this, true)

        setupRecyclerView(recyclerView, adapter, false)
        setupRecyclerView(stubRecyclerView, stubPhotoAdapter, true)

        setupButtonsListeners()
        setupObservingViewModels()

        // Number of shimmer items to show. A complete model uses its imageCount, plus one for
        // one's own profile: 5 images on one's own profile gives 6, and the add-photo placeholder
        // below makes 7. An incomplete model falls back to 100.
        val photosLoadingCount =
            if (userModel.data!!.isModelCompletedForConversation()) {
                val additionalCount =
                    if (userModel.data!!.id == SocialNetworkCurrentUser.safeId()) 1 else 0
                userModel.data!!.imageCount + additionalCount
            } else {
                // shimmer placeholder count while the real image count is unknown
                100
            }
        val isAddPhotoPlaceholderVisible = profileType == ProfileType.CURRENT_USER
        val placeholderCount = if (isAddPhotoPlaceholderVisible) 1 else 0
        shimmerColumn.shimmerState.update {
            it.copy(
                isAddImagePlaceholderVisible = isAddPhotoPlaceholderVisible,
                shimmerItemsCount = photosLoadingCount + placeholderCount
            )
        }
        // Tapping a shimmer item opens the add-photo sheet. While the shimmer reports progress,
        // the real grid is kept invisible but still laid out.
        shimmerColumn.onEvent = { event ->
            when (event) {
                is ItemClickedEvent -> {
                    onAddPhotoClick()
                }
                is ProgressChange -> {
                    recyclerView.visibility = if (event.isProgress) View.INVISIBLE else View.VISIBLE
                }
                else -> {}
            }
        }

        newHeader.setUser(userModel)
        // The header stays in loading state until one of the user or user-data callbacks calls
        // clearLoading.
        newHeader.state.update { it.copy(isLoading = true) }

        shimmerColumn.shimmerState.update { it.copy(animate = true) }

        // Starts the first load; the replies arrive in the update callbacks below.
        updateUserModel(false)

        setupBackTransition()

        // Must follow adapter creation, since it inserts the add-photo slot and refreshes the
        // adapter.
        updateLayouts()

        return if (isRootView) {
            view
        } else {
            attachToSwipeBack(view)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ten placeholder items fill the stub grid. The real photos are loaded into the main
        // adapter separately.
        val stubPhotos = (0 until 10).map { PhotoModel(true, null) }
        stubPhotoAdapter.objects = stubPhotos.toMutableList()
        stubPhotoAdapter.notifyDataSetChanged()
        // Subscribes for the id of the user set during onCreateView; updateUserDataSuccess
        // subscribes again if the downloaded user turns out to have a different id.
        output.subscribe(userModel.data!!.id)
    }

    private fun setupVIPER() {
        // The presenter reports to this fragment, the interactor reports to the presenter, and the
        // fragment talks only to the interactor through output.
        val presenter = UserProfilePresenter(this)
        val interactor = UserProfileInteractor(
            output = presenter,
            context = requireContext(),
            fragment = this,
            toggleFollowersUseCase = toggleFollowersUseCase,
            toggleFavouritesUseCase = toggleFavouritesUseCase,
            downloadSocialUserUseCase = downloadUserUseCase,
            subscribeToUserUseCase = subscribeToUserUseCase
        )
        output = interactor
        router = UserProfileRouter(this)
    }

    /**
     * Every lateinit view field is assigned here and is safe to read only after this call.
     */
    private fun instantiateUIComponents(view: View) {
        shimmerColumn = view.findViewById(R.id.shimmerColumn)
        newHeader = view.findViewById(R.id.newHeader)
        stubView = view.findViewById(R.id.stubView)
        topContainer = view.findViewById(R.id.userProfileTopContainer)
        backgroundImageView = view.findViewById(R.id.backgroundImageView)
        refreshLayout = view.findViewById(R.id.userProfileRefreshLayout)
        recyclerView = view.findViewById(R.id.photosRecyclerView)
        stubRecyclerView = view.findViewById(R.id.stubRecyclerView)
    }

    /**
     * Runs when the view is built and again on each non-null language change, so it must be safe
     * to repeat.
     */
    private fun setupAndTranslateUI() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeResources(R.color.colorPrimary)

        newHeader.setUser(userModel)
        // The back button only appears when the fragment was opened inside a nav host.
        newHeader.setBackButtonVisibility(navHostId != -1)
        val locale = Locale.getDefault()
        newHeader.state.update { it.copy(locale = locale) }

        recyclerView.adapter?.notifyDataSetChanged()
        translateText()
    }

    /**
     * On return from the gallery, the first shared element name is mapped to the photo view at
     * selectedPhotoIndexForBackTransition. If that item is not currently laid out, the map is left
     * unchanged.
     */
    private fun setupBackTransition() {
        setExitSharedElementCallback(
            object : SharedElementCallback() {
                override fun onMapSharedElements(
                    names: List<String>,
                    sharedElements: MutableMap<String, View>
                ) {
                    recyclerView
                        .findViewHolderForAdapterPosition(selectedPhotoIndexForBackTransition)
                        ?.let {
                            sharedElements[names[0]] =
                                it.itemView.findViewById(R.id.photoImageView)
                        }
                }
            }
        )
    }

    /**
     * Shared configuration for the real grid and the stub grid; each grid passes through here once
     * per view.
     */
    private fun setupRecyclerView(
        recyclerView: RecyclerView,
        photoAdapter: PhotosAdapter,
        disableItemInteraction: Boolean
    ) {
        recyclerView.setBackgroundColor(Color.TRANSPARENT)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = photoAdapter
        recyclerView.itemAnimator = PhotoItemAnimator()
        spanCount()
        recyclerView.addItemDecoration(SpacingItemDecoration(GlobalConstants.ui.crossItemSpacing.toPx))
        val spanCount = spanCount()
        // GAP_HANDLING_NONE keeps items in their columns instead of moving them to fill gaps after
        // changes.
        recyclerView.layoutManager =
            LayoutManager(spanCount).apply {
                gapStrategy =
                    StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        // Before the first layout the width is still 0. A one-shot listener rechecks the span
        // count after layout and then removes itself.
        if (recyclerView.width <= 0) {
            recyclerView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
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
                        updateRecyclerViewAppearance()
                        recyclerView.removeOnLayoutChangeListener(this)
                    }
                }
            )
        }
        photoAdapter.notifyDataSetChanged()
        val topPadding = resources.getDimensionPixelSize(R.dimen.list_top_padding)
        // Each grid keeps its own running total of vertical scroll. With a top padding of 48 px,
        // scrolls of 30 and then 25 px give 55, which turns the divider flag on; scrolling back
        // lowers the total again.
        var scrolledDistance = 0
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolledDistance += dy
                shouldShowDivider = scrolledDistance > topPadding
            }
        })
        // For the stub grid every touch is intercepted, so the placeholders can be neither tapped
        // nor scrolled by hand.
        if (disableItemInteraction) {
            recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
            })
            recyclerView.isEnabled = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupButtonsListeners() {
        // Dispatches header actions to the router or the interactor; results of edit screens come
        // back through handleEditProfileEvent.
        newHeader.onClick = { actions ->

            when (actions) {
                is EditState -> {
                    userModel.data?.let { userData ->
                        router.moveToEditProfile(userData) { event ->
                            handleEditProfileEvent(event)
                        }
                    }
                }
                is BackState -> handleBack()
                is FollowersEvent -> router.moveToFollowers(userModel, profileType)
                is FriendsEvent -> {
                    // Friends are looked up by the id as a string; nothing happens when the id is
                    // absent.
                    userModel.data?.id?.let { userId -> router.moveToFriends(userId.toString(), profileType) }
                }
                is ReportEvent -> reportUser()
                is ShareEvent -> moveToShareSheet()
                is SendMessageEvent -> {
                    // The cast requires the host activity to be MainActivity and throws otherwise.
                    val activity = requireActivity() as MainActivity
                    router.moveToMessageUser(userModel, activity, isTablet())
                }
                is SettingsEvent -> router.moveToSettings()
                is ToggleFollowEvent -> {
                    // The avatar is shown for the duration of the request; both follow callbacks
                    // hide it again.
                    newHeader.setAvatarVisible(true)
                    output.followOrUnfollow(userModel)
                }
                is ToggleFavoriteEvent -> output.favoriteOrUnfavoriteUser(userModel)
                is AvatarState -> {
                    // Tapping the avatar opens editing only on one's own profile; on other
                    // profiles it does nothing.
                    userModel.data?.let { userData ->
                        if (userModel.data?.id == SocialNetworkCurrentUser.safeId()) {
                            router.moveToEditProfile(userData) { event ->
                                handleEditProfileEvent(event)
                            }
                        }
                    }
                }
                is ToggleVipEvent -> router.moveToVip()
                else -> {}
            }
        }
    }

    /**
     * Builds the public profile link from the alias when it is non-empty, otherwise from "id"
     * followed by the numeric id. Returns without sharing when the user data is null.
     */
    private fun moveToShareSheet() {
        val userData = userModel.data ?: return

        val alias = userData.alias
        val shareUrl = if (alias.isNullOrEmpty()) {
            "https://social.example/id${userData.id}"
        } else {
            "https://social.example/$alias"
        }

        router.moveToShareSheet(shareUrl)
    }

    /**
     * The dialog offers block or report; both do nothing if the user id is absent, and a report
     * sends the id of the chosen reason.
     */
    private fun reportUser() {
        requireContext().showReportDialog(layoutInflater,
            object : ReportBlockListener {
                override fun onClickBlock() {
                    userModel.data?.id?.let { output.blockUser(it) }
                }

                override fun onClickReport(reason: ReportReason) {
                    userModel.data?.id?.let {
                        output.reportAbuse(
                            it, reason.id
                        )
                    }
                }
            }).also {
            it.show()
        }
    }

    private fun setupObservingViewModels() {
        // Both observers are bound to the fragment, since a recreated view skips this setup.
        setupViewModel(LanguageViewModel()).languageModel.observe(this) {
            if (it != null) {
                setupAndTranslateUI()
            }
        }
        // Images from the camera are accepted only on one's own profile, since only there does the
        // grid have an add-photo slot to insert after.
        if (profileType == ProfileType.CURRENT_USER) {
            val galleryObserve = setupViewModel(BitmapViewModel()).galleryBitmap
            galleryObserve.observe(
                this
            ) { obj ->
                if (obj == null) {
                    return@observe
                }
                insertAndUpload(listOf(obj))
                // Clearing the value stops the same image from being inserted and uploaded again
                // when the observer fires once more.
                galleryObserve.reset()
            }
        }
    }

    private fun translateText() {}

    /**
     * Waits for the next layout of the root view, which then has the new size, and runs the
     * relayout once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    updateLayouts()
                    // A top-level fragment rechecks columns only when no child screens are on its
                    // back stack and its tab is selected; a nested one rechecks only while not
                    // hidden.
                    val shouldCheckAppearance = if (parentFragment == null) {
                        childFragmentManager.backStackEntryCount == 0 && isRootSelected
                    } else {
                        !isHidden
                    }

                    if (shouldCheckAppearance) {
                        updateRecyclerViewAppearance()
                    }
                }
            }
        )
    }

    /**
     * Reapplies the side margins and the top padding, then makes sure the add-photo slot is
     * present and rebinds the grid.
     */
    fun updateLayouts() {
        sideContainerMargin(topContainer)

        val topPadding =
            resources.getDimensionPixelSize(R.dimen.list_top_padding)
        recyclerView.setPadding(
            0,
            topPadding,
            0,
            0
        )

        adapter.notifyDataSetChanged()
        updateUploadPhotoButton(true)
    }

    /**
     * Returns early when the column count already matches. Otherwise both grids get the new count,
     * for example going from 2 to 3, and reassigning the adapters makes them rebind every item
     * with the new column widths.
     */
    private fun updateRecyclerViewAppearance() {
        val currentSpanCount = spanCount(recyclerView)
        val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
        if (layoutManager.spanCount == currentSpanCount) {
            return
        }

        (recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount = currentSpanCount
        (stubRecyclerView.layoutManager as StaggeredGridLayoutManager).spanCount = currentSpanCount
        recyclerView.adapter = adapter
        stubRecyclerView.adapter = stubPhotoAdapter
        adapter.notifyDataSetChanged()
        stubPhotoAdapter.notifyDataSetChanged()
    }
    /**
     * Reselecting the tab reloads the profile without animation.
     */
    override fun onRootSelected() {
        super.onRootSelected()
        updateUserModel(false)
    }

    /**
     * One's own profile is refreshed through the interactor's current-user path; any other user
     * goes through downloadUser. Other profile types load nothing.
     */
    private fun updateUserModel(animated: Boolean) {
        when (profileType) {
            ProfileType.CURRENT_USER -> {
                output.updateCurrentUserData(animated)
            }
            ProfileType.USER -> {
                downloadUser(animated)
            }
            else -> {}
        }
    }

    /**
     * Only data changes and avatar-progress changes are handled; every other edit event is
     * ignored.
     */
    fun handleEditProfileEvent(event: EditProfileEvent) {
        when (event) {
            is EditProfileEvent.DataChanged -> {
                onDataChanged(event.data, event.croppedAvatar)
            }
            is EditProfileEvent.UpdateAvatarState -> {
                onUpdateAvatarState(event.isAvatarProgressEnabled)
            }
            else -> {
                // nothing to do
            }
        }
    }

    fun onDataChanged(data: Map<String, String>?, croppedAvatar: String?) {}

    fun onUpdateAvatarState(isAvatarProgressEnabled: Boolean) {
        newHeader.setAvatarProgress(isAvatarProgressEnabled)
    }

    /**
     * Each assignment tries the deep link again, so a pending id is opened as soon as photos are
     * present.
     */
    private fun setPendingPhotoItemId(value: String?) {
        pendingPhotoItemId = value
        tryOpenGalleryFromDeepLink()
    }

    /**
     * Chooses the key to download by. A complete model or a positive id is downloaded by its
     * numeric id, and the method returns false: id 17 sends "17". With id 0 and a route set, the
     * route string is sent and the method returns true. Null data, or no id and no route, sends
     * nothing.
     */
    private fun downloadUser(animated: Boolean): Boolean {
        val data = userModel.data ?: return false

        return if (data.isModelCompletedForConversation()) {
            output.downloadUserData("${data.id}")
            false
        } else {
            if (data.id > 0) {
                output.downloadUserData("${data.id}")
                false
            } else if (userModel.route != null) {
                output.downloadUserData(userModel.route.toString())
                true
            } else {
                false
            }
        }
    }

    // PresenterOutput

    override fun imageUploadFailure(exception: NetworkException, photoModel: PhotoModel) {
        // Removes the failed item from the list by equality, animates its removal with a diff, and
        // recounts the finished photos.
        refreshLayout.isRefreshing = false
        userPhotos.remove(photoModel)
        updateWithDiffUtils()
        updatePhotosCount()
    }

    override fun imageUploadSuccess(photoModel: PhotoModel) {
        // Marks the model as done. If no item with its requestId is in userPhotos, the whole grid
        // is rebound; otherwise only that item is.
        refreshLayout.isRefreshing = false

        photoModel.isInProgress = false
        updatePhotosCount()

        val index = userPhotos.indexOfFirst { it.requestId == photoModel.requestId }
        if (index < 0) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(userPhotos.indexOf(photoModel))
        }
    }

    override fun updateUserPhotosFailure(exception: NetworkException) {
        refreshLayout.isRefreshing = false
        // Stopping the shimmer lets the grid show whatever it already holds after a failed load.
        shimmerColumn.stopShimmer()
    }

    /**
     * Rebuilds the list in a fixed order: the add-photo slot (added by updateUploadPhotoButton on
     * one's own profile), then the uploads still in progress in the adapter, then the new page.
     * With one upload and three photos the list becomes [add, upload, p1, p2, p3].
     */
    override fun updateUserPhotosSuccess(photoModels: List<PhotoModel>, imagesCount: Int) {
        newHeader.setProgress(imagesCount)
        // The next paging request starts after the photos just received, for example at offset 3
        // after three models.
        searchLimitsModel.offset = photoModels.size
        this.userPhotos.clear()
        updateUploadPhotoButton(false)
        this.userPhotos.addAll(adapter.objects.filter { it.isInProgress })
        this.userPhotos.addAll(photoModels)

        // During pull-to-refresh the adapter gets a copy of the list and rebinds fully. Otherwise
        // the change is diffed so items animate.
        if (refreshLayout.isRefreshing) {
            adapter.objects = ArrayList(this.userPhotos)
            adapter.notifyDataSetChanged()
        } else {
            updateWithDiffUtils()
        }

        refreshLayout.isRefreshing = false
        // A deep-link photo can only be found once the adapter holds the loaded photos.
        tryOpenGalleryFromDeepLink()
        shimmerColumn.stopShimmer()
    }

    /**
     * The diff compares the adapter's current list with userPhotos. The adapter gets a copy before
     * the updates are dispatched, so rebinding items reads the new contents.
     */
    private fun updateWithDiffUtils() {
        val oldList = adapter.objects
        val newList = userPhotos
        val call = DiffUtilCallback(oldList, newList)
        val diffResult = DiffUtil.calculateDiff(call)
        adapter.objects = ArrayList(userPhotos)
        diffResult.dispatchUpdatesTo(adapter)
    }

    /**
     * After a user update, the first page of photos is requested in replace mode, with the current
     * offset and the match-status flag passed on.
     */
    override fun updateUserModelSuccess(userModel: SocialNetworkUser, shouldShowImagesMatchStatus: Boolean) {
        refreshLayout.isRefreshing = false
        newHeader.setUser(userModel)

        if (userModel.data != null) {
            userModel.data?.let { data ->
                output.downloadPhotos(
                    data.id.toString(),
                    searchLimitsModel,
                    SearchMode.UPDATE_WITH_REMOVING,
                    shouldShowImagesMatchStatus
                )
            }
        }
        newHeader.clearLoading()
    }

    override fun updateUserModelFailure(exception: NetworkException) {
        refreshLayout.isRefreshing = false
        newHeader.clearLoading()
    }

    /**
     * The route lookup comes back here; the existing comment covers the id change.
     */
    override fun updateUserDataSuccess(userData: SocialNetworkUserData) {
        // A user known only by route (an alias) becomes the downloaded user, whose updates are
        // followed from now on.
        if (userModel.data!!.id != userData.id) {
            setUserModel(userModel.copy(data = userData))
            output.subscribe(userData.id)
        }
        // The id is read again, since setUserModel above may have replaced the user.
        val id = userModel.data!!.id
        output.downloadPhotos(
            id.toString(),
            searchLimitsModel,
            SearchMode.UPDATE_WITH_REMOVING,
            false
        )
        newHeader.clearLoading()
    }

    override fun updateUserDataFailure(exception: NetworkException) {
        refreshLayout.isRefreshing = false
        newHeader.clearLoading()
        shimmerColumn.stopShimmer()
    }

    /**
     * Setting the model first keeps profileType in step with the new data before the header
     * redraws.
     */
    override fun userUpdated(userData: SocialNetworkUser) {
        setUserModel(userData)
        newHeader.setUser(userModel)
    }

    override fun followOrUnfollowUserSuccess(socialUser: SocialNetworkUser) {
        // lifecycleScope runs the block on the main thread and drops it if the fragment's
        // lifecycle has ended.
        lifecycleScope.launch {
            setUserModel(socialUser)
            newHeader.setUser(userModel)
            newHeader.setAvatarVisible(false)
        }
    }

    override fun followOrUnfollowUserFailure(exception: NetworkException) {
        newHeader.setAvatarVisible(false)
        // For the limit error, premium users see a notification built from two strings joined with
        // a comma, and everyone else sees the VIP dialog. Other error codes only hide the avatar.
        when (exception.code) {
            GlobalConstants.httpRequestCode.limitFailure -> {
                if (SocialNetworkCurrentUser.isPremium) {
                    val explanation1 = resources.getString(R.string.k_sozhalieniiu_vy_nie_mozhietie_dobavliat_bolshie_druziei_za_odin_dien)
                    val tryTomorrow = resources.getString(R.string.pozhaluista_poprobuitie_zavtra)
                    val fullMessage = "$explanation1, $tryTomorrow"
                    val fullException = NetworkException(fullMessage, exception.code)
                    LocalNotificationCenter.postError(
                        NotificationError.LIMITS,
                        fullException
                    )
                } else {
                    showVipDialog(VipDialogType.FOLLOW)
                }
            }
        }
    }

    override fun favoriteOrUnfavoriteUserSuccess(socialUser: SocialNetworkUser) {
        lifecycleScope.launch {
        }
    }

    override fun favoriteOrUnfavoriteUserFailure(exception: NetworkException) {
        // The limit error is handled just as for follows, including the FOLLOW dialog type; other
        // codes are ignored.
        when (exception.code) {
            GlobalConstants.httpRequestCode.limitFailure -> {
                if (SocialNetworkCurrentUser.isPremium) {
                    val explanation1 = resources.getString(R.string.k_sozhalieniiu_vy_nie_mozhietie_dobavliat_bolshie_druziei_za_odin_dien)
                    val tryTomorrow = resources.getString(R.string.pozhaluista_poprobuitie_zavtra)
                    val fullMessage = "$explanation1, $tryTomorrow"
                    val fullException = NetworkException(fullMessage, exception.code)
                    LocalNotificationCenter.postError(
                        NotificationError.LIMITS,
                        fullException
                    )
                } else {
                    showVipDialog(VipDialogType.FOLLOW)
                }
            }
        }
    }

    /**
     * With shouldClose set, pressing OK also leaves the screen through handleBack.
     */
    override fun showAlert(message: String, shouldClose: Boolean) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(
                R.string.ok
            ) { _, _ ->
                if (shouldClose) {
                    handleBack()
                }
            }
            .show()
    }

    /**
     * Bottom sheet with three rows: the top row opens the camera, the middle one the media store,
     * and the bottom one only closes the sheet. Each row dismisses the sheet before acting.
     */
    override fun onAddPhotoClick() {
        val context = requireContext()
        val inflater = layoutInflater
        val listener = object : PhotoSourceListener {
            override fun onSelectPhotos() {
                // Of the media-store results, only AddSelectedImages leads to inserting and
                // uploading.
                router.moveToMediaStore { bitmaps ->
                    (bitmaps as? MediaStoreEvent.AddSelectedImages)?.let { onAddSelectedImages(it.bitmaps) }
                }
            }

            override fun onTakePicture() {
                router.moveToCamera()
            }
        }
        val fonts = AppFonts(context)
        val view = inflater.inflate(R.layout.dialog_three_options_bottom_sheet, null)

        val topItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.topItemLayout)
        topItem.textView.text = formatTitle(context.getString(R.string.sdielaitie_fotoghrafiiu))
        topItem.textView.setTextColor(ContextCompat.getColor(context, R.color.textLightGreenColor))

        val midItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.midItemLayout)
        midItem.textView.text = formatTitle(context.getString(R.string.vybrat_fotoghrafii))
        midItem.textView.setTextColor(ContextCompat.getColor(context, R.color.textLightGreenColor))

        val bottomItem = view.findViewById<BottomSheetDialogItemLayout>(R.id.bottomItemLayout)
        bottomItem.textView.text = formatTitle(context.getString(R.string.otmiena))
        bottomItem.textView.typeface = fonts.typeface
        bottomItem.textView.setTextColor(ContextCompat.getColor(context, R.color.textDarkGreyColor))

        val dialog = BottomSheetDialog(context)
        dialog.setContentView(view)
        applyBottomSheetStyle(view)
        dialog.show()

        topItem.setOnClickListener {
            dialog.dismiss()
            listener.onTakePicture()
        }
        midItem.setOnClickListener {
            dialog.dismiss()
            listener.onSelectPhotos()
        }
        bottomItem.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Each path becomes an in-progress model with a random requestId, so the upload callbacks can
     * find it later. Every model is inserted at index 1, just after the add-photo slot, which also
     * means add(1, …) throws on an empty list. Paths [a, b] end up as [add, b, a, …].
     */
    private fun insertAndUpload(images: List<String>) {
        shimmerColumn.stopShimmer()

        val photoModels = ArrayList<PhotoModel>()
        for (path in images) {
            val photoData = PhotoData(photoPath = path, croppedPhotoPath = path)
            val photoModel = PhotoModel(
                true,
                photoData,
                requestId = UUID.randomUUID().toString()
            )
            photoModel.isInProgress = true
            photoModels.add(photoModel)
            userPhotos.add(1, photoModel)
            // When checkOrientationOf returns null, no upload starts for that image, but its item
            // stays in the list.
            val bitmap = BitmapFactory.decodeFile(path)
            BitmapUtils.checkOrientationOf(bitmap, path)?.let { image ->
                output.uploadToServer(image, photoModel)
            }
        }

        adapter.objects = ArrayList(userPhotos)
        adapter.notifyDataSetChanged()
    }

    fun onAddSelectedImages(bitmaps: List<String>) {
        insertAndUpload(bitmaps)
    }

    /**
     * The adapter position is kept for the back transition. The gallery receives that position
     * together with a list filtered down to real photos.
     */
    override fun onItemClick(model: PhotoModel, view: View) {
        val position = recyclerView.getChildAdapterPosition(view)
        selectedPhotoIndexForBackTransition = position
        val photosList = userPhotos.filter { it.isPhoto }.toMutableList()
        val imageView = view.findViewById<ImageView>(R.id.photoImageView)
        router.moveToUserGallery(
            photosList,
            position,
            profileType,
            imageView
        ) { event ->
            handleUserGalleryEvent(event as UserGalleryEvent)
        }
    }

    /**
     * Reaching the bottom appends the next page, starting from the current offset.
     */
    override fun onBottomReached(position: Int) {
        userModel.data?.let { data ->
            output.downloadPhotos(
                data.id.toString(),
                searchLimitsModel,
                SearchMode.ADD,
                false
            )
        }
    }

    override fun onItemSizeObtained(size: Int) {
        newHeader.setAvatarSize(size)
    }

    /**
     * Since isRefreshing is set first, updateUserPhotosSuccess later takes its full-rebind branch
     * instead of diffing.
     */
    override fun onRefresh() {
        refreshLayout.isRefreshing = true
        isRefreshDataRequired = true
        updateUserModel(true)
    }

    fun onBlockUser() {
        userModel.data?.let { output.blockUser(it.id) }
    }

    /**
     * The index is used directly on userPhotos. A report is sent only when both the user id and
     * the photo id exist, with the photo id converted to Long.
     */
    fun onReportPhoto(photoIndex: Int, reason: ReportReason) {
        val photoModel = userPhotos[photoIndex]
        userModel.data?.id?.let { userId ->
            photoModel.photoData?.id?.let { imageId ->
                output.reportPhoto(
                    userId,
                    imageId.toLong(),
                    reason.id
                )
            }
        }
    }

    fun onDeletePhotoAt(imageIndex: Int) {
        // Gallery indexes skip the add-photo slot. On one's own profile, gallery index 0 is list
        // index 1.
        val imagePosition = correctImagePositionFromViewPager(imageIndex)
        val photoModel = userPhotos[imagePosition]
        // The user's cached image data is cleared before the server delete, and the adapter
        // animates the removal of that one item.
        userModel.data?.let { output.clearImagesDataCacheFor(it.id) }
        photoModel.photoData?.id?.let { output.deleteGalleryPhoto(it.toLong()) }
        userPhotos.removeAt(imagePosition)
        adapter.objects = ArrayList(userPhotos)
        adapter.notifyItemRemoved(imagePosition)
        updatePhotosCount()
    }

    // When photo list is on, the photo in 1st position is for add photo
    private fun correctImagePositionFromViewPager(position: Int): Int {
        // For another user's profile there is no add-photo slot and no shift; on one's own profile
        // gallery index 2 becomes list index 3.
        return if (profileType == ProfileType.USER) {
            position
        } else {
            position + 1
        }
    }

    /**
     * Only finished photos count: [add, uploading, p1, p2] gives 2.
     */
    private fun updatePhotosCount() {
        val contentCount = userPhotos.filter {
            it.isPhoto && !it.isInProgress
        }.size
        newHeader.setProgress(contentCount)
    }

    /**
     * Safe to repeat: any leading non-photo item is removed first, then one slot is added back on
     * one's own profile. [add, p1] stays [add, p1], and [p1] becomes [add, p1]. The adapter check
     * covers calls made before the adapters exist.
     */
    private fun updateUploadPhotoButton(isNeedToUpdateAdapter: Boolean) {
        // if photo current user then in profile component column design add first element is line with add photo button

        if (userPhotos.size > 0 && !userPhotos.first().isPhoto) {
            userPhotos.removeAt(0)
        }

        if (profileType == ProfileType.CURRENT_USER) {
            userPhotos.add(
                0,
                PhotoModel(
                    false,
                    null
                )
            )
        }

        if (isNeedToUpdateAdapter) {
            if (::adapter.isInitialized) {
                adapter.objects = ArrayList(userPhotos)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every gallery event lands here, each with its own handler.
     */
    private fun handleUserGalleryEvent(event: UserGalleryEvent) {
        when (event) {
            is UserGalleryEvent.ReportPhoto -> {
                onReportPhoto(
                    photoIndex = event.imageIndex,
                    reason = event.reason
                )
            }
            is UserGalleryEvent.DeletePhotoAt -> {
                onDeletePhotoAt(
                    imageIndex = event.index
                )
            }
            is UserGalleryEvent.SelectPhoto -> {
                onSelectPhoto(
                    event.index
                )
            }
            UserGalleryEvent.BlockUser -> {
                onBlockUser()
            }
        }
    }

    fun onSelectPhoto(index: Int) {
        // The same shift as correctImagePositionFromViewPager, so the back transition targets the
        // right grid item.
        selectedPhotoIndexForBackTransition = index + if (profileType == ProfileType.USER) 0 else 1
    }

    /**
     * Waits for an adapter that holds items, then looks for the pending id by string comparison
     * with each photo's id.
     */
    private fun tryOpenGalleryFromDeepLink() {
        if (!::adapter.isInitialized) return
        if (adapter.objects.size == 0) return

        pendingPhotoItemId?.let { photoId ->
            val position = adapter.objects.indexOfFirst {
                photoId == it.photoData?.id?.toString()
            }

            if (position != -1) {
                // Uses the on-screen holder's image as the shared element. If that item is not
                // laid out, the cast fails and the catch branch takes over.
                try {
                    val holder = (recyclerView.findViewHolderForLayoutPosition(position) as PhotosAdapter.PhotoItemHolder)
                    selectedPhotoIndexForBackTransition = position
                    val photosList = userPhotos.filter { it.isPhoto }.toMutableList()
                    holder.imageView.let { imageView ->
                        router.moveToUserGallery(
                            photosList,
                            position,
                            profileType,
                            imageView
                        ) { event ->
                            handleUserGalleryEvent(event as UserGalleryEvent)
                        }
                    }
                } catch (t: Exception) {
                    // Fallback: gives the hidden stub view a transition name made from the cropped
                    // path plus "imageView" and opens the gallery from it. Any further failure is
                    // only printed.
                    try {
                        selectedPhotoIndexForBackTransition = position
                        val photosList = userPhotos.filter { it.isPhoto }.toMutableList()
                        val photo = adapter.objects[position]
                        val imageName =
                            photo.photoData?.croppedPhotoPath + "imageView"
                        ViewCompat.setTransitionName(stubView, imageName)
                        router.moveToUserGallery(
                            photosList,
                            position,
                            profileType,
                            stubView
                        ) { event ->
                            handleUserGalleryEvent(event as UserGalleryEvent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Cleared whether or not a match was found, so the deep link is tried only once.
            setPendingPhotoItemId(null)
        }
    }

    /**
     * A vertical staggered grid; the column count can change later through
     * updateRecyclerViewAppearance.
     */
    private class LayoutManager(spanCount: Int) : StaggeredGridLayoutManager(spanCount, VERTICAL)

    // Companions

    companion object {
        private const val EXTRA_IS_REFRESH_DATA_REQUIRED = "EXTRA_IS_REFRESH_DATA_REQUIRED"
        private const val EXTRA_USER_MODEL = "EXTRA_USER_MODEL"
        private const val EXTRA_PENDING_PHOTO_ITEM_ID = "EXTRA_PENDING_PHOTO_ITEM_ID"
        private const val EXTRA_IS_ROOT_VIEW = "EXTRA_IS_ROOT_VIEW"

        /**
         * Packs the options into the arguments and reads them back at once, so the fields are set
         * before the fragment is attached. The navhost key is a literal shared with
         * getInitialArguments.
         */
        fun newInstance(
            navHostId: Int = -1,
            isRefreshDataRequired: Boolean = false,
            userModel: SocialNetworkUser = SocialNetworkUser(),
            pendingPhotoItemId: String? = null,
            isRootView: Boolean = false
        ): UserProfileFragment {
            val fragment = UserProfileFragment()
            val args = bundleOf(
                "EXTRA_NAVHOST_ID" to navHostId,
                EXTRA_IS_REFRESH_DATA_REQUIRED to isRefreshDataRequired,
                EXTRA_USER_MODEL to userModel,
                EXTRA_PENDING_PHOTO_ITEM_ID to pendingPhotoItemId,
                EXTRA_IS_ROOT_VIEW to isRootView
            )
            fragment.arguments = args
            fragment.getInitialArguments()
            return fragment
        }
    }
}
