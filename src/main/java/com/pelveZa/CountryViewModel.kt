/*
 * Holds one event per country-picking flow, and each setter assigns the chosen CountryModel and
 * then calls reset() on that event.
 */
package com.pelveZa

import androidx.lifecycle.ViewModel

import com.utils.SingleLiveEvent

class CountryViewModel: ViewModel() {
    /**
     * CountriesFragment sets exactly one of these, matching its CountryViewModelType.
     */
    var videochatCountryModel : SingleLiveEvent<CountryModel> = SingleLiveEvent()
    var searchCountryModel : SingleLiveEvent<CountryModel> = SingleLiveEvent()
    var editProfileCountryModel : SingleLiveEvent<CountryModel> = SingleLiveEvent()

    fun setupVideochatCountryModelValue(model: CountryModel) {
        videochatCountryModel.value = model
        videochatCountryModel.reset()
    }

    fun setupSearchCountryModelValue(model: CountryModel) {
        searchCountryModel.value = model
        searchCountryModel.reset()
    }

    fun setupEditProfileCountryModel(model: CountryModel) {
        editProfileCountryModel.value = model
        editProfileCountryModel.reset()
    }
}
