/*
 * Gson model of today's counts of images, subscriptions and dialogs, plus default and premium
 * limit sets. The JSON keys come from the SerializedName values, not from the Kotlin property
 * names.
 */
package com.pelveZa.profile.socialNetworkUser

import com.google.gson.annotations.SerializedName

data class SocialLimitsData(
    @SerializedName("new_images_for_today")  val uploadImagesUsedToday:Int = 0,
    @SerializedName("new_subscriptions_for_today") val subscriptionsUsedToday:Int = 0,
    @SerializedName("new_dialogs_for_today") val  dialogsUsedToday:Int = 0,
    @SerializedName("default") val defaultSocialLimits: UnusedSocialLimitsModel = UnusedSocialLimitsModel(),
    @SerializedName("premium") val premiumSocialLimits : UnusedSocialLimitsModel = UnusedSocialLimitsModel()
)
