/*
 * Holds session data that Gson maps from the JSON keys named in @SerializedName. When the class is
 * built in Kotlin, only token, isBanned and isNew have defaults.
 */
package com.pelveZa.session

import com.billing.PremiumSubscription
import com.google.gson.annotations.SerializedName

data class SessionUserData(
    @SerializedName("token") val token: String? = null,
    @SerializedName("user_id") val userId: Long,

    @SerializedName("isBanned") val isBanned: Boolean = false,
    @SerializedName("new")   val isNew:  Boolean = false,

    @SerializedName("videochatDataStr")  val videochatData: String,
    @SerializedName("videochatHmac")  val videochatHmac: String,

    @SerializedName("premium_subscription") val premiumSubscription: PremiumSubscription
)
