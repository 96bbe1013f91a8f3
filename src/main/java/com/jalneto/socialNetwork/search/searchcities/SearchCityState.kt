/*
 * Immutable UI state for the city search screen, read by the fragment's Compose content.
 */
package com.jalneto.socialNetwork.search.searchcities

import androidx.compose.runtime.Immutable

@Immutable
data class SearchCityState(
    val query: String = "",
    val keyboardHeight: Int = 0,
    val searchCities: SearchCity = SearchCity(),
    val isClosing: Boolean = false,
    val isKeyboardOpen: Boolean = false,
)
