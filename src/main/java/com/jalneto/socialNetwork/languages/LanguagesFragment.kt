/*
 * Shows the selectable languages in a grid with one column, or two on tablets. The first
 * onCreateView builds the view and caches it in rootView, and later calls return that cached view.
 * Tapping a language saves its code, switches the app locale, re-translates the country data,
 * publishes the model through a view model and closes the screen. After a configuration change,
 * margins and the grid are recomputed once the next layout pass finishes.
 */
package com.jalneto.socialNetwork.languages

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import chat.ometv.dating.R
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.dataSources.LanguagesDataSource
import com.pelveZa.languages.LanguageModel
import com.pelveZa.languages.LanguageViewModel
import com.ui.ActionBar
import com.ui.NavigationInsetPadding
import com.ui.WrapContentGridLayoutManager
import com.utils.BaseFragment
import com.utils.LocaleManager
import com.utils.SharedPreferencesManager
import com.utils.extensions.isTablet
import com.utils.extensions.popBottomNavigation
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.topContainerMargin

class LanguagesFragment : BaseFragment(), LanguagesAdapter.OnItemClickListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var topContainer: ConstraintLayout
    private lateinit var actionBar: ActionBar
    private lateinit var adapter: LanguagesAdapter
    private lateinit var navigationInsetPadding: NavigationInsetPadding

    override var shouldShowBottomNavBar: Boolean = false
    private var rootView: View ?= null

    companion object {
        fun newInstance(navHostId: Int) : LanguagesFragment {
            val fragment = LanguagesFragment()
            // getInitialArguments reads this key back into navHostId, so the id is set right here,
            // before the fragment is attached.
            fragment.arguments = bundleOf("EXTRA_NAVHOST_ID" to navHostId)
            fragment.getInitialArguments()
            return fragment
        }
    }

    private fun instantiateUIComponents(view: View){
        topContainer = view.findViewById(R.id.languagesTopContainer)
        actionBar = view.findViewById(R.id.actionBarLangList)
        recyclerView = view.findViewById(R.id.langListView)
        navigationInsetPadding = view.findViewById(R.id.inset_padding_bottom)
    }

    private fun setupListener() {
        actionBar.backButton.setOnClickListener {
            popBottomNavigation(this)
        }

        // The list's bottom padding follows the inset that this view reports.
        this.navigationInsetPadding.setInsetApplied { inset ->
            recyclerView.setPadding(0, 0, 0, inset)
        }
    }

    private fun setupRecyclerView() {
        adapter = LanguagesAdapter(requireContext(), this, LanguagesDataSource.INSTANCE.localeItems)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        updateLayouts(); // recalculate grid size
    }

    private fun updateLayouts() {
        actionBar.ignoreInsetIfTablet = true
        sideContainerMargin(topContainer)
        topContainerMargin(topContainer)
        // The column count is 2 when isTablet() is true and 1 otherwise, so rotating or resizing
        // can change the grid only through a call to this method.
        recyclerView.layoutManager = WrapContentGridLayoutManager(requireContext(), if (isTablet()) 2 else 1)
    }

    override fun getInitialArguments() {
        navHostId = requireArguments().getInt("EXTRA_NAVHOST_ID")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The listener waits for the first layout after the change, then removes itself. This
        // makes updateLayouts run once for each configuration change, against the new layout.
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
                v?.removeOnLayoutChangeListener(this);
                updateLayouts()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This call runs before the cache check, so navHostId is refreshed from the arguments even
        // when the cached view is returned.
        getInitialArguments()
        // Once a view exists, inflation, adapter setup and listener setup are all skipped, and the
        // objects from the first creation stay in use.
        this.rootView?.let { return@onCreateView it }

        super.onCreate(savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_languages, container, false)
        this.rootView = view

        instantiateUIComponents(view)
        updateLayouts()
        setupRecyclerView()
        setupListener()
        isAutoBackBottomNavigationAnimationEnabled = false

        // rootView is replaced by the swipe-back wrapper, so later cached returns hand back the
        // wrapped view and not the bare layout.
        return attachToSwipeBack(view).also { this.rootView = it }
    }

    override fun onItemClick(model: LanguageModel, view: View) {
        // A model with a null code makes the click do nothing at all.
        model.code?.let {
            // The code is stored first, then the locale is updated, and only then are the country
            // names translated, so the translation uses the new language.
            SharedPreferencesManager(requireContext()).storeAppLanguageString(it)
            LocaleManager.updateLocale(requireContext(), it)
            LocaleManager.updateSelectedLanguage(it)
            CountriesDataSource.translate(requireContext())
            setupViewModel(LanguageViewModel())
                .setLanguageModelValue(model)
            popBottomNavigation(this)
            // All rows are rebound after the language change, even though the screen has already
            // been popped.
            adapter.notifyDataSetChanged()
        }
    }
}
