/*
 * Shows a country grid for one of three flows chosen by viewModelType and reports the tapped
 * country. The first onCreateView inflates the view and copies the list from CountriesDataSource,
 * marking the stored code as selected, then builds the adapter. Later creations reuse the cached
 * view and only rebind observers. A tap saves the code, emits the model on CountryViewModel and
 * pops the screen. Language and configuration changes rebuild the adapter.
 */
package com.jalneto.common.countries

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import chat.ometv.dating.R

import com.pelveZa.CountryModel
import com.pelveZa.CountryViewModel
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.languages.LanguageViewModel
import com.jalneto.common.countries.data.CountriesAdapter
import com.jalneto.common.countries.data.SectionedGridRecyclerViewAdapter
import com.jalneto.socialNetwork.OnBackPressViewModel
import com.ui.ActionBar
import com.ui.WrapContentGridLayoutManager
import com.utils.DeveloperModeUtils
import com.utils.BaseFragment
import com.utils.extensions.isTablet
import com.utils.extensions.popBottomNavigation
import com.utils.extensions.setupViewModel
import com.utils.extensions.sideContainerMargin
import com.utils.extensions.topContainerMargin
import com.utils.extensions.topInentContainerMarginForLinearLayout

import java.util.Locale

class CountriesFragment(contentLayoutId: Int): BaseFragment() {

    /**
     * Must be assigned before the view is created, because setupDataSource, sendCountryModel and
     * updateAdapter read it, and an unset lateinit throws on access.
     */
    lateinit var viewModelType: CountryViewModelType

    /**
     * Kept after the first inflation so that later onCreateView calls return this view instead of
     * building a new one.
     */
    private var rootView: View? = null

    // The picker is built in code (AppUtils.showCountryPicker) and takes no arguments.
    override fun getInitialArguments() {}

    private lateinit var countriesList: ArrayList<CountryModel>
    private lateinit var actionBar: ActionBar
    private lateinit var backButton: ImageButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var topContainer: ConstraintLayout

    /**
     * Must run after rootView is inflated; the back button is taken from the action bar, not from
     * the layout.
     */
    private fun instantiateUIComponents() {
        topContainer = rootView!!.findViewById(R.id.countriesTopContainer)
        recyclerView = rootView!!.findViewById(R.id.countryListView)
        actionBar = rootView!!.findViewById(R.id.actionBarCountryList)
        backButton = actionBar.backButton
    }

    private fun moveBack() {
        this.popBottomNavigation(this)
    }

    /**
     * Each flow writes the code to its own slot in CountriesDataSource, emits the model on the
     * matching CountryViewModel event, and then leaves the screen.
     */
    private fun sendCountryModel(model: CountryModel) {
        val viewModel = this.setupViewModel(CountryViewModel())
        when (viewModelType) {
            CountryViewModelType.VIDEOCHAT -> {
                CountriesDataSource.addSearchVideochatCountryCode(model.code, requireContext())
                viewModel.setupVideochatCountryModelValue(model)
            }
            CountryViewModelType.EDIT_PROFILE -> {
                CountriesDataSource.addCurrentUserProfileCountryCode(model.code, requireContext())
                viewModel.setupEditProfileCountryModel(model)
            }
            CountryViewModelType.USER_SEARCH -> {
                CountriesDataSource.addSearchUserCountryCode(model.code, requireContext())
                viewModel.setupSearchCountryModelValue(model)
            }
        }

        this.moveBack()
    }

    private fun setupButtonListener() {
        backButton.setOnClickListener {
            this.moveBack()
        }
    }

    private fun setupDataSource() {
        // Saved codes are restored first so the selected flags below compare against them.
        CountriesDataSource.restoreTopCountryCodes(requireContext())
        when (viewModelType) {
            CountryViewModelType.VIDEOCHAT -> {
                // The copy is a new list holding the same item objects, so the selected flags are
                // set on the shared models. The comparison ignores case, so a stored "de" selects
                // the item "DE".
                countriesList = ArrayList(CountriesDataSource.videochatWithTopCountriesList)
                countriesList.forEach {
                    it.selected = it.code.equals(CountriesDataSource.definedCountryCodesByUserModel.searchVideochatCode, true)
                }
            }
            CountryViewModelType.EDIT_PROFILE -> {
                countriesList = ArrayList(CountriesDataSource.socialNetworkWithTopCountryList)
                countriesList.forEach {
                    it.selected = it.code.equals(CountriesDataSource.definedCountryCodesByUserModel.currentUserProfileCountryCode, true)
                }
            }
            CountryViewModelType.USER_SEARCH -> {
                countriesList = ArrayList(CountriesDataSource.searchSocialNetworkWithTopCountryList)
                countriesList.forEach {
                    it.selected = it.code.equals(CountriesDataSource.definedCountryCodesByUserModel.searchUserCountry, true)
                }
            }
        }
        // This builds a one-column adapter; onCreateView and translateUI then call updateColumns,
        // which rebuilds it with the final column count.
        updateAdapter(1)
    }

