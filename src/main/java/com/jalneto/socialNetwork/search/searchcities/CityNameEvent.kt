/*
 * Holds one city name as a Parcelable; Parcelize generates the parceling code.
 */
package com.jalneto.socialNetwork.search.searchcities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CityNameEvent( val city: String) : Parcelable
