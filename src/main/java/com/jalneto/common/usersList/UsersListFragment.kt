/*
 * Shows a scrollable grid of users (the followers, followings or friends of one user, or the
 * blocked users) and routes loading and row actions through an interactor, presenter and router
 * built in setupVIPER. onCreateView reads the arguments, builds those parts, inflates and wires
 * the views, then requests the first page. The presenter gets this fragment as its output and
 * calls back update or a failure method. Favourite, follow and block taps broadcast the resulting
 * user through LocalBuss, where a collector patches the adapter's list and clears the interactor's
 * cache for that user.
 */
package com.jalneto.common.usersList

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppUtils
import app.network.ErrorResult
import app.network.SuccessResult
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.SearchMode
import com.jalneto.common.usersList.dataSource.UsersListAdapter
import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase
import com.jalneto.common.usersList.usecases.ToggleUserBlockUseCase
import com.jalneto.common.vip.layouts.VipDialogType
import com.jalneto.socialNetwork.ChatOriginFragment
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.search.searchUsersDataSource.UsersItemAnimator
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.network.NetworkException
import com.ui.ActionBar
import com.ui.CustomSwipeRefreshLayout
import com.ui.NavigationInsetPadding
import com.ui.WrapContentGridLayoutManager
import com.utils.LocalBuss
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.extensions.isTablet
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.topContainerMargin
import com.utils.extensions.toPx
import com.utils.extensions.usersListSpanCount
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's output and as the adapter's bottom and click listener; setupRecyclerView
 * passes this instance to the adapter for both roles.
 */
