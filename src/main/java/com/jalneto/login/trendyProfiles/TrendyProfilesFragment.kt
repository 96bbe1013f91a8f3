/*
 * Shows a grid of suggested profiles at the end of login, lets the user choose which ones to
 * follow, and then finishes the login flow. The fragment builds a presenter, an interactor (held
 * as output) and a router. It asks the interactor to download or follow profiles, and the results
 * come back through the PresenterOutput callbacks. Tapping a cell rewrites the interactor's
 * originalData list and rebinds the adapter, while selectedUserIdsSet collects the ids that Follow
 * sends. Skip and both follow outcomes store the completed flag and route to the main flow.
 */
package com.jalneto.login.trendyProfiles

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.evneren.GlobalConstants
import com.pelveZa.languages.LanguageViewModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.login.trendyProfiles.dataSource.TrendyProfilesListAdapter
import com.jalneto.socialNetwork.search.SearchType
import com.network.NetworkException
import com.ui.ActionBar
import com.ui.SocialBorderedButtonLayout
import com.ui.WrapContentGridLayoutManager
import com.utils.BaseFragment
import com.utils.SharedPreferencesManager
import com.utils.extensions.isTablet
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.topContainerMargin
import com.utils.extensions.topIntentContainerMargin
import com.utils.extensions.trendyProfilesSpanCount
import com.utils.extensions.toPx
import decoration.GridSpacingItemDecoration

class TrendyProfilesFragment : BaseFragment(), TrendyProfilesListAdapter.OnItemClickListener, TrendyProfilesContracts.PresenterOutput {

    private lateinit var output: TrendyProfilesContracts.ActivityOutput
    private lateinit var router: TrendyProfilesContracts.Router

    private var rootView: View? = null

    private lateinit var gradientConstraintLayout: ConstraintLayout

    private lateinit var contentLayout: ConstraintLayout

    private lateinit var actionBar: ActionBar

    private lateinit var searchProgressBar: ProgressBar

    private lateinit var usersRecyclerView: RecyclerView

    private lateinit var skipButton: SocialBorderedButtonLayout
    private lateinit var followButton: SocialBorderedButtonLayout

    private lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Holds the ids that Follow sends, kept in step with the selected flags of the profiles.
     * Because it is a set, the repeated adds from each rebind leave only one entry per id.
     */
    private val selectedUserIdsSet = mutableSetOf<Long>()

