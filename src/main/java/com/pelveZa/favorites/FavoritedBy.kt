/*
 * Gson fills the list from the JSON array under the favorited_by key.
 */
package com.pelveZa.favorites

import com.pelveZa.SocialNetworkUserData
import com.google.gson.annotations.SerializedName

data class FavoritedBy (
    @SerializedName("favorited_by")
    val favoritedBy : List<SocialNetworkUserData>
)
