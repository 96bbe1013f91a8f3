/*
 * Gson maps a video-frame response's JSON keys PairId and Pic onto pairId and base64Image.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class InterlocutorVideoFrameResponseData(
    @SerializedName("PairId") var pairId: Long,
    @SerializedName("Pic") var base64Image: String
)