    private fun setupObservingViewModel() {
        // Both observers are tied to viewLifecycleOwner, so LiveData drops them when the view is
        // destroyed; that is why onCreateView binds them again for a reused view. Null values are
        // ignored.
        val languageViewModel = this.setupViewModel(LanguageViewModel())
        languageViewModel.languageModel.observe(viewLifecycleOwner, Observer {
            if (it != null)
                translateUI()
        })

        val backPressViewModel = this.setupViewModel(OnBackPressViewModel())
        backPressViewModel.onBackPressEvent.observe(viewLifecycleOwner, Observer {
            if (it != null)
                moveBack()
        })
    }

    /**
     * A language change also rebuilds the list, which resets the selection from the stored codes.
     */
    private fun translateUI() {
        actionBar.titleTextView.text = resources.getString(R.string.Country).uppercase(Locale.ENGLISH)
        setupDataSource()
        updateColumns(null)
    }

    private fun updateAdapter(columns: Int) {
        // With an empty list nothing is built, and the recycler view keeps its previous adapter.
        if (countriesList.size > 0) {
            val adapter = CountriesAdapter(requireContext(), countriesList, object : CountriesAdapter.OnItemClickListener {
                override fun onItemClick(item: CountryModel) {
                    sendCountryModel(item)
                }

                override fun onLongItemClick(item: CountryModel) {
                    // Only the item whose uppercased code equals the developer country code takes
                    // a step; every other long press does nothing.
                    if (item.code.uppercase(Locale.ROOT) == DeveloperModeUtils.getDeveloperCountryCode())
                        DeveloperModeUtils.stepToDeveloperModeByCountry()
                }

            })
            // The plain adapter and the grid manager are set first, and the sectioned adapter
            // built on the same recycler view then replaces it.
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = WrapContentGridLayoutManager(requireContext(), columns)
            val sections = ArrayList<SectionedGridRecyclerViewAdapter.Section>()
            // On phones the sections start at 0 and after the top countries; tablets get only the
            // second. With topCountriesListCount of 5, a phone gets 0 and 5, or 0 and 4 in
            // EDIT_PROFILE, which subtracts one.
            if (!this.isTablet()) {
                sections.add(SectionedGridRecyclerViewAdapter.Section(0))
            }
            var topCountries = CountriesDataSource.topCountriesListCount
            if (viewModelType == CountryViewModelType.EDIT_PROFILE)
                topCountries -= 1
            sections.add(SectionedGridRecyclerViewAdapter.Section(topCountries))
            val dummy: Array<SectionedGridRecyclerViewAdapter.Section?> = arrayOfNulls(sections.size)
            val mSectionedAdapter = SectionedGridRecyclerViewAdapter(requireContext(), R.layout.section, recyclerView, adapter)
            mSectionedAdapter.setSections(sections.toArray(dummy))
            recyclerView.adapter = mSectionedAdapter
        }
    }

    /**
     * Phones use two columns in landscape and one in portrait, and tablets always use two. A null
     * newConfig falls back to the current resources orientation.
     */
    private fun updateColumns(newConfig: Configuration?) {
        if (!this.isTablet()) {
            val orientation: Int = newConfig?.orientation ?: resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                updateAdapter(2)
            } else {
                updateAdapter(1)
            }
        } else updateAdapter(2)
    }

    private fun updateLayouts() {
        this.sideContainerMargin(topContainer)
        this.topContainerMargin(topContainer)
        this.topInentContainerMarginForLinearLayout(recyclerView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateColumns(newConfig)
        updateLayouts()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A cached view is returned with its observers bound again; other setup runs only on the first creation.
        if (rootView != null) {
            setupObservingViewModel()
            return attachToSwipeBack(rootView as View)
        }
        super.onCreate(savedInstanceState)
        rootView = View.inflate(requireContext(), R.layout.fragment_countries, null)
        instantiateUIComponents()
        // Margins need the views found above; updateColumns runs last so the final adapter has the
        // right column count.
        updateLayouts()
        setupDataSource()
        setupButtonListener()
        setupObservingViewModel()
        updateColumns(null)
        return attachToSwipeBack(rootView!!)
    }
}
