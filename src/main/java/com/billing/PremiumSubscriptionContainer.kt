package com.billing

import com.google.gson.annotations.SerializedName

/**
 * Reply to premium_subscriptions/android.
 */
data class PremiumSubscriptionContainer(
    @SerializedName("premium_subscription") val premiumSubscription: PremiumSubscription? = null
)
