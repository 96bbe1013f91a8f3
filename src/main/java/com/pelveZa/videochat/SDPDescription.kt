/*
 * Holds SDP text and its type as nullable strings under "sdp" and "type".
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class SDPDescription(
    @SerializedName("sdp")
    val sdp: String?,
    @SerializedName("type")
    val type: String?
)
