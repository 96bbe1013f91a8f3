/*
 * Mutable holder of five nullable strings named as country codes, each defaulting to null.
 */
package com.pelveZa.dataSources

data class DefinedCountryCodesByUserModel(
    var searchUserCountry: String? = null,
    var currentUserProfileCountryCode: String? = null,
    var lobbyCountryCode: String? = null,
    var lCountryCode: String? = null,
    var searchVideochatCode: String? = null
)
