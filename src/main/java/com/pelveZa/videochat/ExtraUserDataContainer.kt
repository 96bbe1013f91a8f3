/*
 * Wraps ExtraUserData under the JSON key ExtraUserData, defaulting to an empty instance.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class ExtraUserDataContainer(
    @SerializedName("ExtraUserData")
    var extraUserData: ExtraUserData = ExtraUserData()
)
