/*
 * Shows two swipeable grids of users, the user's favorites and the users who favorited them, and
 * loads pages of each through a presenter/interactor pair built in setupVIPER, with results
 * returning through the PresenterOutput callbacks that diff them into FavoritesAdapter instances.
 * The view tree is built once and cached in rootView, and the page adapter must exist before the
 * views are looked up, because the swipe layouts, grids, empty texts and VIP dialog all come from
 * its two page items. Tab buttons, page swipes, pull-to-refresh and end-of-list events all set
 * per-list state (search model, SearchMode, fully-loaded flag) and then go through
 * downloadFavoritesOrFavoritedYou. The favorited-you page sits behind a VIP dialog for non-premium
 * users, and premium changes from the repository trigger a reload. Live favorites updates are
 * subscribed only while this root tab is selected.
 */
package com.jalneto.socialNetwork.favorites

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.LimitOffsetSearchModel
import com.pelveZa.search.SearchMode
import com.jalneto.common.vip.layouts.VipDialogLayout
import com.jalneto.common.vip.layouts.VipDialogType
import com.jalneto.socialNetwork.ChatOriginFragment
import com.jalneto.socialNetwork.favorites.favoritesDataSource.FavoritesAdapter
import com.jalneto.socialNetwork.favorites.swipeItemsDataSource.FavoritesPageAdapter
import com.jalneto.socialNetwork.search.searchUsersDataSource.UsersItemAnimator
import com.network.NetworkException
import com.ui.ActionBar
import com.ui.SocialBorderedButtonLayout
import com.ui.WrapContentGridLayoutManager
import com.utils.LocalNotificationCenter
import com.utils.NotificationError
import com.utils.adapter.DiffUtilCallback
import com.utils.extensions.isTablet
import com.utils.extensions.setCurrentItem
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.spanCount
import com.utils.extensions.toPx
import com.utils.extensions.topContainerMargin
import dagger.hilt.android.AndroidEntryPoint
import app.data2.UserStateHolder
import decorations.GridSpacingItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.launch
import repositories.PremiumRepository
import app.favorites.FavoritesLoader
import app.favorites.SubscribeToFavoritesUseCase
import app.favorites.UpdateUserUseCase

/**
 * Hilt fills the four injected properties before the view is created, which setupVIPER relies on
 * when it hands repository and the use cases to the interactor.
 */
