/*
 * Navigates away from the search screen. It opens the country picker, the city search or a user
 * profile and pushes each new screen through the fragment's bottom navigation. Result callbacks
 * are handed straight to the opened screens.
 */
package com.jalneto.socialNetwork.search

import app.core.AppUtils
import app.selectcountry.FlowDestination
import chat.ometv.dating.R
import com.pelveZa.CountryModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.search.searchcities.CityNameEvent
import com.jalneto.socialNetwork.search.searchcities.SearchCityFragment
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.utils.extensions.fastPushBottomNavigation
import com.utils.extensions.pushBottomNavigation

class SearchRouter(val fragment: SearchFragment): SearchContracts.Router {

    override fun moveToCountriesList(onResult: (CountryModel) -> Unit) {
        AppUtils.showCountryPicker(
            master = fragment,
            type = FlowDestination.USER_SEARCH,
            onResult = onResult
        ).also { fragment.pushBottomNavigation(it) }
    }

    /**
     * The city screen reports an untyped result, which is cast here to CityNameEvent. It opens in
     * the child container with the current query and is pushed with the fast variant.
     */
    override fun moveToSearchCities(query: String, onResult: (CityNameEvent) -> Unit) {
        SearchCityFragment
            .newInstance(fragment, R.id.child_fragment_container, query) { onResult(it as CityNameEvent) }
            .also { fragment.fastPushBottomNavigation(it) }
    }

    override fun moveToUserProfile(model: SocialNetworkUser) {
        UserProfileFragment
            .newInstance(R.id.child_fragment_container, true, model)
            .also { fragment.pushBottomNavigation(it) }
    }

}
