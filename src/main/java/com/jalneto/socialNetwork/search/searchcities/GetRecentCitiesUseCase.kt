package com.jalneto.socialNetwork.search.searchcities

import com.utils.SharedPreferencesManager

/** The cities searched for before, newest first, as list items. */
class GetRecentCitiesUseCase(
    private val sharedPreferencesManager: SharedPreferencesManager,
) {
    operator fun invoke(): List<CityItemData> =
        sharedPreferencesManager.fetchRecentCitiesQueries().map { CityItemData.makeRecent(it) }
}
