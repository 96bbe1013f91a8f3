/*
 * Applies a country picked from the list: it records the code through CountriesDataSource, stores
 * the model in the fragment's dataSource, redraws the country row from that entry, then adds or
 * clears the pending "country" change.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import com.pelveZa.CountryModel
import com.pelveZa.dataSources.CountriesDataSource

import java.util.Locale

internal class CountrySelectedHandler(
    private val fragment: EditProfileFragment
): (CountryModel) -> Unit {

    override fun invoke(country: CountryModel) {
        CountriesDataSource.addCurrentUserProfileCountryCode(
            country.code,
            fragment.requireContext()
        )

        fragment.dataSource[UserSettingType.COUNTRY] = country
        fragment.uiUtils.setupMainCountry(fragment.countryLayout, UserSettingType.COUNTRY, fragment.dataSource[UserSettingType.COUNTRY])

        val newCountryCode = country.code.uppercase(Locale.ENGLISH)
        // A missing saved country compares as "ZZ", and both sides are uppercased, so "de" against
        // a saved "DE" clears the change; a differing code is stored lowercased.
        val oldCountryCode = fragment.userData.country?.uppercase(Locale.ENGLISH) ?: "ZZ"
        if (newCountryCode != oldCountryCode) {
            fragment.changedUserData["country"] = newCountryCode.lowercase(Locale.ENGLISH)
        } else {
            fragment.changedUserData.remove("country")
        }
    }

}