@AndroidEntryPoint
class FavoritesFragment :
    Hilt_FavoritesFragment(),
    ChatOriginFragment,
    FavoritesContracts.PresenterOutput,
    FavoritesAdapter.OnItemClickListener,
    FavoritesAdapter.OnBottomReachedListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Besides going to the interactor, this is cast to UserStateHolder in setupObservingViewModel
     * to collect premium state, so the bound instance must implement that interface or the cast
     * throws.
     */
    @Inject
    lateinit var repository: PremiumRepository

    @Inject
    lateinit var downloadFavoritesUseCase: FavoritesLoader

    @Inject
    lateinit var subscribeToFavoritesUseCase: SubscribeToFavoritesUseCase

    /**
     * Used only in updateFavoritedYouSuccess, to reset the current user's new-favorited-you
     * counter to zero for premium users.
     */
    @Inject
    lateinit var updateUserUseCase: UpdateUserUseCase

    /**
     * The selected tab. Its ordinal is passed to the pager as the page index, matching
     * onPageSelected, which treats position 0 as favorites and any other page as favorited-you.
     */
    private var searchType: SearchType = SearchType.FAVORITES
    /**
     * Paging state for the favorites grid; once its isFullyLoaded flag is set, further requests
     * stop, and only onRefresh clears it.
     */
    private var favoritesSearchModel = LimitOffsetSearchModel()
    /**
     * Paging state for the favorited-you grid. Its offset is set to the size of the last list
     * received, while completeness is tracked in isFavoritedYouDataFullyLoaded rather than in this
     * model.
     */
    private var favoritedYouSearchModel = LimitOffsetSearchModel()
    /**
     * UPDATE_WITH_REMOVING for first loads and refreshes; onBottomReached switches a list to ADD
     * and onRefresh switches it back.
     */
    private var favoritesSearchMode = SearchMode.UPDATE_WITH_REMOVING
    private var favoritedYouSearchMode = SearchMode.UPDATE_WITH_REMOVING
    /**
     * Set from the success callback and cleared by onRefresh or a premium change; while true,
     * favorited-you requests are skipped.
     */
    private var isFavoritedYouDataFullyLoaded = false
    /**
     * Comes from the favorited-you page item, not from rootView.
     */
    private lateinit var vipDialogLayout: VipDialogLayout

    // Views
    private lateinit var rootView: View
    private lateinit var swipeFavoritesRefreshLayout: SwipeRefreshLayout
    private lateinit var swipeFavoritedYouRefreshLayout: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var favoritesRecyclerView: RecyclerView
    private lateinit var favoritedYouRecyclerView: RecyclerView
    private lateinit var actionBar: ActionBar
    private lateinit var favoritesButton: SocialBorderedButtonLayout
    private lateinit var favoritedYouButton: SocialBorderedButtonLayout
    private lateinit var noFavoritesTextView: TextView
    private lateinit var noFavoritedYouTextView: TextView
    /**
     * Owns both page items whose views the fragment borrows, so it must be created before
     * instantiateUIComponents and setupRecyclerView.
     */
    private lateinit var pageAdapter: FavoritesPageAdapter
    /**
     * Read by updateLayouts on tablets to pick the button container background; written by page
     * selection and by either page's divider listener.
     */
    private var shouldShowDivider = false
    private lateinit var contentContainer: ConstraintLayout
    private lateinit var buttonContainer: ConstraintLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var actionBarDivider: FrameLayout

    // Interactor
    lateinit var output: FavoritesContracts.ActivityOutput

    // Router
    lateinit var router: FavoritesContracts.Router

    /**
     * Sets navHostId to -1. onCreateView calls it only for that effect.
     */
    override fun getInitialArguments() {
            navHostId = -1
        }

    /**
     * Asks the interactor for the given list unless it is already complete, in which case it only
     * stops that list's swipe spinner. isManual is forwarded unchanged, and any other type does
     * nothing.
     */
    private fun downloadFavoritesOrFavoritedYou(
        type: SearchType,
        isManual: Boolean,
    ) {
        if (type == SearchType.FAVORITES) {
            if (favoritesSearchModel.isFullyLoaded) {
                swipeFavoritesRefreshLayout.isRefreshing = false
                return
            }
            // The full-screen progress bar is only for a first page that the swipe spinner isn't
            // already showing. For example, opening the tab at offset 0 shows the bar, while a
            // pull-to-refresh at offset 0 shows only the spinner, because onRefresh sets
            // isRefreshing first.
            if (favoritesSearchModel.offset == 0 &&
                !swipeFavoritesRefreshLayout.isRefreshing
            ) {
                progressBar.visibility = View.VISIBLE
            }
            output.downloadFavorites(favoritesSearchModel, favoritesSearchMode, isManual)
        } else if (type == SearchType.FAVORITED_YOU) {
            if (isFavoritedYouDataFullyLoaded) {
                swipeFavoritedYouRefreshLayout.isRefreshing = false
                return
            }
            if (favoritedYouSearchModel.offset == 0 &&
                !swipeFavoritedYouRefreshLayout.isRefreshing
            ) {
                progressBar.visibility = View.VISIBLE
            }
            output.downloadFavoritedYou(favoritedYouSearchModel, favoritedYouSearchMode, isManual)
        }
    }

    /**
     * Runs from onViewCreated. It loads the current tab only when the grids exist and the
     * favorites adapter has no items, so a cached view that already holds favorites doesn't fetch
     * again.
     */
    private fun initialUpload() {
        if (::favoritesRecyclerView.isInitialized &&
            (favoritesRecyclerView.adapter?.itemCount ?: 0) == 0
        ) {
            downloadFavoritesOrFavoritedYou(searchType, false)
        }
    }

    /**
     * Header views come from rootView by id; the swipe layouts, grids, empty texts and VIP dialog
     * come from pageAdapter's items, so calling this before setupPageAdapter throws on the
     * uninitialized lateinit.
     */
    private fun instantiateUIComponents(rootView: View) {
        actionBarDivider = rootView.findViewById(R.id.actionBarDivider)
        buttonContainer = rootView.findViewById(R.id.favoritesButtonContainer)
        actionBar = rootView.findViewById(R.id.favoritesActionBar)
        viewPager = rootView.findViewById(R.id.favoritesViewPager)
        swipeFavoritesRefreshLayout = pageAdapter.favoritesItem.swipeRefreshLayout
        swipeFavoritedYouRefreshLayout = pageAdapter.favoritedYouItem.swipeRefreshLayout
        favoritesRecyclerView = pageAdapter.favoritesItem.recyclerView
        favoritedYouRecyclerView = pageAdapter.favoritedYouItem.recyclerView
        favoritesButton = rootView.findViewById(R.id.youFavoritesButton)
        favoritedYouButton = rootView.findViewById(R.id.favoritedYouButton)
        progressBar = rootView.findViewById(R.id.favoritesProgressBar)
        noFavoritedYouTextView = pageAdapter.favoritedYouItem.textView
        noFavoritesTextView = pageAdapter.favoritesItem.textView
        vipDialogLayout = pageAdapter.favoritedYouItem.favoriteVipDialog
        contentContainer = rootView.findViewById(R.id.contentContainer)
    }

    /**
     * Brings the VIP dialog in line with SocialNetworkCurrentUser.isPremium: shown for non-premium
     * users and hidden for premium ones. The visibility checks stop the appearance animation from
     * replaying and skip a hide that isn't needed.
     */
    private fun maybeShowVipDialog() {
        val user = SocialNetworkCurrentUser
        if (!user.isPremium) {
            if (!vipDialogLayout.isVisible()) {
                showVipDialog()
            }
        } else {
            if (vipDialogLayout.isVisible()) {
                vipDialogLayout.hide()
            }
        }
    }

    /**
     * Shared by both failure callbacks, so it stops both spinners and the progress bar no matter
     * which list failed.
     */
    private fun resetUIState() {
        swipeFavoritedYouRefreshLayout.isRefreshing = false
        swipeFavoritesRefreshLayout.isRefreshing = false
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * All three buttons use the same FavoritesClickListener type and differ only in the index
     * passed with the fragment.
     */
    private fun setupButtonsListeners() {
        favoritesButton.setOnClickListener(FavoritesClickListener(this, 0))
        favoritedYouButton.setOnClickListener(FavoritesClickListener(this, 1))
        vipDialogLayout.unlockButton.setOnClickListener(FavoritesClickListener(this, 2))
    }

    // The three button handlers, reached through FavoritesClickListener.
    companion object {
        @JvmStatic
        fun handleFirstClick(fragment: FavoritesFragment, view: View) {
            // A tap on the tab that is already active is ignored, so the pager doesn't animate to
            // the page it is on.
            if (fragment.favoritesButton.active) {
                return
            }
            // animated = true scrolls the pager, and the resulting onPageSelected calls
            // switchToFavoritesView(false) again, which only resets state.
            fragment.switchToFavoritesView(true)
        }

        @JvmStatic
        fun handleSecondClick(fragment: FavoritesFragment, view: View) {
            // As above, a repeat tap on the active tab does nothing.
            if (fragment.favoritedYouButton.active) {
                return
            }
            fragment.switchToFavoritedYouView(true)
        }

        @JvmStatic
        fun handleThirdClick(fragment: FavoritesFragment, view: View) {
            // The purchase result comes back through onPurchaseVipSuccess or onPurchaseVipFailure.
            fragment.output.purchaseVip()
        }
    }

    /**
     * Called once the root view has been laid out. The language observer is tied to the fragment's
     * own lifecycle, and every non-null language value retranslates the screen. The premium
     * collector runs in lifecycleScope for the fragment's lifetime.
     */
    private fun setupObservingViewModel() {
        // Setup view model
        val languageModel = setupViewModel(LanguageViewModel()).languageModel
        languageModel.observe(
            this,
            Observer { language ->
                language?.let {
                    translateUI()
                }
            },
        )

        // Reload "favorited you" when the premium state no longer matches the VIP dialog
        lifecycleScope.launch {
            (repository as UserStateHolder).state.collect { isPremium ->
                if (isPremium && vipDialogLayout.isVisible()) {
                    // Becoming premium while the dialog is up: the mode and completeness flag are
                    // reset so the reload replaces the list, and maybeShowVipDialog in the success
                    // callback then hides the dialog.
                    favoritedYouSearchMode = SearchMode.UPDATE_WITH_REMOVING
                    isFavoritedYouDataFullyLoaded = false
                    downloadFavoritesOrFavoritedYou(SearchType.FAVORITED_YOU, true)
                } else if (!isPremium && !vipDialogLayout.isVisible()) {
                    // Non-premium with no dialog showing: the same reset and reload, so the
                    // success callback shows the dialog. This also covers the first value
                    // collected at startup for a non-premium user, which issues a favorited-you
                    // load.
                    favoritedYouSearchMode = SearchMode.UPDATE_WITH_REMOVING
                    isFavoritedYouDataFullyLoaded = false
                    downloadFavoritesOrFavoritedYou(SearchType.FAVORITED_YOU, true)
                }
            }
        }
    }

    private fun setupPageAdapter() {
        pageAdapter = FavoritesPageAdapter(requireContext())
    }

    /**
     * Keeps the tab buttons, searchType, divider and blur overlay in step with the pager, and
     * wires both pages' divider listeners.
     */
    private fun setupPageListener() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // switch*View(false) updates the buttons and searchType without scrolling, since
                // the pager has already reached this page.
                if (position == 0) {
                    switchToFavoritesView(false)
                    // The divider follows whatever the newly selected page last reported.
                    shouldShowDivider = pageAdapter.favoritesItem.shouldShowDivider
                } else {
                    switchToFavoritedYouView(false)
                    shouldShowDivider = pageAdapter.favoritedYouItem.shouldShowDivider
                }
                updateLayouts()
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                // Once the pager settles, the blur is hidden on the favorites page and shown on
                // the favorited-you page, but only while the VIP dialog is visible.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (viewPager.currentItem == 0) {
                        if (vipDialogLayout.isVisible()) {
                            vipDialogLayout.blurView.visibility = View.GONE
                        }
                    } else {
                        if (vipDialogLayout.isVisible()) {
                            vipDialogLayout.blurView.visibility = View.VISIBLE
                        }
                    }
                }

                // When a drag starts from the favorites page, the blur is shown early so the
                // favorited-you page slides in already covered.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    if (viewPager.currentItem == 0) {
                        if (vipDialogLayout.isVisible()) {
                            vipDialogLayout.blurView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        // Both pages report through the same path, so the last report wins, even if it comes from
        // the page that isn't showing.
        pageAdapter.favoritesItem.shouldShowDividerListener = { shouldShowDivider ->
            this.shouldShowDivider = shouldShowDivider
            actionBarDivider.visibility = if (shouldShowDivider) View.VISIBLE else View.GONE
            updateLayouts()
        }
        pageAdapter.favoritedYouItem.shouldShowDividerListener = { shouldShowDivider ->
            this.shouldShowDivider = shouldShowDivider
            actionBarDivider.visibility = if (shouldShowDivider) View.VISIBLE else View.GONE
            updateLayouts()
        }
    }

    /**
     * Sets up both grids and attaches the page adapter, then runs updateView to size and rebuild
     * the grids. If the pager has no width yet, that step waits for its first layout change.
     */
    private fun setupRecyclerView() {
        val spanCount = spanCount()
        favoritesRecyclerView.setBackgroundColor(Color.TRANSPARENT)
        favoritesRecyclerView.setHasFixedSize(true)

        favoritedYouRecyclerView.setBackgroundColor(Color.TRANSPARENT)
        favoritedYouRecyclerView.setHasFixedSize(true)

        // Only the favorites grid gets this animator; the favorited-you grid keeps the default
        // one.
        val itemAnimator = UsersItemAnimator()
        itemAnimator.changeDuration = GlobalConstants.ui.itemAnimationDuration
        itemAnimator.removeDuration = GlobalConstants.ui.itemAnimationDuration
        itemAnimator.addDuration = GlobalConstants.ui.itemAnimationDuration
        itemAnimator.moveDuration = GlobalConstants.ui.itemAnimationDuration
        favoritesRecyclerView.itemAnimator = itemAnimator

        favoritesRecyclerView.layoutManager =
            WrapContentGridLayoutManager(
                requireContext(),
                spanCount,
            )
        favoritedYouRecyclerView.layoutManager =
            WrapContentGridLayoutManager(
                requireContext(),
                spanCount,
            )

        (favoritesRecyclerView.layoutManager as? GridLayoutManager)?.isItemPrefetchEnabled = false
        (favoritedYouRecyclerView.layoutManager as? GridLayoutManager)?.isItemPrefetchEnabled =
            false
        // With only two pages, a limit of 2 keeps both attached, so either grid can be updated
        // while it is off-screen.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = pageAdapter
        if (viewPager.width <= 0) {
            viewPager.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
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
                        updateView()
                        // The listener removes itself so updateView runs on the first layout only,
                        // not on every later one.
                        viewPager.removeOnLayoutChangeListener(this)
                    }
                },
            )
            // Skips the direct updateView, which the listener will run instead.
            return
        }
        updateView()
    }

    @SuppressLint("DefaultLocale")
    private fun setupUI() {
        actionBar.titleTextView.text =
            this.resources.getString(R.string.izbrannyie).uppercase()
        swipeFavoritesRefreshLayout.setOnRefreshListener(this)
        swipeFavoritedYouRefreshLayout.setOnRefreshListener(this)
        swipeFavoritesRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        swipeFavoritedYouRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // Matches the default searchType of FAVORITES.
        favoritesButton.active = true
    }

    /**
     * The fragment is passed to the presenter as its PresenterOutput, the presenter to the
     * interactor, and the interactor becomes output. This must run before any download, because
     * output is lateinit.
     */
    private fun setupVIPER() {
        // Presenter
        val presenter = FavoritesPresenter(this)

        // Interactor
        val interactor =
            FavoritesInteractor(
                presenter,
                requireContext(),
                this,
                repository,
                downloadFavoritesUseCase = downloadFavoritesUseCase,
                subscribeToFavoritesUseCase = subscribeToFavoritesUseCase,
            )
        output = interactor

        // Router
        router = FavoritesRouter(this)
    }

    /**
     * The empty-list text is hidden so it doesn't show under the dialog.
     */
    private fun showVipDialog() {
        noFavoritedYouTextView.visibility = View.INVISIBLE
        vipDialogLayout.animateAppearanceWithType(VipDialogType.FOLLOW)
    }

    /**
     * Scrolls the pager only for button taps; page-swipe calls pass false because the pager is
     * already on the target page.
     */
    private fun switchRecyclerView(animated: Boolean) {
        if (animated) {
            viewPager.setCurrentItem(searchType.ordinal, 200L)
        }
    }

    /**
     * Loads favorited-you only when its grid is empty, so the request starts before the page
     * scrolls into view. The favorites switch below never starts a load.
     */
    private fun switchToFavoritedYouView(animated: Boolean) {
        favoritesButton.active = false
        favoritedYouButton.active = true
        searchType = SearchType.FAVORITED_YOU
        val adapter = favoritedYouRecyclerView.adapter
        val isEmpty = (adapter?.itemCount ?: 0) == 0
        if (isEmpty) {
            downloadFavoritesOrFavoritedYou(searchType, false)
            switchRecyclerView(animated)
        } else {
            switchRecyclerView(animated)
        }
    }

    private fun switchToFavoritesView(animated: Boolean) {
        favoritesButton.active = true
        favoritedYouButton.active = false
        searchType = SearchType.FAVORITES
        switchRecyclerView(animated)
    }

    /**
     * Posted to the view so it runs on the main thread after pending work; if the view is gone,
     * nothing happens. It ends by rebinding every cell of both grids.
     */
    @SuppressLint("DefaultLocale")
    private fun translateUI() {
        view?.post {
            vipDialogLayout.translateUI()
            actionBar.titleTextView.text =
                this.resources.getString(R.string.izbrannyie).uppercase()

            favoritesButton.textView.text =
                this.resources.getString(R.string.your_favorites).uppercase()

            favoritedYouButton.textView.text =
                this.resources
                    .getString(R.string.dobavili_tiebia_v_izbrannyie)
                    .uppercase()

            noFavoritesTextView.text =
                this.resources.getString(R.string.poka_izbrannyh_net).uppercase()
            noFavoritedYouTextView.text =
                this.resources
                    .getString(R.string.tiebia_poka_nikto_nie_dobavil_v_izbrannyie)
                    .uppercase()
            favoritesRecyclerView.adapter?.notifyDataSetChanged()
            favoritedYouRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * On tablets the header and button bar form a rounded card, and the button bar's bottom
     * corners are rounded only when no divider is shown. On phones all three areas are plain
     * white.
     */
    private fun updateLayouts() {
        sideContainerMargin(contentContainer)
        topContainerMargin(contentContainer)

        if (isTablet()) {
            actionBar.actionBarContent.setBackgroundResource(R.drawable.bg_rounded_top)
            actionBar.inset.setBackgroundColor(Color.TRANSPARENT)

            if (shouldShowDivider) {
                buttonContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.whiteColor,
                    ),
                )
            } else {
                buttonContainer.setBackgroundResource(R.drawable.bg_rounded_bottom)
            }
        } else {
            actionBar.inset.setBackgroundColor(Color.WHITE)
            actionBar.actionBarContent.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.whiteColor,
                ),
            )
            buttonContainer.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.whiteColor,
                ),
            )
        }
    }

    /**
     * Rebuilds both grids for the current span count, typically after first layout or a
     * configuration change, keeping the items they already hold.
     */
    private fun updateView() {
        updateLayouts()
        // The current lists are saved before the adapters are replaced; on the first call there is
        // no adapter, so they are null and the new adapters keep their own initial lists.
        val favoritesAdapter = favoritesRecyclerView.adapter as? FavoritesAdapter
        val favoritesList = favoritesAdapter?.objects
        val favoritedYouAdapter = favoritedYouRecyclerView.adapter as? FavoritesAdapter
        val favoritedYouList = favoritedYouAdapter?.objects

        val spanCount = spanCount(viewPager)
        // All decorations are removed first, or each call would add another spacing decoration and
        // the gaps would grow, for example doubling after one rotation.
        while (favoritesRecyclerView.itemDecorationCount > 0) {
            favoritesRecyclerView.removeItemDecorationAt(0)
        }
        while (favoritedYouRecyclerView.itemDecorationCount > 0) {
            favoritedYouRecyclerView.removeItemDecorationAt(0)
        }
        favoritesRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(spanCount, GlobalConstants.ui.crossItemSpacing.toPx),
        )
        favoritedYouRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(spanCount, GlobalConstants.ui.crossItemSpacing.toPx),
        )
        (favoritesRecyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
        (favoritedYouRecyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
        // New adapters are created on every call, and the saved lists are put into them below.
        favoritesRecyclerView.adapter = FavoritesAdapter(requireContext(), SearchType.FAVORITES, this, this)
        favoritedYouRecyclerView.adapter = FavoritesAdapter(requireContext(), SearchType.FAVORITED_YOU, this, this)
        if (favoritesList != null) {
            (favoritesRecyclerView.adapter as FavoritesAdapter).objects = favoritesList
        }
        if (favoritedYouList != null) {
            (favoritedYouRecyclerView.adapter as FavoritesAdapter).objects = favoritedYouList
        }
        favoritesRecyclerView.adapter?.notifyDataSetChanged()
        favoritedYouRecyclerView.adapter?.notifyDataSetChanged()
        rootView.requestLayout()
    }

    /**
     * A double tap on the root tab scrolls the visible grid back to the top; any other search type
     * is ignored.
     */
    override fun handleRootFragmentDoubleTabClick() {
        super.handleRootFragmentDoubleTabClick()
        when (searchType) {
            SearchType.FAVORITES -> {
                favoritesRecyclerView.smoothScrollToPosition(0)
            }

            SearchType.FAVORITED_YOU -> {
                favoritedYouRecyclerView.smoothScrollToPosition(0)
            }

            else -> {}
        }
    }

    override fun onPurchaseVipSuccess() {
    }

    override fun onPurchaseVipFailure(error: Exception) {
        // Billing failures are reported through the app-wide notification center rather than on
        // this screen.
        LocalNotificationCenter.postError(NotificationError.BILLING, error)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // updateView waits for the next layout so it sees the new dimensions. The listener removes
        // itself first, so it runs once per change, and nothing happens if the view is gone.
        view?.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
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
            },
        )
    }

    /**
     * Replaces the whole favorites list and animates the difference. The favorites search model's
     * offset and isFullyLoaded are not changed here.
     */
    override fun updateFavoritesSuccess(userModels: List<SocialNetworkUser>) {
        progressBar.visibility = View.INVISIBLE
        swipeFavoritesRefreshLayout.isRefreshing = false
        val adapter = favoritesRecyclerView.adapter as FavoritesAdapter

        if (userModels.isEmpty()) {
            noFavoritesTextView.visibility = View.VISIBLE
        } else {
            noFavoritesTextView.visibility = View.INVISIBLE
        }

        // The diff must use the old objects, so it is computed before the list is replaced. The
        // new list must be in place before updates are dispatched, so rebinds read the new items.
        val diffResult =
            DiffUtil.calculateDiff(
                DiffUtilCallback(oldList = adapter.objects, newList = userModels),
            )

        // The adapter gets its own mutable copy of the list.
        adapter.objects = userModels.toMutableList()

        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun updateFavoritesFailure(error: NetworkException) {
        resetUIState()
    }

    /**
     * Like updateFavoritesSuccess, but it also records completeness, keeps the VIP dialog in sync,
     * and clears the unseen counter for premium users.
     */
    override fun updateFavoritedYouSuccess(
        userModels: List<SocialNetworkUser>,
        isFullyLoaded: Boolean,
    ) {
        progressBar.visibility = View.INVISIBLE
        swipeFavoritedYouRefreshLayout.isRefreshing = false
        isFavoritedYouDataFullyLoaded = isFullyLoaded
        // The next request's offset is the number of users just received; for example, 20 users
        // give offset 20.
        favoritedYouSearchModel.offset = userModels.size
        val adapter = favoritedYouRecyclerView.adapter as FavoritesAdapter

        if (userModels.isEmpty()) {
            noFavoritedYouTextView.visibility = View.VISIBLE
            // Both branches sync the dialog, so an empty result for a non-premium user still shows
            // it, over the now-visible empty text.
            maybeShowVipDialog()
        } else {
            noFavoritedYouTextView.visibility = View.INVISIBLE
            maybeShowVipDialog()
        }

        val user = SocialNetworkCurrentUser
        // Only premium users can see this list, so only they get newFavoritedYouCount reset to 0
        // on a copy of their data.
        if (user.isPremium) {
            val data = user.data
            if (data != null) {
                val updatedData = data.copy(newFavoritedYouCount = 0)
                lifecycleScope.launch {
                    updateUserUseCase.updateUser(updatedData)
                }
            }
        }

        val diffResult =
            DiffUtil.calculateDiff(
                DiffUtilCallback(oldList = adapter.objects, newList = userModels),
            )
        adapter.objects = userModels.toMutableList()
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun updateFavoritedYouFailure(error: NetworkException) {
        resetUIState()
    }

    /**
     * Moves the list that hit bottom into ADD mode and asks for more; the position argument is not
     * used.
     */
    override fun onBottomReached(
        position: Int,
        type: SearchType,
    ) {
        if (type == SearchType.FAVORITES) {
            this.favoritesSearchMode = SearchMode.ADD
        } else {
            this.favoritedYouSearchMode = SearchMode.ADD
        }
        downloadFavoritesOrFavoritedYou(type, true)
    }

    override fun onItemClick(
        model: SocialNetworkUser,
        view: View,
    ) {
        router.moveToUserProfile(model)
    }

    /**
     * When the cached rootView exists, it is returned at once and all setup is skipped; only
     * getInitialArguments runs every time. Otherwise the order matters: VIPER, inflate, page
     * adapter, view lookup, UI, grids, buttons, pager listeners.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        getInitialArguments()
        if (::rootView.isInitialized) {
            return rootView
        }
        setupVIPER()

        val rootView =
            inflater.inflate(R.layout.fragment_favorites, container, false)
        this.rootView = rootView
        rootView.isFocusableInTouchMode = true

        setupPageAdapter()
        instantiateUIComponents(rootView)
        setupUI()
        setupRecyclerView()
        setupButtonsListeners()
        setupPageListener()

        // Setup view model
        if (!ViewCompat.isLaidOut(rootView) || rootView.isLayoutRequested) {
            // The observers are attached only after the root view's first layout, and the listener
            // removes itself so they are attached once.
            rootView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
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
                        setupObservingViewModel()
                    }
                },
            )
        } else {
            setupObservingViewModel()
        }
        return rootView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, including for a cached root, and loads only if the favorites
        // grid is still empty.
        initialUpload()
    }

    /**
     * Resets the current tab to replace mode and clears its completeness flag. The spinner is set
     * before downloading, so the offset-0 check doesn't also show the progress bar.
     */
    override fun onRefresh() {
        val type = searchType
        if (type == SearchType.FAVORITES) {
            this.favoritesSearchMode = SearchMode.UPDATE_WITH_REMOVING
            swipeFavoritesRefreshLayout.isRefreshing = true
            favoritesSearchModel.isFullyLoaded = false
        } else if (type == SearchType.FAVORITED_YOU) {
            this.favoritedYouSearchMode = SearchMode.UPDATE_WITH_REMOVING
            swipeFavoritedYouRefreshLayout.isRefreshing = true
            isFavoritedYouDataFullyLoaded = false
        }
        downloadFavoritesOrFavoritedYou(searchType, true)
    }

    override fun onStart() {
        super.onStart()
    }

    // region ChatOriginFragment
    override fun onChatSelectedWith(user: SocialNetworkUser) {
        super.onChatSelectedWith(user)
    }

    // endregion

    // region RootFragment
    override fun onRootSelected() {
        // Subscribes to live favorites updates while this root tab is selected; onRootUnselected
        // undoes it.
        super.onRootSelected()
        output.subscribeToFavorites()
    }

    override fun onRootUnselected() {
        super.onRootUnselected()
        // Pairs with the subscribe in onRootSelected, so updates stop while another root tab is
        // showing.
        output.unsubscribe()
    }

    // endregion
}
