package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

/**
 * @param   [banID] - id of the ban
 * @param   [country] - country code
 * @param   [reason] - ban reason
 * @param   [picture] - picture
 * @param   [quote] - any quote
 * @param   [expiresAt] - expiration of the ban
 * @param   [duration] - duration of the ban
 */

data class BanData(
    @SerializedName("BanId") val banID: Long? = null,
    @SerializedName("Country") val country: String = "ZZ",
    @SerializedName("Reason") val reason: Long? = null,
    @SerializedName("Picture") val picture: String? = null,
    @SerializedName("Quote") val quote: String? = null,
    @SerializedName("ExpiresAt") val expiresAt: String? = null,
    @SerializedName("Duration") val duration: Long? = null,
)
