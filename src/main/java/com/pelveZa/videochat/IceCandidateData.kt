/*
 * Holds one ICE candidate; sdpMLineIndex defaults to 0, and the string fields may be null.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class IceCandidateData(
    @SerializedName("sdpMid") val sdpMid: String?,
    @SerializedName("sdpMLineIndex") val sdpMLineIndex: Int = 0,
    @SerializedName("candidate") val candidate: String?,
)
