/*
 * Search state holding recent cities, server cities and an optional error, all empty by default.
 */
package com.jalneto.socialNetwork.search.searchcities

import androidx.compose.runtime.Immutable

@Immutable
data class SearchCity(
    val recent: List<CityItemData> = listOf(),
    val fromServer: List<CityItemData> = listOf(),
    val exception: Exception? = null
)
