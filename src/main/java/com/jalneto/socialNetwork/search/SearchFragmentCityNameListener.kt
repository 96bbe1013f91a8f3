/*
 * Applies a picked city. Empty text clears the city filter to null. The field shows the text, and
 * then users are searched again.
 */
package com.jalneto.socialNetwork.search

import com.jalneto.socialNetwork.search.searchcities.CityNameEvent

private class SearchFragmentCityNameListener(private val fragment: SearchFragment): (CityNameEvent) -> Unit {
    override fun invoke(it: CityNameEvent) {
        fragment.commonSearchModel.city = if (it.city.isEmpty()) null else it.city
        fragment.headerLayout.cityEditTextLayout.editText.setText(it.city)
        fragment.searchUsers()
    }
}
