/*
 * Maps the JSON keys avatar, croppedAvatar and croppedAvatarParams onto nullable fields, so any
 * missing key stays null.
 */
package com.pelveZa.profile

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class OriginalAvatarData(
        @SerializedName("avatar")
        val avatar: String? = null,
        @SerializedName("croppedAvatar")
        val croppedAvatar: String? = null,
        @SerializedName("croppedAvatarParams")
        val cropAvatarParameters: CropAvatarParameters? = null)
