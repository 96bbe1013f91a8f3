/*
 * Applies a picked country. It records the code, clears the city field and filter, updates the
 * country view and sets the country filter. It then reruns the search from scratch and stores the
 * search model.
 */
package com.jalneto.socialNetwork.search

import com.evneren.GlobalConstants
import com.pelveZa.CountryModel
import com.pelveZa.dataSources.CountriesDataSource
import com.pelveZa.search.SearchMode
import java.util.Locale

private class SearchFragmentCountryListener(private val fragment: SearchFragment): (CountryModel) -> Unit {
    override fun invoke(countryModel: CountryModel) {
        CountriesDataSource.addSearchUserCountryCode(countryModel.code, fragment.requireContext())
        fragment.headerLayout.cityEditTextLayout.editText.text.clear()
        fragment.commonSearchModel.city = null
        fragment.updateCountryViewWith(countryModel)

        // Codes are compared in lowercase under the English locale. The undefined-country code
        // becomes an empty filter, and any other code is lowercased, so "US" gives "us".
        fragment.commonSearchModel.country = if (countryModel.code.lowercase(Locale.ENGLISH) == GlobalConstants.country.undefinedCountry.lowercase(Locale.ENGLISH)) "" else countryModel.code.lowercase(Locale.ENGLISH)
        fragment.searchUsersOrPhotos(fragment.searchType, SearchMode.UPDATE_WITH_REMOVING, false)
        fragment.storeSearchModel()
    }
}
