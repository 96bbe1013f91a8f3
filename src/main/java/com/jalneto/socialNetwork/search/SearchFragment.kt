/*
 * Runs a search screen with two pages, users and photos, that share one filter header for sex,
 * country, city, name and age. The filter lives in commonSearchModel, which is persisted as JSON
 * through SharedPreferencesManager. Each search copies it into the per-page model and sends that
 * to output, and results come back through the PresenterOutput callbacks, which diff them into the
 * page's adapter. The header slides up as either list scrolls. Its position is kept in
 * currentHeaderTranslationY and in one scroll offset per list, so switching pages can scroll the
 * other list to match. onCreateView must run its setup steps in their given order, because later
 * steps read views and models that earlier steps create, and updateView rebuilds grids only when
 * the screen width changes.
 */
package com.jalneto.socialNetwork.search

import agerange.AgeRangeChangeListener
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.CountryModel
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.PhotoModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.pelveZa.search.PhotosSearchModel
import com.pelveZa.search.SearchMode
import com.pelveZa.search.SearchMode.UPDATE_WITH_REMOVING
import com.pelveZa.search.UsersSearchModel
import com.jalneto.common.settings.layouts.EditTextLayout
import com.jalneto.socialNetwork.ChatOriginFragment
import com.jalneto.socialNetwork.search.searchPhotosDataSource.NewPhotosAdapter
import com.jalneto.socialNetwork.search.searchUsersDataSource.SearchAdapter
import com.jalneto.socialNetwork.search.swipeItemsDataSource.SearchPageAdapter
import com.jalneto.socialNetwork.search.ui.SearchHeaderLayout
import com.google.gson.Gson
import com.network.NetworkException
import com.ui.CustomSwipeRefreshLayout
import com.ui.StatusBarInsetPadding
import com.ui.WrapContentGridLayoutManager
import com.ui.keyboardDismissingRecyclerView.KeyboardDismissingRecyclerView
import com.utils.BaseFragment
import com.utils.LocalNotificationCenter
import com.utils.SharedPreferencesManager
import com.utils.SocialNetworkSex
import com.utils.adapter.DiffUtilCallback
import com.utils.extensions.dismissKeyboard
import com.utils.extensions.isSquare
import com.utils.extensions.isTablet
import com.utils.extensions.reduceDragSensitivity
import com.utils.extensions.setCurrentItem
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.spanCount
import com.utils.extensions.toPx
import decorations.GridSpacingItemDecoration
import decorations.SpacingItemDecoration
import app.flags.FlagResolver
import java.util.Locale

/**
 * Implements the adapters', swipe layouts', age slider's and presenter's callback interfaces, so
 * every list event, refresh gesture, age change and search result reaches this one instance.
 */
