/*
 * Holds a login ticket as Gson reads it from JSON, with each property bound to a capitalised key
 * through @SerializedName. Most values are nullable with null or zero defaults, and ipBan is the
 * only constructor parameter with no default. Two properties are marked @Transient, so Gson skips
 * them and never fills them from the JSON.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

/**
 * Per-origin data arrives untyped as perOriginDataAny, so any JSON shape is accepted. attachedData
 * likewise stays a raw string, kept apart from attachedDataParsed, which starts as an empty
 * AttachedData.
 */
data class LoginTicketData(
    @SerializedName("ExpiresAt")
    val expiresAt: String? = null,
    @SerializedName("Country")
    val countryCode: String? = null,
    @SerializedName("LCountry")
    val lCountryCode: String? = null,
    @SerializedName("ClientAddr")
    val clientAddress: String? = null,
    @SerializedName("ChatAddr")
    val chatAddress: String? = null,
    @SerializedName("Room")
    val room: String? = null,
    @SerializedName("AuxId")
    val auxId: Int? = null,
    @SerializedName("Fingerprint2BanNum")
    val fingerprint2BanNum: Int = 0,
    @SerializedName("Fingerprint2UnbanNum")
    val fingerprint2UnbanNum: Int = 0,
    @SerializedName("UserIdUnbanNum")
    val userIdUnbanNum: Int = 0,
    @SerializedName("TokenUnbanNum")
    val tokenUnbanNum: Int = 0,
    @SerializedName("AttachedData")
    val attachedData: String? = null,
    @Transient
    val attachedDataParsed: AttachedData? = AttachedData(),
    @SerializedName("Hmac")
    val hmac: String? = null,
    @SerializedName("PerOriginData")
    val perOriginDataAny: Any? = null,
    @SerializedName("Token")
    val token: String? = null,
    @SerializedName("VkToken")
    val vkToken: String? = null,
    @SerializedName("FbToken")
    val fbToken: String? = null,
    @SerializedName("Online")
    val online: Long? = null,
    @SerializedName("PicWidth")
    val picWidth: Int? = null,
    @SerializedName("PicHeight")
    val picHeight: Int? = null,
    @SerializedName("Settings")
    val settings: Array<Int>? = null,
    @SerializedName("Error")
    val error: Int? = null,
    @SerializedName("IB")
    // IP Ban
    val ipBan: Boolean?,
    @Transient
    val perOriginDataParsed: PerOriginData? = PerOriginData()
) : IntSerializable {
    // Both flags default to false when it is built without arguments.
    data class AttachedData(
        @SerializedName("MarkedAsMale")
        val markedAsMale: Boolean = false,
        @SerializedName("MarkedAsFemale")
        val markedAsFemale: Boolean = false
    )
}
