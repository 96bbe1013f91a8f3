package com.billing

import com.google.gson.annotations.SerializedName

/**
 * The premium subscription the server holds for a user. expiresAt is an ISO-8601 timestamp.
 */
data class PremiumSubscription(
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("user_id") val userId: Long? = null,
    @SerializedName("expires_at") val expiresAt: String? = null
)
