/*
 * Shows a picked city on the edit-profile form and keeps the pending "city" change in step with
 * it: the change is set when the pick differs from the saved city and removed when it matches.
 */
package com.jalneto.socialNetwork.userProfile.editProfile

import com.jalneto.socialNetwork.search.searchcities.CityNameEvent

internal class CitySelectedCallback(
    private val fragment: EditProfileFragment
) : (CityNameEvent) -> Unit {

    override fun invoke(selectedCity: CityNameEvent) {
        fragment.cityLayout.leftTextView.setText(selectedCity.city)
        // user data may not be loaded yet
        val userData = try {
            fragment.userData
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // With nothing loaded to compare against, only the label changes.
        if (userData != null) {
            if (userData.city != selectedCity.city) {
                fragment.changedUserData["city"] = selectedCity.city
            } else {
                fragment.changedUserData.remove("city")
            }
        }
    }

}