@AndroidEntryPoint
class UsersListFragment : Hilt_UsersListFragment(), ChatOriginFragment,
    UsersListContracts.PresenterOutput, SwipeRefreshLayout.OnRefreshListener, UsersListAdapter.OnBottomReachedListener, UsersListAdapter.OnClickListener {
    companion object {
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val EXTRA_LIST_TYPE = "EXTRA_LIST_TYPE"
        private const val EXTRA_PROFILE_TYPE = "EXTRA_PROFILE_TYPE"
        private const val EXTRA_NAVBAR_VISIBLE = "EXTRA_NAVBAR_VISIBLE"
        /**
         * Packs the arguments into a bundle under fixed keys. The navhost id uses a literal key
         * that getInitialArguments reads back verbatim, and navbarVisible defaults to true here.
         */
        public fun newInstance(navhostId: Int, userId: String, listType: UsersListType, profileType: ProfileType, navbarVisible: Boolean = true): UsersListFragment {
            val fragment = UsersListFragment()

            fragment.arguments = bundleOf(
                "EXTRA_NAVHOST_ID" to navhostId,
                EXTRA_USER_ID to userId,
                EXTRA_LIST_TYPE to listType,
                EXTRA_PROFILE_TYPE to profileType,
                EXTRA_NAVBAR_VISIBLE to navbarVisible,
            )
            // Reading the bundle at once fills listType and the other lateinit fields before the
            // fragment is attached, so a caller can read the public listType straight after
            // creation.
            fragment.getInitialArguments()
            return fragment
        }
    }

    /**
     * Holds the interactor once setupVIPER has run; every download, cache clear and toggle goes
     * through it, so it must be set before loadData or the LocalBuss collector runs.
     */
    lateinit var output: UsersListContracts.ActivityOutput
    private lateinit var router: UsersListContracts.Router

    lateinit var listType: UsersListType
    private lateinit var userId: String
    private lateinit var profileType: ProfileType

    private lateinit var navigationInsetPadding: NavigationInsetPadding
    private lateinit var progressBar: ProgressBar
    private var navbarVisible = true
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeUsersRefreshLayout : CustomSwipeRefreshLayout

    private lateinit var actionBar: ActionBar

    lateinit var adapter: UsersListAdapter

    /**
     * Set from update's isFullyLoaded flag; once true, onBottomReached stops asking for further
     * pages.
     */
    private var isUsersDataFullyLoaded = false

    private lateinit var rootView: View

    private lateinit var topContainer : ConstraintLayout

    /**
     * Last screenWidthDp handled by updateView. It starts at -1, which no real width equals, so
     * the first updateView call always lays out.
     */
    private var savedOrientationState: Int = -1

    //region 📊 Use cases

    @Inject lateinit var toggleFavouritesUseCase: ToggleFavouritesUseCase

    @Inject lateinit var toggleFollowersUseCase: ToggleFollowUseCase

    @Inject lateinit var toggleBlockUseCase: ToggleUserBlockUseCase

    //endregion

    //region ⚙️ Setup

    //region 🎗️ Update view

    private fun hideRefreshUI() {
        // INVISIBLE keeps the bar's layout space, so hiding it does not shift the list.
        progressBar.visibility = View.INVISIBLE
        swipeUsersRefreshLayout.isRefreshing = false
    }

    //endregion

    //region 🖥️ Loading

    private fun instantiateUIComponents(view: View) {
        navigationInsetPadding = view.findViewById(R.id.inset_padding_bottom)

        topContainer = view.findViewById(R.id.usersListProfileTopContainer)
        actionBar = view.findViewById(R.id.actionBar)
        recyclerView = view.findViewById(R.id.usersRecyclerView)
        progressBar = view.findViewById(R.id.userListProgressBar)
        swipeUsersRefreshLayout = view.findViewById(R.id.customSwipeRefreshLayout)
    }

    /**
     * Chooses the download by list type. The blocked list ignores userId. The initial load passes
     * false with UPDATE_WITH_REMOVING, pull-to-refresh passes true with UPDATE_WITH_REMOVING, and
     * paging passes true with ADD.
     */
    private fun loadData(isRefresh: Boolean, mode: SearchMode) {
        when (listType) {
            UsersListType.FOLLOWERS -> {
                output.downloadFollowers(userId, mode, isRefresh)
            }
            UsersListType.FOLLOWING -> {
                output.downloadFollowings(userId, mode, isRefresh)
            }
            UsersListType.FRIENDS -> {
                output.downloadFriends(userId, mode, isRefresh)
            }
            UsersListType.BLOCKED_USERS -> {
                output.downloadBlockedUsers(mode, isRefresh)
            }
        }
    }

    private fun setupButtonListener() {
        actionBar.getBackButton().setOnClickListener { handleBack() }
    }

    private fun setupObservingViewModel() {
        // Titles and rows are retranslated each time a non-null language model is emitted. The
        // observer is bound to the fragment, since a recreated view skips this setup.
        setupViewModel(LanguageViewModel()).languageModel.observe(this) {
            it?.let {
                translateUI()
            }
        }

        // Runs in the fragment's own lifecycle scope, not the view's, so it keeps collecting while
        // a retained rootView is detached.
        lifecycleScope.launch(Dispatchers.Main) {
            LocalBuss.updatedUserFlow.collect { user ->
                val users = output.getAllUsers()
                // A user without data is matched by the id -1
                val index = users.indexOfFirst { it.data?.id == (user.data?.id ?: -1L) }
                // A user not in this list leaves it unchanged, but the list is still pushed to the
                // adapter and redrawn.
                if (index >= 0) {
                    users[index] = user
                }
                adapter.objects = users
                adapter.notifyDataSetChanged()
                // Drops the interactor's cached copy for this user and list type, so the next load
                // fetches current data for that user.
                user.data?.let { output.clearCacheFor(it.id.toString(), listType) }
            }
        }
    }

    private fun setupRecyclerView() {
        val spanCount = usersListSpanCount()

        // Bottom padding adds the navigation bar height when the bar is visible. With an inset of
        // 48 px and navigationBarSize of 56 px it becomes 104 px, or 48 px when navbarVisible is
        // false. The top is a fixed 16 dp converted to pixels.
        navigationInsetPadding.insetApplied = { paddingBottom ->
            val insetPadding = when (navbarVisible) {
                true -> paddingBottom + requireContext().resources.getDimensionPixelSize(R.dimen.navigationBarSize)
                else -> paddingBottom
            }
            recyclerView.setPadding(0, 16.toPx, 0, insetPadding)
        }


        recyclerView.setHasFixedSize(true)
        // updateView later casts this manager to GridLayoutManager to change the span count, so
        // the list must keep a grid manager.
        recyclerView.layoutManager = WrapContentGridLayoutManager(requireContext(), spanCount)
        recyclerView.itemAnimator = UsersItemAnimator().apply {
            changeDuration = GlobalConstants.ui.itemAnimationDuration
            removeDuration = GlobalConstants.ui.itemAnimationDuration
            addDuration = GlobalConstants.ui.itemAnimationDuration
            moveDuration = GlobalConstants.ui.itemAnimationDuration
        }
        // The current user's id may be null here. This fragment is passed both as the
        // bottom-reached listener and as the click listener.
        adapter = UsersListAdapter(requireContext(), listType, SocialNetworkCurrentUser.data?.id, this, this)

        recyclerView.adapter = adapter
    }

    private fun setupUI() {
        translateUI()
        swipeUsersRefreshLayout.setOnRefreshListener(this)
        swipeUsersRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
    }

    /**
     * Wires a loop: the fragment calls the interactor, the interactor reports to the presenter,
     * and the presenter calls back into this fragment.
     */
    private fun setupVIPER() {
        val presenter = UsersListPresenter(this)

        output = UsersListInteractor(
            output = presenter,
            profileType = profileType,
            context = requireContext(),
            toggleFavouritesUseCase = toggleFavouritesUseCase,
            toggleFollowersUseCase = toggleFollowersUseCase,
            toggleBlockUseCase = toggleBlockUseCase
        )
        router = UsersListRouter(this)
    }

    private fun translateUI() {
        // Picks the action bar title from the list type. Called during setup and again on each
        // non-null language emission.
        when (listType) {
            UsersListType.FOLLOWERS -> {
                actionBar.titleTextView.text = resources.getText(R.string.podpischiki)
            }
            UsersListType.FOLLOWING -> {
                actionBar.titleTextView.text = resources.getText(R.string.podpiski)
            }
            UsersListType.FRIENDS -> {
                actionBar.titleTextView.text = resources.getText(R.string.druzia)
            }
            UsersListType.BLOCKED_USERS -> {
                actionBar.titleTextView.text = resources.getText(R.string.zablokirovannyie_polzovatieli)
            }
        }

        // The safe call matters because setupUI runs translateUI before setupRecyclerView attaches
        // the adapter; on that first call nothing is redrawn.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun updateLayouts() {
        sideContainerMargin(topContainer)
        topContainerMargin(topContainer)

        (recyclerView.layoutParams as FrameLayout.LayoutParams).let {
            it.leftMargin = resources.getDimensionPixelSize(R.dimen.fade_out_padding)
            it.rightMargin = resources.getDimensionPixelSize(R.dimen.fade_out_padding)
            recyclerView.layoutParams = it
            recyclerView.requestLayout()
        }

        if (isTablet()) {
            actionBar.inset.setBackgroundColor(Color.TRANSPARENT)
        } else {
            actionBar.inset.setBackgroundColor(Color.WHITE)
        }
    }

    private fun updateView() {
        // Screen width in dp stands for orientation; if the width matches the last one handled,
        // margins and span count are left as they are.
        if (savedOrientationState == resources.configuration.screenWidthDp) {
            return
        }
        savedOrientationState = resources.configuration.screenWidthDp
        updateLayouts()

        val spanCount = usersListSpanCount()
        (recyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
        recyclerView.adapter?.notifyDataSetChanged()
    }

    //endregion

    //region 🔧 Application logic

    override fun getInitialArguments() {
        // navHostId and shouldShowBottomNavBar are inherited fields. If keys are missing, userId
        // falls back to an empty string, listType to FOLLOWERS, profileType to CURRENT_USER and
        // navbarVisible to false.
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
        userId = requireArguments().getString(EXTRA_USER_ID, "")
        listType = requireArguments().getSerializable(EXTRA_LIST_TYPE) as UsersListType? ?: UsersListType.FOLLOWERS
        profileType = requireArguments().getSerializable(EXTRA_PROFILE_TYPE) as ProfileType? ?: ProfileType.CURRENT_USER
        navbarVisible = requireArguments().getBoolean(EXTRA_NAVBAR_VISIBLE)
        // Only the blocked-users list hides the bottom navigation bar.
        shouldShowBottomNavBar = listType != UsersListType.BLOCKED_USERS
    }

    //endregion

    //endregion

    //region ♻️ User actions

    override fun onChatSelectedWith(user: SocialNetworkUser) {
        super.onChatSelectedWith(user)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The listener removes itself on the first layout pass after the change, so updateView
        // runs once, after the view has taken its new size.
        view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                v?.removeOnLayoutChangeListener(this)
                updateView()
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read again on every view creation, before the reuse check.
        getInitialArguments()

        // A retained view skips all setup below, so listeners, the collector and the adapter from
        // the first creation stay in place and no new load starts.
        if (::rootView.isInitialized) {
            return attachToSwipeBack(rootView)
        }

        // setupVIPER must come before loadData and the collector because both use output. setupUI
        // runs before setupRecyclerView, so its adapter refresh finds no adapter yet.
        setupVIPER()
        rootView = inflater.inflate(R.layout.fragment_users_list, container, false)
        rootView.isFocusableInTouchMode = true
        instantiateUIComponents(rootView)
        setupUI()
        updateLayouts()
        setupRecyclerView()
        setupButtonListener()
        setupObservingViewModel()
        loadData(isRefresh = false, SearchMode.UPDATE_WITH_REMOVING)
        updateView()

        return attachToSwipeBack(rootView)
    }

    //region 🕹️ Control buttons handling

    override fun onFavoriteButtonClick(socialUser: SocialNetworkUser) {
        // Both branches broadcast a user: the updated one on success, or the unchanged one on
        // error, so the row rebinds to its earlier state.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = output.favoriteOrUnfavoriteUser(socialUser)

            when (result) {
                is SuccessResult -> updateUserSuccess(result.data)
                is ErrorResult -> updateUserSuccess(socialUser)
            }
        }
    }

    override fun onLeftButtonClick(socialUser: SocialNetworkUser) {
        // Requires the hosting activity to be MainActivity; any other host makes the cast throw.
        router.moveToMessages(socialUser, requireActivity() as MainActivity, isTablet())
    }

    override fun onRightButtonClick(socialUser: SocialNetworkUser) {
        lifecycleScope.launch(Dispatchers.Main) {
            val result = output.followOrUnfollowUser(socialUser)

            when (result) {
                is SuccessResult -> updateUserSuccess(result.data)
                is ErrorResult -> updateUserSuccess(socialUser)
            }
        }
    }

    override fun onBlockClick(socialUser: SocialNetworkUser) {
        lifecycleScope.launch(Dispatchers.Main) {
            val result = output.blockOrUnblockUser(socialUser)

            when (result) {
                is SuccessResult -> updateUserSuccess(result.data)
                is ErrorResult -> updateUserSuccess(socialUser)
            }
        }
    }

    override fun onItemClick(socialUser: SocialNetworkUser) {
        router.moveToUserProfile(socialUser)
    }

    //endregion

    //endregion

    //region 🔄 Interconnection

    //region 📲 Adapter

    var updateAdapterJob: Job? = null

    //region 🔂 Presenter output

    override fun update(userModels: List<SocialNetworkUser>, isFullyLoaded: Boolean) {
        // Cancelling the previous job means only the latest list is applied. The view lifecycle
        // scope drops a pending update if the view is destroyed first.
        hideRefreshUI()
        updateAdapterJob?.cancel()
        updateAdapterJob = viewLifecycleOwner.lifecycleScope.launch {
            isUsersDataFullyLoaded = isFullyLoaded
            // The adapter receives a mutable copy, so later edits to its objects do not touch the
            // presenter's list.
            adapter.objects = userModels.toMutableList()
            adapter.notifyDataSetChanged()
        }
    }

    override fun updateUserSuccess(socialUser: SocialNetworkUser) {
        // The user only reaches the adapter through the LocalBuss collector, which finds the row
        // by id, replaces it and clears the cache.
        lifecycleScope.launch(Dispatchers.Main) { LocalBuss.updateUser(socialUser) }
    }

    /**
     * Download failures only stop the spinners; the list keeps what it showed before.
     */
    override fun downloadUserFollowersFailure(exception: NetworkException) {
        hideRefreshUI()
    }

    override fun downloadUserFriendsFailure(exception: NetworkException) {
        hideRefreshUI()
    }

    override fun downloadBlockedUsersFailure(exception: NetworkException) {
        hideRefreshUI()
    }

    /**
     * Follow and favourite failures go to handleException; only the limit code there produces
     * visible feedback.
     */
    override fun followOrUnfollowUserFailure(exception: NetworkException) {
        this.handleException(exception)
    }

    override fun favoriteOrUnfavoriteUserFailure(exception: NetworkException) {
        this.handleException(exception)
    }

    //endregion

    private fun handleException(exception: NetworkException) {
        // Other error codes are ignored. For the limit code, premium users get a limits notice
        // joining two strings with ", ", and other users get the VIP dialog of type FOLLOW.
        if (exception.code == GlobalConstants.httpRequestCode.limitFailure) {
            if (SocialNetworkCurrentUser.isPremium) {
                LocalNotificationCenter.postError(NotificationError.LIMITS, NetworkException(resources.getString(R.string.k_sozhalieniiu_vy_nie_mozhietie_dobavliat_bolshie_druziei_za_odin_dien) + ", " + resources.getString(R.string.pozhaluista_poprobuitie_zavtra), exception.code))
            } else {
                AppUtils.showVipDialog(this, VipDialogType.FOLLOW)
            }
        }
    }

    //region 🖐️ On did selected

    //region ⏬ User list

    override fun onRefresh() {
        // The spinner is set on by hand before loading; hideRefreshUI turns it off when update or
        // a failure callback arrives.
        swipeUsersRefreshLayout.isRefreshing = true
        LinearLayout(requireContext()).bringToFront()
        loadData(true, SearchMode.UPDATE_WITH_REMOVING)
    }

    override fun onBottomReached(position: Int) {
        // Once the last page has arrived, reaching the bottom requests nothing; otherwise the next
        // page is appended in ADD mode.
        if(isUsersDataFullyLoaded) {return}
        loadData(true, SearchMode.ADD)
    }

    //endregion

    //endregion

    //endregion
}