class SearchFragment :
    BaseFragment(),
    ChatOriginFragment,
    SearchContracts.PresenterOutput,
    SearchAdapter.OnItemClickListener,
    SearchAdapter.OnBottomReachedListener,
    NewPhotosAdapter.OnItemClickListener,
    NewPhotosAdapter.OnBottomReachedListener,
    SwipeRefreshLayout.OnRefreshListener,
    AgeRangeChangeListener {
    /**
     * Setting this replaces the whole filter with the parsed JSON, pushes it into the header views
     * and starts a fresh search that removes the old results. It touches headerLayout, so it may
     * only be set after onCreateView has run. The parsed model is not written to preferences here.
     */
    var commonSearchModelStringFromLink: String? = null
        set(value) {
            field = value
            commonSearchModel = Gson().fromJson(field, UsersSearchModel::class.java)
            applySearchModel()
            searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, true)
        }

    /**
     * Distance in pixels the header is slid up, shared by both pages: 0 means fully shown.
     * moveHeader keeps it within 0 to headerStopOffset.
     */
    private var currentHeaderTranslationY = 0
    /**
     * The search field that last took focus. Other taps check it to decide whether to dismiss the
     * keyboard first, and onStart uses it to restore focus.
     */
    private var focusedEditText: EditText? = null
    /**
     * Cursor position of focusedEditText, saved in onPause and reapplied in onStart.
     */
    private var focusedEditTextSelection: Int? = null
    /**
     * Set from the presenter's success callback; while true, onBottomReached stops asking for more
     * pages.
     */
    private var isUsersDataFullyLoaded = false
    private var isPhotosDataFullyLoaded: Boolean = false
    private var isLoading = false
    /**
     * Scroll distance of each list as seen by its scroll listener, floored at 0. It is compared
     * with currentHeaderTranslationY to line a list up under the header when pages switch.
     */
    private var photosRecyclerHeaderScrollYOffset = 0
    private var usersRecyclerHeaderScrollYOffset = 0
    /**
     * Holds the screenWidthDp of the last rebuild, not an orientation value. The initial -1 never
     * equals a real width, so the first updateView always proceeds.
     */
    private var savedOrientationState: Int = -1
    private lateinit var broadcastReceiver: BroadcastReceiver
    private lateinit var sharedPreferencesManager: SharedPreferencesManager
    private lateinit var photosSearchModel: PhotosSearchModel
    private lateinit var usersSearchModel: UsersSearchModel
    private lateinit var rootView: View
    private lateinit var searchPageAdapter: SearchPageAdapter

    // UI Components
    private lateinit var topContainer: ConstraintLayout
    /**
     * Status-bar padding view whose background updateLayouts sets per device type.
     */
    lateinit var insetTop: StatusBarInsetPadding
    private lateinit var swipeUsersRefreshLayout: CustomSwipeRefreshLayout
    private lateinit var swipePhotosRefreshLayout: CustomSwipeRefreshLayout
    /**
     * Shared filter header. Its contentHolder is the part translated by moveHeader.
     */
    internal lateinit var headerLayout: SearchHeaderLayout
    private lateinit var usersRecyclerView: KeyboardDismissingRecyclerView
    private lateinit var photosRecyclerView: KeyboardDismissingRecyclerView
    private lateinit var noUsersTextView: TextView
    private lateinit var noPhotosTextView: TextView
    private lateinit var searchProgressBar: ProgressBar
    /**
     * Page index follows SearchType.ordinal, as switchSearchRecycleView passes searchType.ordinal
     * to setCurrentItem.
     */
    lateinit var viewPager: ViewPager2

    // VIPER components
    lateinit var output: SearchContracts.ActivityOutput
    lateinit var router: SearchContracts.Router

    /**
     * Live filter state edited by the header controls. The per-page models are refreshed from it
     * on each search through apply.
     */
    internal lateinit var commonSearchModel: UsersSearchModel
    /**
     * Its ordinal doubles as the ViewPager page index, and onPageSelected treats page 0 as USERS,
     * so the enum order must match the page order.
     */
    internal var searchType = SearchType.USERS
    override var shouldShowBottomNavBar: Boolean = true

    private fun hideKeyboard(view: View? = null) {
        dismissKeyboard()
        view?.clearFocus()
        focusedEditText = null
    }

    /**
     * Furthest the header can slide up when it lays out in two rows.
     */
    private val headerStopMaxOffset = 216.toPx
    /**
     * Smaller limit used when updateLayouts puts the header in one row.
     */
    private val headerStopOneRowOffset = 160.toPx
    /**
     * Current limit for moveHeader, reassigned by updateLayouts each time the layout is rebuilt.
     */
    private var headerStopOffset = headerStopMaxOffset
    /**
     * Pairs with removeScrollListeners. RecyclerView keeps a list of scroll listeners, so calling
     * this twice without removing them first would register each one twice. The touch listeners on
     * the empty-result texts are set rather than added, so re-setting them replaces the old ones.
     */
    private fun addScrollListeners() {
        usersRecyclerView.addOnScrollListener(usersOnScrollListener)
        photosRecyclerView.addOnScrollListener(photosOnScrollListener)
        searchPageAdapter.searchUsersItem.noSearchResultsTextView.setOnTouchListener(
            emptyUsersTouchListener,
        )
        searchPageAdapter.searchPhotosItem.noSearchResultsTextView.setOnTouchListener(
            emptyPhotosTouchListener,
        )
    }

    /**
     * Pushes commonSearchModel into the header views. It also writes the country into
     * CountriesDataSource.definedCountryCodesByUserModel, because setupUserCountry reads the
     * country back from there and not from the model.
     */
    private fun applySearchModel() {
        val definedCountryCodesByUserModel = CountriesDataSource.definedCountryCodesByUserModel
        definedCountryCodesByUserModel.searchUserCountry = commonSearchModel.country
        recalculateAgeSeekBarWidth()
        setupSelectedSexButton()
        setupUserCountry()
        headerLayout.cityEditTextLayout.editText.setText(commonSearchModel.city)
        headerLayout.nameEditTextLayout.editText.setText(commonSearchModel.name)
    }

    /**
     * The lists, swipe layouts and empty-result texts belong to searchPageAdapter's page items
     * rather than to the inflated view, so setupSearchPageAdapter must run before this.
     */
    private fun instantiateUIComponents(view: View) {
        topContainer = view.findViewById(R.id.searchTopContainer)
        insetTop = view.findViewById(R.id.inset_padding_top)

        swipeUsersRefreshLayout = searchPageAdapter.searchUsersItem.swipeSearchRefreshLayout

        swipePhotosRefreshLayout = searchPageAdapter.searchPhotosItem.swipeSearchRefreshLayout

        headerLayout = view.findViewById(R.id.headerView)
        usersRecyclerView = searchPageAdapter.searchUsersItem.recyclerView
        photosRecyclerView = searchPageAdapter.searchPhotosItem.recyclerView
        noUsersTextView = searchPageAdapter.searchUsersItem.noSearchResultsTextView
        noPhotosTextView = searchPageAdapter.searchPhotosItem.noSearchResultsTextView
        searchProgressBar = view.findViewById(R.id.searchProgressBar)
        viewPager = view.findViewById(R.id.searchViewPager)
    }

    /**
     * Follows RecyclerView's sign convention, where a positive dy means the content moved up. For
     * example, an offset of 100 and a dy of -150 gives -50, which is floored to 0, while the
     * header receives the full -150 and clamps it itself.
     */
    private val photosOnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                photosRecyclerHeaderScrollYOffset += dy
                photosRecyclerHeaderScrollYOffset = maxOf(photosRecyclerHeaderScrollYOffset, 0)

                moveHeader(dy)
            }
        }

    /**
     * Same bookkeeping as the photos listener, applied to the users list and its offset.
     */
    private val usersOnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                usersRecyclerHeaderScrollYOffset += dy
                usersRecyclerHeaderScrollYOffset = maxOf(usersRecyclerHeaderScrollYOffset, 0)

                moveHeader(dy)
            }
        }

    /**
     * When the users page shows only its empty-result text, no scroll events arrive, so finger
     * drags are turned into the same offset and header deltas. It ignores touches while the header
     * is fully shown, so on an empty page it can bring a hidden header back but cannot start
     * hiding it. ACTION_DOWN returns true so that the later MOVE events reach this listener.
     */
    private var emptyUsersTouchListener =
        object : View.OnTouchListener {
            private var touchY = 0f

            override fun onTouch(
                v: View?,
                event: MotionEvent?,
            ): Boolean {
                if (currentHeaderTranslationY == 0) {
                    return false
                }
                event?.let {
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchY = it.y
                            return true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Previous y minus new y, so dragging up gives a positive value like a
                            // RecyclerView dy. For example, touchY 500 moving to 470 gives dY 30,
                            // which slides the header up by 30.
                            val dY = touchY - it.y
                            touchY = it.y
                            usersRecyclerHeaderScrollYOffset += dY.toInt()
                            usersRecyclerHeaderScrollYOffset =
                                maxOf(
                                    usersRecyclerHeaderScrollYOffset,
                                    0,
                                )
                            moveHeader(dY.toInt())
                        }
                    }
                }
                return false
            }
        }

    /**
     * Photos-page copy of the users empty-text drag handler, feeding
     * photosRecyclerHeaderScrollYOffset instead.
     */
    private var emptyPhotosTouchListener: View.OnTouchListener =
        object : View.OnTouchListener {
            private var touchY = 0f

            override fun onTouch(
                v: View?,
                event: MotionEvent?,
            ): Boolean {
                if (currentHeaderTranslationY == 0) {
                    return false
                }
                event?.let {
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchY = it.y
                            return true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val dY = touchY - it.y
                            touchY = it.y
                            photosRecyclerHeaderScrollYOffset += dY.toInt()
                            photosRecyclerHeaderScrollYOffset =
                                maxOf(
                                    photosRecyclerHeaderScrollYOffset,
                                    0,
                                )
                            moveHeader(dY.toInt())
                        }
                    }
                }
                return false
            }
        }

    /**
     * Accumulates the delta and clamps it. For example, with a translation of 200, a deltaY of 50
     * and a stop of 216, the sum 250 becomes 216. A duration of 0 makes the animator jump straight
     * to the value. Pull-to-refresh on both pages is enabled only while the header is fully shown,
     * so a drag that should reveal the header cannot start a refresh. moveHeader(0) is used to
     * reapply this state without moving anything.
     */
    private fun moveHeader(deltaY: Int) {
        currentHeaderTranslationY += deltaY
        currentHeaderTranslationY =
            minOf(
                currentHeaderTranslationY,
                headerStopOffset,
            )
        currentHeaderTranslationY = maxOf(currentHeaderTranslationY, 0)
        when (searchType) {
            SearchType.PHOTO -> {
                headerLayout.contentHolder
                    .animate()
                    .translationY(-currentHeaderTranslationY.toFloat())
                    .setDuration(0)
            }

            SearchType.USERS -> {
                headerLayout.contentHolder
                    .animate()
                    .translationY(-currentHeaderTranslationY.toFloat())
                    .setDuration(0)
            }
        }
        headerLayout.updateViewsAlpha(currentHeaderTranslationY)
        swipeUsersRefreshLayout.isEnabled = currentHeaderTranslationY == 0
        swipePhotosRefreshLayout.isEnabled = currentHeaderTranslationY == 0
    }

    /**
     * Waits for the slider's next layout, when its size is known, before placing the thumbs, and
     * removes the listener first so each call acts once. If the model's minAge is below the
     * slider's own minimum, the thumbs are put at the slider's full range rather than at the model
     * values.
     */
    private fun recalculateAgeSeekBarWidth() {
        headerLayout.ageSeekBar.addOnLayoutChangeListener(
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
                    val ageSeekBar = headerLayout.ageSeekBar
                    val minAge = commonSearchModel.minAge
                    val maxAge = commonSearchModel.maxAge
                    // For example, a model minAge of 0 against a slider minimum of 18 takes this
                    // branch, so both thumbs go to the slider's own limits.
                    if (minAge < ageSeekBar.minAge) {
                        ageSeekBar.leftAge = ageSeekBar.minAge
                        ageSeekBar.rightAge = ageSeekBar.maxAge
                    } else {
                        ageSeekBar.leftAge = minAge
                        ageSeekBar.rightAge = maxAge
                    }
                    ageSeekBar.updateThumbs()
                    headerLayout.requestLayout()
                }
            },
        )
    }

    /**
     * Removes only the scroll listeners. The updateXRecyclerViewScroll methods call this around a
     * programmatic scrollBy so that scroll does not move the header a second time.
     */
    private fun removeScrollListeners() {
        usersRecyclerView.removeOnScrollListener(usersOnScrollListener)
        photosRecyclerView.removeOnScrollListener(photosOnScrollListener)
    }

    private fun saveSelectionOnEditTexts() {
        focusedEditTextSelection = focusedEditText?.selectionEnd
    }

    /**
     * Searches whichever page is current, not only users, and replaces its results.
     */
    internal fun searchUsers() {
        searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, false)
    }

    /**
     * Refresh is disabled while a request is in flight unless a pull-to-refresh started it, and
     * the success and failure callbacks turn it back on. The centre progress bar appears only when
     * the page model's offset is 0 and no pull-to-refresh spinner is showing, so next-page loads
     * and pulls do not show it.
     */
    internal fun searchUsersOrPhotos(
        type: SearchType,
        searchMode: SearchMode,
        hideShimmers: Boolean,
    ) {
        if (type == SearchType.USERS) {
            swipeUsersRefreshLayout.isEnabled = swipeUsersRefreshLayout.isRefreshing
            usersSearchModel.apply(commonSearchModel)
            output.searchUsers(usersSearchModel, searchMode, hideShimmers)
            if (usersSearchModel.offset == 0) {
                if (!swipeUsersRefreshLayout.isRefreshing) {
                    searchProgressBar.visibility = View.VISIBLE
                }
            }
        } else if (type == SearchType.PHOTO) {
            swipePhotosRefreshLayout.isEnabled = swipePhotosRefreshLayout.isRefreshing
            photosSearchModel.apply(commonSearchModel)
            output.searchPhotos(photosSearchModel, searchMode, hideShimmers)
            if (photosSearchModel.offset == 0) {
                if (!swipePhotosRefreshLayout.isRefreshing) {
                    searchProgressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Unlike recalculateAgeSeekBarWidth, this places the thumbs at once without waiting for
     * layout. It also makes this fragment the slider's listener, so onSelect receives range
     * changes.
     */
    internal fun setupAgeSeekBar() {
        headerLayout.ageSeekBar.listener = this
        val ageSeekBar = headerLayout.ageSeekBar
        val minAge = commonSearchModel.minAge
        val maxAge = commonSearchModel.maxAge
        if (minAge < ageSeekBar.minAge) {
            ageSeekBar.leftAge = ageSeekBar.minAge
            ageSeekBar.rightAge = ageSeekBar.maxAge
        } else {
            ageSeekBar.leftAge = minAge
            ageSeekBar.rightAge = maxAge
        }
        ageSeekBar.updateThumbs()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupButtonsListeners() {
        headerLayout.cityEditTextLayout.setOnClickListener {
            router.moveToSearchCities(
                headerLayout.cityEditTextLayout.editText.text
                    .toString()
                    .trim(),
            ) { (city) ->
                commonSearchModel.city = city
                // Shows the picked city; the search that follows then reads it from
                // commonSearchModel.
                headerLayout.cityEditTextLayout.editText.setText(city)
                searchUsers()
            }
        }
        headerLayout.sexButton.setOnClickListener {
            // Steps the filter to the next sex after the current one, so each tap moves to the
            // next value rather than choosing from a list.
            val nextSex = SocialNetworkSex.nextSexFor(SocialNetworkSex.getSex(commonSearchModel.sex))
            commonSearchModel.sex = nextSex.string
            searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, false)
            hideKeyboard()
            storeSearchModel()
            setupSelectedSexButton()
        }
        headerLayout.countryButton.setOnClickListener {
            hideKeyboard()
            router.moveToCountriesList { countryModel ->
                commonSearchModel.country = countryModel.code
                updateCountryViewWith(countryModel)
                storeSearchModel()
                searchUsers()
            }
        }
        // Tab buttons pass true so the ViewPager animates to the page. The page callback that
        // follows finds the button already active and returns early.
        headerLayout.profileSearchButton.setOnClickListener {
            switchToUsersSearch(true)
        }
        headerLayout.photoSearchButton.setOnClickListener {
            switchToPhotosSearch(true)
        }
    }

    /**
     * Typing only updates the model's name. The search runs when the field loses focus or when the
     * keyboard's search action is pressed. storeSearchModel strips the name, so it is never
     * persisted.
     */
    private fun setupEditTextsListeners() {
        headerLayout.nameEditTextLayout.editTextLayoutInterface = (
            object : EditTextLayout.EditTextLayoutInterface {
                override fun onFocusChange(hasFocus: Boolean) {
                    focusedEditText = headerLayout.nameEditTextLayout.editText
                    if (!hasFocus) {
                        searchUsers()
                    }
                }

                override fun onTextChange(text: String) {
                    resetSearch()
                    commonSearchModel.name = text
                }
            }
        )
        headerLayout.nameEditTextLayout.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchUsers()
                    hideKeyboard(headerLayout.nameEditTextLayout.editText)
                    // Returning true consumes the action so the IME does not also handle it.
                    return@setOnEditorActionListener true
                }

                else -> return@setOnEditorActionListener false
            }
        }
    }

    /**
     * Posted so the request runs after the field is attached and focused again by
     * setupSelectionOnEditTexts in onStart.
     */
    private fun setupKeyboardIfNeeded() {
        focusedEditText?.let {
            it.post {
                (
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                ).showSoftInput(
                    it,
                    InputMethodManager.SHOW_FORCED,
                )
            }
        }
    }

    /**
     * Bound to viewLifecycleOwner, which is why onCreateView binds it again on every call. A
     * non-null language triggers translateUI.
     */
    private fun setupObservingViewModels() {
        setupViewModel(LanguageViewModel()).languageModel.observe(viewLifecycleOwner) {
            it?.let {
                translateUI()
            }
        }
    }

    /**
     * When a drag starts, the page about to appear is scrolled to match the header before it
     * becomes visible. onPageSelected passes false so the swipe is not animated again.
     */
    private fun setupPageListener() {
        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            updateScrollPositions(
                                if (searchType == SearchType.USERS) SearchType.PHOTO else SearchType.USERS,
                            )
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == 0) {
                        switchToUsersSearch(false)
                    } else {
                        switchToPhotosSearch(false)
                    }
                }
            },
        )
    }

    /**
     * Photos use a staggered grid without gap handling. Invalidating span assignments on every
     * scroll-state change makes it redo column placement. offscreenPageLimit 2 keeps both pages
     * alive, so each page keeps its list and scroll. If the photos list has no width yet,
     * updateView waits for its first layout.
     */
    private fun setupRecyclerViews() {
        usersRecyclerView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setClipToPadding(false)
            setHasFixedSize(true)
            itemAnimator = null
            adapter = SearchAdapter(this@SearchFragment, SearchType.USERS, this@SearchFragment, this@SearchFragment)
            val spanCount = spanCount()
            layoutManager = WrapContentGridLayoutManager(requireContext(), spanCount)
            adapter = SearchAdapter(this@SearchFragment, SearchType.USERS, this@SearchFragment, this@SearchFragment)
        }

        photosRecyclerView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setClipToPadding(false)
            setHasFixedSize(true)
            itemAnimator = null
            val aadapter =
                NewPhotosAdapter(
                    this@SearchFragment,
                    SearchType.PHOTO,
                    this@SearchFragment,
                    this@SearchFragment,
                )
            adapter = aadapter
            val spanCount = spanCount()
            layoutManager =
                StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL).apply {
                    gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int,
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
                    }
                },
            )
        }

        viewPager.apply {
            offscreenPageLimit = 2
            adapter = searchPageAdapter
            reduceDragSensitivity()
        }

        if (photosRecyclerView.width > 0) {
            updateView()
        } else {
            photosRecyclerView.addOnLayoutChangeListener(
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
                        oldBottom: Int,
                    ) {
                        updateView()
                        photosRecyclerView.removeOnLayoutChangeListener(this)
                    }
                },
            )
        }
    }

    /**
     * Loads the saved filter, or starts a new one with the current user's country when none is
     * saved. The city is always cleared, so it never survives fragment creation. Both per-page
     * models start fresh and are filled from commonSearchModel at the first search.
     */
    private fun setupSearchModel() {
        val searchModelString = sharedPreferencesManager.fetchSearchString()
        if (searchModelString != null) {
            commonSearchModel = Gson().fromJson(searchModelString, UsersSearchModel::class.java)
        } else {
            commonSearchModel = UsersSearchModel()
            SocialNetworkCurrentUser.data?.country?.let {
                commonSearchModel.country = it
                updateCountryViewWith(
                    CountriesDataSource.socialNetworkCountryModelBy(
                        it,
                        requireContext(),
                    ),
                )
            }
        }
        commonSearchModel.city = null
        usersSearchModel = com.pelveZa.search.UsersSearchModel()
        photosSearchModel = PhotosSearchModel()
    }

    /**
     * Must run before instantiateUIComponents, which reads the page items from this adapter.
     */
    private fun setupSearchPageAdapter() {
        searchPageAdapter = SearchPageAdapter(requireContext())
    }

    @SuppressLint("DefaultLocale")
    private fun setupSelectedSexButton() {
        SocialNetworkSex.getSex(commonSearchModel.sex).let { sex ->
            headerLayout.sexButton.setupDrawable(sex.drawable)
            headerLayout.sexButton.text = (
                requireContext()
                    .getString(sex.localizedStringId)
                    .uppercase(Locale.getDefault()))
        }
    }

    /**
     * Restores the focus and cursor that onPause saved; it does nothing when no field was focused.
     */
    private fun setupSelectionOnEditTexts() {
        focusedEditText?.requestFocus()
        focusedEditTextSelection?.let {
            focusedEditText?.setSelection(it)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun setupUI() {
        headerLayout.cityEditTextLayout.disableEdits()
        swipeUsersRefreshLayout.setOnRefreshListener(this)
        swipeUsersRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        swipePhotosRefreshLayout.setOnRefreshListener(this)
        swipePhotosRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        headerLayout.profileSearchButton.active = true
        headerLayout.profileSearchButton.text = (
            requireContext()
                .getString(R.string.profili)
                .uppercase(Locale.getDefault()))
        headerLayout.photoSearchButton.text = (
            requireContext()
                .getString(R.string.fotoghrafii)
                .uppercase(Locale.getDefault()))
        val swipeRefreshStartOffset = 212.toPx
        swipeUsersRefreshLayout.setProgressViewOffset(
            false,
            swipeRefreshStartOffset,
            swipeRefreshStartOffset + 30.toPx,
        )
        swipePhotosRefreshLayout.setProgressViewOffset(
            false,
            swipeRefreshStartOffset,
            swipeRefreshStartOffset + 30.toPx,
        )
        updateView()
    }

    private fun setupUISearchSettingsFromModel() {
        setupSelectedSexButton()
    }

    /**
     * Reads the country from CountriesDataSource's shared holder, which applySearchModel fills,
     * and does nothing while it is null.
     */
    private fun setupUserCountry() {
        val sNCD = CountriesDataSource
        sNCD.definedCountryCodesByUserModel.searchUserCountry?.let { countryCode ->
            updateCountryViewWith(
                sNCD.socialNetworkCountryModelBy(
                    countryCode,
                    requireContext(),
                ),
            )
        }
    }

    override fun getInitialArguments() {
        navHostId = -1
    }

    /**
     * A second tap on the root tab scrolls the visible page's list back to its first item.
     */
    override fun handleRootFragmentDoubleTabClick() {
        super.handleRootFragmentDoubleTabClick()
        when (searchType) {
            SearchType.USERS -> {
                usersRecyclerView.smoothScrollToPosition(0)
            }

            SearchType.PHOTO -> {
                photosRecyclerView.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * A new age range is saved and starts a fresh search on the current page.
     */
    override fun onSelect(
        min: Int,
        max: Int,
    ) {
        commonSearchModel.minAge = min
        commonSearchModel.maxAge = max
        storeSearchModel()
        searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, false)
    }

    /**
     * Presenter output is this fragment and the interactor reports to the presenter, so results
     * return through updateUsersSuccess and the related callbacks. This must run before the first
     * search uses output.
     */
    private fun setupVIPER() {
        val presenter = SearchPresenter(this)
        this.output = SearchInteractor(presenter, requireContext())
        this.router = SearchRouter(this)
    }

    /**
     * Clears focus from the active field when a notification says the keyboard has gone. It is
     * registered once per fragment instance and removed in onDestroy.
     */
    private fun startListenKeyboard() {
        broadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent?,
                ) {
                    val visibility = intent?.getBooleanExtra("keyboardIsVisible", false) ?: false
                    if (!visibility) {
                        focusedEditText?.clearFocus()
                    }
                }
            }
        LocalNotificationCenter.addObserver(
            "keyboardVisibility",
            broadcastReceiver,
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun startListenReleaseTouch() {
        rootView.setOnTouchListener { _, _ ->
            if (focusedEditText != null) {
                dismissKeyboard()
                focusedEditText = null
            }
            false
        }
    }

    /**
     * Works on a copy so the live model keeps its name and offset. The saved JSON has no name and
     * an offset of 0, so a restored filter always starts at the first page.
     */
    internal fun storeSearchModel() {
        val commonSearchModelCopy = commonSearchModel.copy()
        commonSearchModelCopy.name = null
        commonSearchModelCopy.offset = 0
        val commonSearchModelString = Gson().toJson(commonSearchModelCopy)
        sharedPreferencesManager.storeSearchString(commonSearchModelString)
    }

    /**
     * For example, on USERS with an empty users list, isUsersEmpty is true and a fresh search
     * runs. Each empty flag is true only for the current type, so only the current page's list is
     * checked. When the two page models compare equal and that list has items, the list is just
     * scrolled to match the header.
     */
    private fun switchSearchRecycleView(isAnimated: Boolean) {
        if (isAnimated) {
            viewPager.setCurrentItem(searchType.ordinal, 200)
        }
        val isPhotosEmpty = searchType == SearchType.PHOTO && (photosRecyclerView.adapter?.itemCount ?: 0) == 0
        val isUsersEmpty = searchType == SearchType.USERS && (usersRecyclerView.adapter?.itemCount ?: 0) == 0

        if (usersSearchModel == photosSearchModel) {
            // Update scroll positions if possible
            if (!isPhotosEmpty && !isUsersEmpty) {
                updateScrollPositions(searchType)
            } else {
                searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, false)
            }
        } else {
            searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, false)
        }
    }

    /**
     * The early return stops the loop between a button tap and the page callback it causes, and
     * avoids a second search for the same page.
     */
    private fun switchToPhotosSearch(isAnimated: Boolean) {
        if (headerLayout.photoSearchButton.active) return
        headerLayout.profileSearchButton.active = false
        headerLayout.photoSearchButton.active = true
        searchType = SearchType.PHOTO
        switchSearchRecycleView(isAnimated)
    }

    private fun switchToUsersSearch(isAnimated: Boolean) {
        if (headerLayout.profileSearchButton.active) return
        headerLayout.profileSearchButton.active = true
        headerLayout.photoSearchButton.active = false
        searchType = SearchType.USERS
        switchSearchRecycleView(isAnimated)
    }

    /**
     * Re-labels the header and rebinds every list row so the visible text uses the new language.
     */
    private fun translateUI() {
        headerLayout.translate()
        setupSelectedSexButton()
        setupUserCountry()
        usersRecyclerView.adapter?.notifyDataSetChanged()
        photosRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The flag comes from the code as given, while the name is looked up by the lower-cased code.
     * The label is upper-cased with the English locale, so it does not vary with the device
     * locale.
     */
    internal fun updateCountryViewWith(countryModel: CountryModel) {
        val nationalCountry =
            CountriesDataSource.socialNetworkCountryModelBy(countryModel.code.lowercase(Locale.ENGLISH), requireContext())
        headerLayout.countryButton.setupDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                FlagResolver.getFlagResId(
                    requireContext(),
                    countryModel.code,
                ),
            ),
        )
        headerLayout.countryButton.text = (nationalCountry.translatedName?.uppercase(Locale.ENGLISH))
    }

    /**
     * Tablets and square screens get the one-row header and the smaller header stop. A list
     * scrolled less than 48 from its top is sent back to the first item. After the next layout,
     * the page top padding becomes the measured header height plus a fixed padding, so the first
     * rows start below the header.
     */
    private fun updateLayouts() {
        sideContainerMargin(topContainer)
        val bgColor = if (isTablet()) Color.TRANSPARENT else Color.WHITE
        insetTop.setBackgroundColor(bgColor)
        val isOneRow = isTablet() || isSquare()
        headerLayout.setOneRowSeach(isOneRow)
        val fadeInPadding = resources.getDimensionPixelSize(R.dimen.fade_in_padding)
        val layoutParams = headerLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = fadeInPadding
        headerLayout.layoutParams = layoutParams
        headerStopOffset = if (isOneRow) headerStopOneRowOffset else headerStopMaxOffset

        if (searchType == SearchType.USERS) {
            if (usersRecyclerHeaderScrollYOffset < 48) {
                usersRecyclerView.post {
                    usersRecyclerView.smoothScrollToPosition(0)
                }
            }
        } else {
            if (photosRecyclerHeaderScrollYOffset < 48) {
                photosRecyclerView.post {
                    photosRecyclerView.smoothScrollToPosition(0)
                }
            }
        }
        headerLayout.updateShape(isTablet())
        view?.addOnLayoutChangeListener(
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
                    oldBottom: Int,
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    val headreHeight = headerLayout.height
                    searchPageAdapter.topPadding = (
                        headreHeight + resources.getDimensionPixelSize(R.dimen.fade_in_padding_8)
                    )
                }
            },
        )
    }

    /**
     * Scrolls the photos list at least as far as the header is hidden and never scrolls it back.
     * For example, with the header at 150 and the offset at 40, the offset becomes 150 and the
     * list scrolls by 110. An adapter with zero items is skipped.
     */
    private fun updatePhotosRecyclerViewScroll() {
        if (photosRecyclerView.adapter != null && photosRecyclerView.adapter!!.itemCount == 0) return
        val previousScrollYOffset = photosRecyclerHeaderScrollYOffset
        if (photosRecyclerHeaderScrollYOffset < currentHeaderTranslationY) {
            photosRecyclerHeaderScrollYOffset = currentHeaderTranslationY
        }

        if (previousScrollYOffset != photosRecyclerHeaderScrollYOffset) {
            removeScrollListeners()
            photosRecyclerView.scrollBy(0, photosRecyclerHeaderScrollYOffset - previousScrollYOffset)
            addScrollListeners()
        }
    }

    /**
     * Chooses which list to line up with the header.
     */
    private fun updateScrollPositions(type: SearchType) {
        when (type) {
            SearchType.USERS -> {
                updateUsersRecyclerViewScroll()
            }

            SearchType.PHOTO -> {
                updatePhotosRecyclerViewScroll()
            }
        }
    }

    /**
     * Same alignment as the photos version but without the empty-adapter check, so it also scrolls
     * an empty users list.
     */
    private fun updateUsersRecyclerViewScroll() {
        val previousScrollYOffset = usersRecyclerHeaderScrollYOffset
        if (usersRecyclerHeaderScrollYOffset < currentHeaderTranslationY) {
            usersRecyclerHeaderScrollYOffset = currentHeaderTranslationY
        }

        if (previousScrollYOffset != usersRecyclerHeaderScrollYOffset) {
            removeScrollListeners()
            usersRecyclerView.scrollBy(0, usersRecyclerHeaderScrollYOffset - previousScrollYOffset)
            addScrollListeners()
        }
    }

    /**
     * Returns when screenWidthDp is unchanged. The width is recorded before the rebuild runs, so
     * repeated calls before the next layout add no extra listeners. The rebuild waits for the next
     * root layout, then requests another layout and places the age thumbs again.
     */
    private fun updateView() {
        if (savedOrientationState == resources.configuration.screenWidthDp) {
            return
        } else {
            savedOrientationState = resources.configuration.screenWidthDp
        }

        rootView.addOnLayoutChangeListener(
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
                    oldBottom: Int,
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    updateViewInternal()
                    rootView.requestLayout()
                    recalculateAgeSeekBarWidth()
                }
            },
        )
    }

    /**
     * Rebuilds both grids for a new span count while keeping their data and scroll. It saves the
     * item lists and scroll offsets, replaces all decorations and adapters, and copies the items
     * back. The posted scrollBy runs with the scroll listeners attached, so the offset that was
     * reset to 0 builds up again and the header moves too. For example, a saved 600 gives an
     * offset near 600 and a header clamped at its stop.
     */
    private fun updateViewInternal() {
        val spanCount =
            spanCount(photosRecyclerView)
        updateLayouts()
        val uList = (usersRecyclerView.adapter as? SearchAdapter)?.objects
        val pList = (photosRecyclerView.adapter as? NewPhotosAdapter)?.objects
        val usersRecyclerViewComputeVerticalScrollOffsetSaved = usersRecyclerView.computeVerticalScrollOffset()
        val photosRecyclerViewComputeVerticalScrollOffsetSaved = photosRecyclerView.computeVerticalScrollOffset()
        while (usersRecyclerView.itemDecorationCount > 0) {
            usersRecyclerView.removeItemDecorationAt(0)
        }
        while (photosRecyclerView.itemDecorationCount > 0) {
            photosRecyclerView.removeItemDecorationAt(0)
        }

        // Add new decorations
        usersRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount,
                GlobalConstants.ui.getCrossItemSpacing().toPx,
            ),
        )
        photosRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                GlobalConstants.ui.getCrossItemSpacing().toPx,
            ),
        )
        usersRecyclerView.adapter =
            SearchAdapter(
                this,
                SearchType.USERS,
                this,
                this,
            )
        photosRecyclerView.adapter =
            NewPhotosAdapter(
                this,
                SearchType.PHOTO,
                this,
                this,
            )

        (usersRecyclerView.layoutManager as GridLayoutManager).spanCount =
            spanCount
        (photosRecyclerView.layoutManager as StaggeredGridLayoutManager).spanCount =
            spanCount
        if (uList != null) {
            (usersRecyclerView.adapter as? SearchAdapter)?.let {
                it.objects = uList
            }
        }
        if (pList != null) {
            (photosRecyclerView.adapter as? NewPhotosAdapter)?.let {
                it.objects = pList
            }
        }

        usersRecyclerView.adapter?.notifyDataSetChanged()
        photosRecyclerView.adapter?.notifyDataSetChanged()
        photosRecyclerView.post {
            photosRecyclerHeaderScrollYOffset = 0
            photosRecyclerView.scrollBy(
                0,
                photosRecyclerViewComputeVerticalScrollOffsetSaved,
            )
        }
        usersRecyclerView.post {
            usersRecyclerHeaderScrollYOffset = 0
            usersRecyclerView.scrollBy(
                0,
                usersRecyclerViewComputeVerticalScrollOffsetSaved,
            )
        }
    }

    /**
     * Created here so setupSearchModel can read the stored filter in onCreateView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedPreferencesManager = SharedPreferencesManager(requireContext())
    }

    /**
     * Adds the next page to the list with the shimmers hidden, unless the current page's data is
     * marked fully loaded.
     */
    override fun onBottomReached(
        position: Int,
        type: SearchType,
    ) {
        if (searchType == SearchType.USERS && isUsersDataFullyLoaded) return
        if (searchType == SearchType.PHOTO && isPhotosDataFullyLoaded) return
        searchUsersOrPhotos(type, SearchMode.ADD, true)
    }

    override fun onChatSelectedWith(user: SocialNetworkUser) {
        super.onChatSelectedWith(user)
    }

    /**
     * Waits for the first layout after the change so updateView compares the new screen width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.addOnLayoutChangeListener(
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
                    oldBottom: Int,
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    updateView()
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        getInitialArguments()
        // The view is built once per fragment instance. A later call returns the same root with
        // its listeners, adapters and scroll state intact, so the setup below runs once; only the
        // language observer is bound again to the new view lifecycle. getInitialArguments still
        // runs on every call.
        if (this::rootView.isInitialized) {
            setupObservingViewModels()
            return rootView
        }
        // The setup order matters. The page adapter must exist before its views are read, the
        // search model before the header is filled, and VIPER before the first search runs.
        setupVIPER()
        rootView = inflater.inflate(R.layout.fragment_search, container, false)
        rootView.isFocusableInTouchMode = true
        setupSearchPageAdapter()
        instantiateUIComponents(rootView)
        setupSearchModel()
        setupUserCountry()
        setupRecyclerViews()
        setupUI()
        updateLayouts()
        setupEditTextsListeners()
        setupButtonsListeners()
        addScrollListeners()
        setupPageListener()
        setupObservingViewModels()
        startListenKeyboard()
        startListenReleaseTouch()
        setupUISearchSettingsFromModel()
        // Starts the postponed enter transition on the first draw, once the views are in place.
        rootView.doOnPreDraw {
            startPostponedEnterTransition()
        }
        OneShotPreDrawListener.add(rootView, SearchFragmentPreDrawRunnable(rootView, this))
        // First search of the current page, followed by the first layout rebuild.
        searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, false)
        updateView()
        return rootView
    }

    private fun resetSearch() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with startListenKeyboard, which runs once per fragment instance.
        LocalNotificationCenter.removeObserver(broadcastReceiver)
    }

    /**
     * While a search field is focused, a tap only dismisses the keyboard; the next tap opens the
     * profile.
     */
    override fun onItemClick(
        user: SocialNetworkUser,
        view: View,
    ) {
        focusedEditText?.let {
            hideKeyboard(it)
        } ?: run {
            router.moveToUserProfile(user)
        }
    }

    override fun onPause() {
        super.onPause()
        saveSelectionOnEditTexts()
    }

    /**
     * isRefreshing is set first, so searchUsersOrPhotos keeps refresh enabled and does not show
     * the centre progress bar.
     */
    override fun onRefresh() {
        if (searchType ==
            SearchType.USERS
        ) {
            swipeUsersRefreshLayout.isRefreshing = true
        } else if (searchType == SearchType.PHOTO) {
            swipePhotosRefreshLayout.isRefreshing = true
        }
        searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, true)
    }

    /**
     * The isInitialized check covers calls made before the view is built. A search runs when the
     * users list has no adapter or no items.
     */
    override fun onRootSelected() {
        super.onRootSelected()
        if (this::usersRecyclerView.isInitialized &&
            (
                usersRecyclerView.adapter?.let {
                    it.itemCount == 0
                } ?: true
            )
        ) {
            searchUsersOrPhotos(searchType, UPDATE_WITH_REMOVING, true)
        }
    }

    override fun onStart() {
        super.onStart()
        setupSelectionOnEditTexts()
        setupKeyboardIfNeeded()
    }

    /**
     * photosList is treated as the page's whole content: it replaces the adapter objects, and its
     * size becomes the offset for the next request. moveHeader(0) runs after refresh is re-enabled
     * and disables it again if the header is still hidden. The empty-result text shows only when
     * nothing came back.
     */
    override fun updatePhotosSuccess(
        photosList: List<PhotoModel>,
        isPhotosDataFullyLoaded: Boolean,
    ) {
        swipePhotosRefreshLayout.isEnabled = true
        searchProgressBar.visibility = View.INVISIBLE
        swipePhotosRefreshLayout.isRefreshing = false
        this.isPhotosDataFullyLoaded = isPhotosDataFullyLoaded

        photosSearchModel.offset = photosList.size

        val adapter = photosRecyclerView.adapter as NewPhotosAdapter
        val diffUtil = DiffUtil.calculateDiff(DiffUtilCallback(adapter.objects, photosList))
        adapter.objects = photosList.toMutableList()
        diffUtil.dispatchUpdatesTo(adapter)
        updatePhotosRecyclerViewScroll()
        moveHeader(0)
        if (adapter.objects.size == 0) {
            noPhotosTextView.visibility = View.VISIBLE
        } else {
            noPhotosTextView.visibility = View.INVISIBLE
        }
    }

    /**
     * Re-enables refresh and hides the progress bar; the current results stay as they are.
     */
    override fun updateSearchPhotosFailure(networkException: NetworkException) {
        swipePhotosRefreshLayout.isEnabled = true
        searchProgressBar.visibility = View.INVISIBLE
    }

    /**
     * Users counterpart of the photos failure handling.
     */
    override fun updateSearchUsersFailure(exception: NetworkException) {
        swipeUsersRefreshLayout.isEnabled = true
        searchProgressBar.visibility = View.INVISIBLE
    }

    /**
     * Same flow as updatePhotosSuccess for the users list: the whole list replaces the adapter
     * objects through a diff, and its size becomes the next offset.
     */
    override fun updateUsersSuccess(
        usersList: List<SocialNetworkUser>,
        isUsersDataFullyLoaded: Boolean,
    ) {
        swipeUsersRefreshLayout.isEnabled = true
        searchProgressBar.visibility = View.INVISIBLE
        swipeUsersRefreshLayout.isRefreshing = false
        this.isUsersDataFullyLoaded = isUsersDataFullyLoaded

        usersSearchModel.offset = usersList.size

        val adapter = usersRecyclerView.adapter as SearchAdapter
        val diffUtil = DiffUtil.calculateDiff(DiffUtilCallback(adapter.objects, usersList))
        adapter.objects = usersList.toMutableList()
        diffUtil.dispatchUpdatesTo(adapter)
        if (adapter.objects.size == 0) {
            noUsersTextView.visibility = View.VISIBLE
        } else {
            noUsersTextView.visibility = View.INVISIBLE
        }
        moveHeader(0)
        updateUsersRecyclerViewScroll()
    }

    /**
     * Opens the profile of the photo's owner. If defineSocialUser returns null, nothing happens.
     */
    override fun onItemClick(photo: PhotoModel) {
        focusedEditText?.let {
            hideKeyboard(it)
        } ?: run {
            val user = photo.defineSocialUser()
            user?.let {
                router.moveToUserProfile(it)
            }
        }
    }
}
