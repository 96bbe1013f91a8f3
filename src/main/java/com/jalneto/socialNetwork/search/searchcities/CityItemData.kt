/*
 * Pairs a city name with an id prefixed by its source, keeping recent and server ids distinct.
 */
package com.jalneto.socialNetwork.search.searchcities

data class CityItemData(val id: String, val value: String) {
    companion object {
        fun makeRecent(city: String): CityItemData = CityItemData("recent$city", city)
        fun makeServer(city: String): CityItemData = CityItemData("server$city", city)
    }
}
