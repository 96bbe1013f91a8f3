/*
 * Holds the country picker's state as a StateFlow with a quick-pick list and a main list, and
 * saves the picked country. The static updateCountries splits a loaded list into the two parts and
 * pushes them into the flow. onCountrySelected stores the country code through
 * CountriesDataSource, under a different setting depending on the CountryViewModelType that opened
 * the picker.
 */
package com.valrebex.ui.selectcountry

import android.app.Application
import androidx.lifecycle.ViewModel
import app.selectcountry.SelectCountryState
import app.selectcountry.copy
import com.jalneto.common.countries.CountryViewModelType
import com.pelveZa.CountryModel
import com.pelveZa.dataSources.CountriesDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SelectCountryVideModel(val application: Application):ViewModel() {


    companion object {
        @JvmStatic
        fun updateCountries(model: SelectCountryVideModel, countries: ArrayList<CountryModel>) {
            // The first topCountriesListCount entries are the quick-pick countries
            val mainCountries =
                countries.subList(CountriesDataSource.topCountriesListCount, countries.size)
            val topCountries =
                countries.subList(0, CountriesDataSource.topCountriesListCount)

            // Example: with topCountriesListCount 5 and 20 countries, quick gets indices 0–4 and
            // countries gets 5–19.
            model.countriesState.update {
                it.copy(
                    quick = topCountries,
                    countries = mainCountries
                )
            }
        }
    }

    /**
     * Both lists stay empty until updateCountries is called.
     */
    val countriesState = MutableStateFlow(
        SelectCountryState(
            /* quick = */ listOf<CountryModel>(),
            /* countries = */ listOf<CountryModel>()
        )
    )

    val countriesFlow = countriesState.asStateFlow()

    /** Stores the picked country's code as the one for the [type] flow. */
    fun onCountrySelected(country: CountryModel, type: CountryViewModelType) {
        when (type) {
            CountryViewModelType.VIDEOCHAT -> CountriesDataSource.addSearchVideochatCountryCode(country.code, application)
            CountryViewModelType.EDIT_PROFILE -> CountriesDataSource.addCurrentUserProfileCountryCode(country.code, application)
            CountryViewModelType.USER_SEARCH -> CountriesDataSource.addSearchUserCountryCode(country.code, application)
        }
    }

}
