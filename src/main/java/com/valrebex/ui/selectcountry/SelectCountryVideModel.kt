package com.valrebex.ui.selectcountry

import android.app.Application
import androidx.lifecycle.ViewModel
import app.selectcountry.SelectCountryState
import com.pelveZa.dataSources.CountriesDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SelectCountryVideModel(val application: Application):ViewModel() {


    companion object {
        /**
         * Splits one combined list. The first topCountriesListCount entries become the quick
         * picks, and the rest become the main list.
         */
        fun updateCountries(model: SelectCountryVideModel, countries: ArrayList<CountryListState>) {
            // The first topCountriesListCount entries are the quick-pick countries
            val mainCountries =
                countries.subList(CountriesDataSource.topCountriesListCount, countries.size)
            val topCountries =
                countries.subList(0, CountriesDataSource.topCountriesListCount)

            model.countriesState.update {
                it.copy(
                    quick = topCountries,
                    countries = mainCountries
                )
            }
        }
    }

    val countriesState = MutableStateFlow(
        SelectCountryState(
            quick = listOf(),
            countries = listOf()
        )
    )

    val countriesFlow = countriesState.asStateFlow()

}
