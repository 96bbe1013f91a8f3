/*
 * Gson fills the list from the JSON array under the favorites key.
 */
package com.pelveZa.favorites

import com.pelveZa.SocialNetworkUserData
import com.google.gson.annotations.SerializedName

data class Favorites (
    @SerializedName("favorites")
    val favorites : List<SocialNetworkUserData>
)
