package com.jalneto.socialNetwork.search.searchcities

import com.utils.SharedPreferencesManager

/**
 * Stores a picked city in front of the recent ones; an earlier entry of the same city is dropped,
 * so each city is listed once.
 */
class SearchCitySaveRecentUseCase(
    private val sharedPreferencesManager: SharedPreferencesManager,
) {
    operator fun invoke(newItem: String, recent: List<String>) {
        sharedPreferencesManager.storeRecentCitiesQueries(listOf(newItem) + recent.filter { it != newItem })
    }
}
