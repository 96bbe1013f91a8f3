/*
 * Shows a grid of users driven by a view model's state flow, with pull-to-refresh, paging at the
 * bottom, and per-user actions. newInstance packs the user id, profile type and list type into the
 * arguments, and onCreateView reads them back to start the view model and build the list.
 * onViewCreated then collects state into updateUi, which diffs the adapter's current list against
 * the new one. Profile and chat clicks go to the parent fragment, while follow, block, favourite,
 * refresh and paging go to the view model. Scroll distance is published through shouldShowDivider
 * and its listener.
 */
package com.jalneto.common.usersList.folowers

import app.core.AppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.common.usersList.ParentUserList
import com.jalneto.common.usersList.UsersListType
import com.jalneto.common.usersList.dataSource.UsersListAdapter
import com.jalneto.common.vip.layouts.VipDialogType
import com.jalneto.socialNetwork.search.searchUsersDataSource.UsersItemAnimator
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.network.NetworkException
import com.ui.CustomSwipeRefreshLayout
import com.ui.WrapContentGridLayoutManager
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.adapter.DiffUtilCallback
import com.utils.extensions.toPx
import com.utils.extensions.usersListSpanCount
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UserFollowersFragment : Hilt_UserFollowersFragment(), SwipeRefreshLayout.OnRefreshListener,
    UsersListAdapter.OnBottomReachedListener,
    UsersListAdapter.OnClickListener {
    /**
     * These are set in onCreateView, so updateUi and the listeners must not run before the view is
     * created.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var swipeUsersRefreshLayout: CustomSwipeRefreshLayout
    private lateinit var adapter: UsersListAdapter

    internal val viewModel by viewModels<UserFollowingViewModel>()

    /**
     * This turns true once the list has scrolled more than 16dp in pixels. The listener below gets
     * it on every scroll event, even when the value has not changed.
     */
    var shouldShowDivider = false
    var shouldShowDividerListener: ((Boolean) -> Unit)? = null

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_LIST_TYPE = "EXTRA_LIST_TYPE"
        private const val EXTRA_PROFILE_TYPE = "EXTRA_PROFILE_TYPE"

        /**
         * The enums are stored as Serializable. If they are missing, onCreateView falls back to
         * FRIENDS and USER.
         */
        fun newInstance(
            id: Long, profileType: ProfileType, listType: UsersListType
        ) = UserFollowersFragment().apply {
            arguments = bundleOf(
                EXTRA_ID to id,
                EXTRA_PROFILE_TYPE to profileType,
                EXTRA_LIST_TYPE to listType
            )
        }
    }

    /**
     * Each emission sets the progress and refresh indicators. It handles any pending error and
     * then swaps in the new user list.
     */
    private fun updateUi(state: UserFollowersState) {
        progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE

        swipeUsersRefreshLayout.isRefreshing = state.isRefreshing
        state.error?.let(::handleException)

        // The diff runs later on the view's message queue, so the view may already be destroyed.
        // The null check skips the update in that case.
        view?.post {
            if (view == null) return@post

            val result = DiffUtil.calculateDiff(
                DiffUtilCallback(
                    adapter.objects, state.users
                )
            )

            // The adapter gets its own mutable copy of state.users. It is assigned before
            // dispatching so the change notifications match the new contents.
            adapter.objects = state.users.toMutableList()

            result.dispatchUpdatesTo(adapter)
        }
    }

    private fun handleException(exception: NetworkException) {
        // Only the limitFailure code produces visible feedback. Premium users get a LIMITS
        // notification built from two joined strings, and everyone else gets the VIP follow
        // dialog.
        if (exception.code == GlobalConstants.httpRequestCode.limitFailure) {
            if (SocialNetworkCurrentUser.isPremium) {
                val message = resources.getString(R.string.k_sozhalieniiu_vy_nie_mozhietie_dobavliat_bolshie_druziei_za_odin_dien) + ", " +
                        resources.getString(R.string.pozhaluista_poprobuitie_zavtra)
                LocalNotificationCenter.postError(
                    NotificationError.LIMITS, NetworkException(
                        message, exception.code
                    )
                )
            } else {
                AppUtils.showVipDialog(this, VipDialogType.FOLLOW)
            }
        }

        // This runs for every error, including codes that showed nothing, so it clears the error
        // in the view model either way.
        viewModel.consumeException()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Bundle.getLong returns 0 when the key is absent.
        val userId = requireArguments().getLong(EXTRA_ID)

        val listType = requireArguments().getSerializable(EXTRA_LIST_TYPE) as UsersListType?
            ?: UsersListType.FRIENDS

        val profileType = requireArguments().getSerializable(EXTRA_PROFILE_TYPE) as ProfileType?
            ?: ProfileType.USER

        // The last argument is the fragment's own id property, not userId.
        viewModel.initData(userId, listType, profileType, id)

        val view = inflater.inflate(
            R.layout.fragment_user_followers, container, false
        )

        val spanCount = usersListSpanCount()
        recyclerView = view.findViewById(R.id.usersRecyclerView)
        progressBar = view.findViewById(R.id.userListProgressBar)
        swipeUsersRefreshLayout = view.findViewById(R.id.customSwipeRefreshLayout)
        swipeUsersRefreshLayout.setOnRefreshListener(this)
        swipeUsersRefreshLayout.setColorSchemeResources(R.color.colorPrimary)

        recyclerView.apply {
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = WrapContentGridLayoutManager(requireContext(), spanCount)
            // All four animation durations share one constant, so add, remove, move and change
            // animations run for the same length.
            itemAnimator = UsersItemAnimator().apply {
                changeDuration = GlobalConstants.ui.itemAnimationDuration
                removeDuration = GlobalConstants.ui.itemAnimationDuration
                addDuration = GlobalConstants.ui.itemAnimationDuration
                moveDuration = GlobalConstants.ui.itemAnimationDuration
            }
        }

        val currentUserId = SocialNetworkCurrentUser.data?.id
        // The fragment serves as both the bottom-reached listener and the click listener.
        adapter = UsersListAdapter(
            requireContext(),
            listType,
            currentUserId,
            this,
            this,
        ).also {
            recyclerView.adapter = it
        }

        val offsetPadding = 16.toPx
        // Show the divider once the list has scrolled past the top padding.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This sums dy across scroll events, so scrolling up lowers it. For example, with 16dp
            // equal to 48px, scrolling 30 and then 25 gives 55 and shows the divider. Scrolling
            // back 10 gives 45 and hides it again.
            private var totalScrolled = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalScrolled += dy
                shouldShowDivider = (totalScrolled > offsetPadding)
                shouldShowDividerListener?.invoke(shouldShowDivider)
            }
        })

        return view
    }

    /** Loads the first page when this page is shown with nothing loaded yet. */
    fun initLoadIfEmpty() = viewModel.initLoadIfEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED. It
        // restarts collection when the view becomes visible again.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            updateUi(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            // This subscription is tied to the view's lifecycleScope, so it lasts until the view
            // is destroyed.
            launch { viewModel.subscribe() }
        }
    }

    /**
     * The adapter reports the position it reached, and the view model uses it for paging.
     */
    override fun onBottomReached(position: Int) {
        viewModel.onBottomReached(position)
    }

    /**
     * requireParentFragment throws if there is no parent, and the cast fails if the parent is not
     * a ParentUserList.
     */
    override fun onItemClick(socialUser: SocialNetworkUser) {
        (requireParentFragment() as ParentUserList).openProfile(socialUser)
    }

    override fun onLeftButtonClick(socialUser: SocialNetworkUser) {
        (requireParentFragment() as ParentUserList).openChat(socialUser)
    }

    /**
     * The fragment only forwards the user. Any resulting list change or error comes back through
     * the state flow into updateUi.
     */
    override fun onRightButtonClick(socialUser: SocialNetworkUser) {
        viewModel.toggleFollow(socialUser)
    }

    override fun onBlockClick(socialUser: SocialNetworkUser) {
        viewModel.toggleBlock(socialUser)
    }

    /**
     * The refreshing spinner is cleared by the next state with isRefreshing false, not here.
     */
    override fun onRefresh() {
        viewModel.onRefresh()
    }

    override fun onFavoriteButtonClick(socialUser: SocialNetworkUser) {
        viewModel.toggleFavourites(socialUser)
    }
}
