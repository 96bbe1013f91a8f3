/*
 * Gson-mapped counts of complaints, images, subscriptions and dialogs, each zero when constructed
 * without arguments.
 */
package com.pelveZa.profile.socialNetworkUser

import com.google.gson.annotations.SerializedName

data class UnusedSocialLimitsModel(
    @SerializedName("complaints") val complaints: Int = 0,
    @SerializedName("images") val images: Int = 0,
    @SerializedName("subscriptions") val subscriptions: Int = 0,
    @SerializedName("dialogs") val dialogs: Int = 0,
)