    /**
     * Holds the pending retry posts. onStop clears it, so no download starts again after the
     * screen stops.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    // Lifecycle methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.getInitialArguments()

        // The inflated view is kept and returned when the view is recreated, so presenter setup
        // and listeners run only once; the observer is registered again for each new view.
        // Arguments are still read on every call.
        if (rootView != null) {
            this.setupObservingViewModel()
            return rootView!!
        }

        // The presenter, interactor and router are built only for the first view. requireContext
        // works here because onAttach has already run.
        this.setupVIPER()

        rootView = inflater.inflate(R.layout.fragment_trendy_profiles, container, false)

        rootView!!.apply {
            isFocusableInTouchMode = true
        }

        this.instantiateUIComponents(rootView!!)
        this.setupUI()

        this.setupButtonsListeners()
        this.setupObservingViewModel()

        return rootView!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This is set in onAttach, which runs before onCreateView and any click, so
        // completeLoginFlow can always use it.
        this.sharedPreferencesManager = SharedPreferencesManager(context)
    }

    override fun onStart() {
        super.onStart()

        // Asks for 16 profiles on tablets and 12 otherwise. This runs on every start, so coming
        // back to the screen downloads the list again.
        output.downloadTrendyProfiles(if (isTablet()) 16 else 12)
    }

    override fun onStop() {
        retryHandler.removeCallbacksAndMessages(null)

        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Waits for the next layout pass after the change, so margins and span count are measured
        // from the new dimensions. The listener removes itself, so it runs once per change.
        view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)

                updateView()
            }
        })
    }

    // UI methods
    private fun instantiateUIComponents(rootView: View) {
        skipButton = rootView.findViewById(R.id.skipButton)
        followButton = rootView.findViewById(R.id.followButton)
        actionBar = rootView.findViewById(R.id.actionBar)
        usersRecyclerView = rootView.findViewById(R.id.trendyProfilesRecyclerView)
        searchProgressBar = rootView.findViewById(R.id.trendyProfileProgressBar)
        gradientConstraintLayout = rootView.findViewById(R.id.gradientConstraintContainer)
        contentLayout = rootView.findViewById(R.id.usersListProfileTopContainer)
    }

    private fun setupUI() {
        usersRecyclerView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            clipToPadding = false
            setHasFixedSize(true)
            // The fragment is the adapter's click listener, so taps on cells reach onItemClick.
            adapter = TrendyProfilesListAdapter(requireContext(), SearchType.USERS, this@TrendyProfilesFragment)

            itemAnimator = null

            val spanCount = trendyProfilesSpanCount()

            layoutManager = WrapContentGridLayoutManager(requireContext(), spanCount)
            // The spacing decoration is added only once, using the span count at setup time.
            // updateLayouts later replaces the layout manager but keeps this decoration.
            addItemDecoration(GridSpacingItemDecoration(spanCount, GlobalConstants.ui.crossItemSpacing.toPx))
        }

        this.translateUI()
        this.updateView()
    }

    private fun setupButtonsListeners() {
        skipButton.setOnClickListener {
            this.completeLoginFlow()
        }

        followButton.setOnClickListener {
            // The button shows progress until followUsersSuccess or followUsersFailure arrives. It
            // sends a list copied from the set at the moment of the tap.
            followButton.applyInProgress(true)
            output.followTrendyProfiles(selectedUserIdsSet.toList())
        }
    }

    private fun setupVIPER() {
        val presenter = TrendyProfilesPresenter(this)
        output = TrendyProfilesInteractor(presenter, requireContext())
        router = TrendyProfilesRouter(this)
    }

    private fun setupObservingViewModel() {
        val languageViewModel = setupViewModel(LanguageViewModel())

        languageViewModel.languageModel.observe(viewLifecycleOwner) {
            it ?: return@observe

            translateUI()
        }
    }

    private fun translateUI() {
        actionBar.titleTextView.text = getString(R.string.trendy_profiles)
    }

    private fun updateLayouts() {
        sideContainerMargin(contentLayout)
        topContainerMargin(contentLayout)
        topIntentContainerMargin(usersRecyclerView)

        val spanCount = trendyProfilesSpanCount()

        // A new layout manager is built so the span count matches the current width and
        // orientation after a configuration change.
        usersRecyclerView.layoutManager = WrapContentGridLayoutManager(requireContext(), spanCount)
    }

    private fun updateView() {
        updateLayouts()
        usersRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun completeLoginFlow() {
        // The completed flag is saved before routing away, and this path is shared by Skip and by
        // both follow results.
        sharedPreferencesManager.storeIsLoginFlowCompleted()
        router.moveToMainFlow()
    }

    private fun retryTrendyProfilesDownload() {
        output.downloadTrendyProfiles(if (isTablet()) 16 else 12)
    }

    // Network methods
    override fun updateTrendyProfilesSuccess(userModels: List<SocialNetworkUser>) {
        searchProgressBar.visibility = View.INVISIBLE
        val usersAdapter = usersRecyclerView.adapter as TrendyProfilesListAdapter
        // Every downloaded profile comes selected, so Follow sends all of them unless the user
        // deselects some; a rebind after a tap adds only the ones still selected. Profiles without
        // an id are never added.
        userModels.filter { it.selected }.map { it.data?.id?.let { id -> selectedUserIdsSet.add(id) } }
        usersAdapter.objects = userModels
        usersAdapter.notifyDataSetChanged()
    }

    override fun updateTrendyProfilesFailure(exception: NetworkException) {
        // While the screen is started, each failure schedules another download one second later
        // on the main thread, with no limit on attempts.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        retryHandler.postDelayed({
            this.retryTrendyProfilesDownload()
        }, 1000)
    }

    // Click listener
    override fun onItemClick(model: SocialNetworkUser, view: View) {
        // The tapped model must be in output.originalData, because its index is used to replace
        // it. The lookup uses equality with the model the adapter was given.
        val modelPosition = output.originalData.indexOf(model)
        // Makes a copy with the flag flipped: a selected profile becomes unselected and an
        // unselected one becomes selected.
        val selectedModel = model.copy(selected = !model.selected)
        output.originalData[modelPosition] = selectedModel

        // The rebind re-adds the ids of all profiles that are still selected. The add or remove
        // below then settles the tapped one: a profile just deselected is not re-added here and is
        // then removed.
        updateTrendyProfilesSuccess(output.originalData)

        // A profile without an id still changes how it looks, but leaves the set and the Follow
        // button unchanged.
        val userId = model.data?.id ?: return

        if (selectedModel.selected) {
            selectedUserIdsSet.add(userId)
        } else {
            selectedUserIdsSet.remove(userId)
        }

        // Follow stays enabled only while at least one id is selected. For example, deselecting
        // the last of 12 profiles disables it, and selecting any one again enables it.
        followButton.isEnabled = if (selectedUserIdsSet.size != 0) {
            true
        } else {
            false
        }
    }

    /// TrendyProfilesContracts.PresenterOutput
    override fun followUsersSuccess() {
        // Clears the progress state before leaving the screen.
        followButton.applyInProgress(false)
        completeLoginFlow()
    }

    /**
     * A failed follow finishes login just as a success does, so the user is not kept on this
     * screen.
     */
    override fun followUsersFailure(exception: NetworkException) {
        followButton.applyInProgress(false)
        completeLoginFlow()
    }

    override fun getInitialArguments() {
        // Reads the id stored by newInstance, and throws if the fragment has no arguments.
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
    }

    companion object {

        fun newInstance(navHostId: Int): TrendyProfilesFragment {
            val fragment = TrendyProfilesFragment()

            // Stores the id under the same key that getInitialArguments reads. The id is then read
            // right away, so navHostId is set even before the fragment is attached.
            val args = bundleOf("EXTRA_NAVHOST_ID" to navHostId)

            fragment.arguments = args
            fragment.getInitialArguments()
            return fragment
        }

    }

}
