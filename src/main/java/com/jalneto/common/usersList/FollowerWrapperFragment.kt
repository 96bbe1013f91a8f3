/*
 * Shows a user's followers and followings as two swipeable pages in a ViewPager2, with two header
 * buttons that both mark and switch the current page. Arguments are read into fields first, and
 * the pager adapter is built from them. Each page change asks the newly selected child page to
 * load if it is empty. It also copies that page's divider flag into this fragment and then
 * restyles the header through updateLayouts. Count changes arrive from the current-user view model
 * or from LocalBuss, depending on the profile type. The button captions come separately from
 * subscribeToUserUseCase.
 */
package com.jalneto.common.usersList

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.favorites.SubscribeToUserUseCase
import decoration.SpacingItemDecoration
import chat.ometv.dating.R
import com.jalneto.common.usersList.folowers.UserFollowersFragment
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.messages.conversation.ConversationFragmentCompose
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.ui.ActionBar
import com.ui.NavigationInsetPadding
import com.ui.SocialBorderedButtonLayout
import com.utils.LocalBuss
import com.utils.extensions.isTablet
import com.utils.extensions.pushBottomNavigation
import com.utils.extensions.reduceDragSensitivity
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.toPx
import com.utils.extensions.topContainerMargin
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FollowerWrapperFragment : Hilt_FollowerWrapperFragment(), ParentUserList {

    private var followingsCount = 0

    private lateinit var pager: ViewPager2

    internal lateinit var followersButton: SocialBorderedButtonLayout

    internal lateinit var followingsButton: SocialBorderedButtonLayout

    private lateinit var topContainer: ConstraintLayout

    private lateinit var actionBar: ActionBar

    private lateinit var actionBarDivider: FrameLayout

    private lateinit var navigationInsetPadding: NavigationInsetPadding

    /**
     * Starts as true but is overwritten from the arguments, where a missing key reads as false.
     */
    private var navbarVisible: Boolean = true


    /**
     * Keeps the two buttons mutually exclusive: exactly one is active.
     */
    private fun isFollowersSelected(selected: Boolean) {
        followersButton.active = selected
        followingsButton.active = !selected
    }

    private lateinit var constraintLayout2: ConstraintLayout

    private lateinit var profileType: ProfileType

    @Inject
    lateinit var subscribeToUserUseCase: SubscribeToUserUseCase

    /**
     * Mirrors the selected page's own flag; it drives the divider's visibility and, on tablets,
     * whether the bottom container is flat white or rounded.
     */
    internal var shouldShowDivider: Boolean = false

    internal var followersCount = 0

    internal var userId: Long = 0L

    /**
     * Runs both from newInstance and again from onCreateView, so fields are refilled after the
     * fragment is recreated from its saved arguments.
     */
    override fun getInitialArguments() {
        val arg = requireArguments()

        navHostId = arg.getInt("EXTRA_NAVHOST_ID")
        userId = arg.getLong(EXTRA_USER_ID)
        // A missing or null profile type falls back to CURRENT_USER.
        profileType = arg.getSerializable(EXTRA_PROFILE_TYPE) as ProfileType? ?: ProfileType.CURRENT_USER
        navbarVisible = arg.getBoolean(EXTRA_NAVBAR_VISIBLE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The listener removes itself before restyling, so updateLayouts runs once per
        // configuration change, after the view has been laid out with the new size.
        view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                updateLayouts()
            }
        })
    }

    private fun updateLayouts() {
        val isTablet = isTablet()

        // On tablets the header and body are drawn as rounded cards on a transparent inset; on
        // phones every part is flat white.
        if (isTablet) {
            if (shouldShowDivider) {
                constraintLayout2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.whiteColor))
            } else {
                constraintLayout2.setBackgroundResource(R.drawable.bg_rounded_bottom)
            }

            actionBar.inset.setBackgroundColor(Color.TRANSPARENT)
            actionBar.actionBarContent.setBackgroundResource(R.drawable.bg_rounded_top)
        } else {
            actionBar.inset.setBackgroundColor(Color.WHITE)
            actionBar.actionBarContent.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.whiteColor))
            constraintLayout2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.whiteColor))
        }

        // Margins are reapplied on every call because they depend on the current configuration.
        topContainerMargin(topContainer)
        sideContainerMargin(actionBar)
        sideContainerMargin(constraintLayout2)

        actionBarDivider.isVisible = shouldShowDivider
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        getInitialArguments()

        val v = inflater.inflate(R.layout.fragment_followers_wrapper, container, false)

        constraintLayout2 = v.findViewById(R.id.constraintLayout2)
        navigationInsetPadding = v.findViewById(R.id.inset_padding_bottom)
        topContainer = v.findViewById(R.id.usersListProfileTopContainer)

        actionBar = v.findViewById(R.id.actionBar)
        actionBarDivider = v.findViewById(R.id.actionBarDivider)

        followersButton = v.findViewById(R.id.followersButton)
        followingsButton = v.findViewById(R.id.followingsButton)

        actionBar.backButton.setBackgroundResource(R.drawable.ripple_green_rounded)


        pager = v.findViewById(R.id.pager)


        // The pager's bottom padding is the system inset plus the navigation bar height when that
        // bar is shown, e.g. an inset of 48 px and a bar of 56 px give 104 px, or just 48 px when
        // navbarVisible is false.
        navigationInsetPadding.insetApplied = {
            val extraPadding = if (navbarVisible) requireContext().resources.getDimensionPixelSize(R.dimen.navigationBarSize) else 0
            pager.setPadding(pager.paddingStart, pager.paddingTop, pager.paddingEnd, it + extraPadding)
        }

        // Keeps both pages alive, so switching tabs does not recreate the other list.
        pager.offscreenPageLimit = 2
        // The adapter receives userId and profileType, so getInitialArguments must already have
        // run at this point.
        pager.adapter = FollowerPagerAdapter(userId, profileType, this)


        pager.reduceDragSensitivity()

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Finds the page by the "f" + position tag that ViewPager2's FragmentStateAdapter
                // gives a page whose item id equals its position; the lookup gives null if no page
                // with that tag is attached yet.
                val fragment = childFragmentManager.findFragmentByTag("f$position") as? UserFollowersFragment

                // Loading is started on selection, so a page only fetches its list once the user
                // shows it.
                fragment?.initLoadIfEmpty()

                // Position 0 is the followers page and position 1 the followings page, matching
                // the button click handlers below.
                this@FollowerWrapperFragment.isFollowersSelected(position == 0)

                // Swipe-back is only allowed on the first page, so a horizontal swipe on the
                // second page moves the pager instead of closing the screen.
                swipeBackLayout?.swipeEnabled = pager.currentItem == 0

                // Copies the page's current flag so the header matches it immediately; the
                // listener below then keeps it in sync while that page changes it.
                fragment?.let { this@FollowerWrapperFragment.shouldShowDivider = it.shouldShowDivider }

                fragment?.shouldShowDividerListener = {
                    shouldShowDivider = it
                    updateLayouts()
                }

                updateLayouts()
            }
        })


        actionBar.titleTextView.text = "${resources.getText(R.string.podpischiki)} / ${resources.getText(R.string.podpiski)}"


        actionBar.backButton.setOnClickListener { handleBack() }

        followingsButton.setOnClickListener { pager.setCurrentItem(1, true) }
        followersButton.setOnClickListener { pager.setCurrentItem(0, true) }

        val toPx = 16.toPx

        pager.addItemDecoration(SpacingItemDecoration(toPx))

        // For the current user, both counts come from the shared view model and a null update is
        // ignored; for anyone else, only subscription events for this userId change the follower
        // count.
        if (profileType == ProfileType.CURRENT_USER) {
            SocialNetworkCurrentUser.updateCurrentUserRelationCountsViewModel.updateCounts.observe(viewLifecycleOwner) {
                if (it != null) {
                    updateFollowersCount(it.followerCount ?: 0)
                    updateFollowingsCount(it.followingCount ?: 0)
                }
            }
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                LocalBuss.updatedUserFlow.collect {
                    if (it.data.id == userId) {
                        // Each subscribe or unsubscribe event shifts the stored count by one, e.g.
                        // 10 becomes 11 when inSubscription is true and 9 when it is false.
                        if (it.relationData.inSubscription) {
                            updateFollowersCount(followersCount + 1)
                        } else {
                            updateFollowersCount(followersCount - 1)
                        }
                    }
                }
            }
        }

        // Sets the initial swipe-back state before any page-selected callback has fired.
        swipeBackLayout?.isEnabled = pager.currentItem == 0

        updateLayouts()

        return attachToSwipeBack(v)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Button captions are rebuilt on each emission as count followed by label; emissions
        // without user data leave the previous text.
        viewLifecycleOwner.lifecycleScope.launch {
            subscribeToUserUseCase.subscribe(userId).collect {
                it?.data?.let { user ->
                    followersButton.text = "${user.subscribersCount} ${getString(R.string.podpischiki)}"
                    followingsButton.text = "${user.subscriptionsCount} ${getString(R.string.podpiski)}"
                }
            }
        }
    }

    override fun openChat(socialUser: SocialNetworkUser) {
        // On tablets the activity selects the chat itself; on phones the conversation screen is
        // pushed first and only then is the user selected through LocalBuss.
        if (isTablet()) {
            (requireActivity() as MainActivity).forceSelectChat(socialUser)
        } else {
            pushBottomNavigation(ConversationFragmentCompose.newInstance(R.id.child_fragment_container))
            LocalBuss.selectChat(socialUser, true)
        }
    }

    override fun openProfile(socialUser: SocialNetworkUser) {
        // Opens the tapped user's profile in the child container through the bottom navigation
        // stack.
        pushBottomNavigation(UserProfileFragment.newInstance(R.id.child_fragment_container, userModel = socialUser))
    }

    /**
     * Only stores the value used as the base for the plus or minus one updates; the button text is
     * set elsewhere.
     */
    override fun updateFollowersCount(count: Int) {
        followersCount = count
    }

    override fun updateFollowingsCount(count: Int) {

    }

    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_PROFILE_TYPE = "EXTRA_PROFILE_TYPE"

        const val EXTRA_NAVBAR_VISIBLE = "EXTRA_NAVBAR_VISIBLE"

        /**
         * The nav-host id is stored under a literal key that getInitialArguments reads back with
         * the same string, and the fields are filled right away so they are set even before
         * onCreateView.
         */
        fun newInstance(
            id: Int,
            userId: Long,
            profileType: ProfileType,
            isNavBarVisible: Boolean = true,
        ): FollowerWrapperFragment {
            return FollowerWrapperFragment().apply {
                arguments = bundleOf(
                    "EXTRA_NAVHOST_ID" to id,
                    EXTRA_USER_ID to userId,
                    EXTRA_PROFILE_TYPE to profileType,
                    EXTRA_NAVBAR_VISIBLE to isNavBarVisible,
                )

                getInitialArguments()
            }
        }
    }
}
