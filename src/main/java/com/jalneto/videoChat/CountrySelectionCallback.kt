/*
 * Reacts to a picked country by saving its code for videochat search, updating the fragment's
 * country UI and passing the country to output as the filter.
 */
package com.jalneto.videoChat

import com.pelveZa.CountryModel
import com.pelveZa.dataSources.CountriesDataSource

class CountrySelectionCallback(private val fragment: VideoChatFragment) : (CountryModel) -> Unit {
    override fun invoke(countryModel: CountryModel) {
        val code = countryModel.code
        CountriesDataSource.addSearchVideochatCountryCode(code, fragment.requireContext())
        fragment.onSetupCountry(countryModel)
        fragment.output.updateCountryFilter(countryModel)
    }
}
