/*
 * Parcelable country entry that can be passed in Android bundles; by default it has code ZZ and
 * the all-countries emoji file.
 */
package com.pelveZa

import android.os.Parcelable
import com.evneren.GlobalConstants
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryModel(
    var translatedName: String? = null,
    var code: String = "ZZ",
    var emojiFileName: String = GlobalConstants.country.allCountriesFilename,
    var selected: Boolean = false,
    var showInSearch: Boolean = false
) : Parcelable
