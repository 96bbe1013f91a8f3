/*
 * Carries two request flags, GetQuotes and GetReportPics, each false unless set explicitly.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class RequestedVideoFrameData(
    @SerializedName("GetQuotes")
    val getQuotes: Boolean = false,
    @SerializedName("GetReportPics")
    val getReportPics: Boolean = false
)
