/*
 * Carries an optional PairId, which is null unless given.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class RequestedInterlocutorVideoFrameData(
    @SerializedName("PairId")
    val pairId: Long? = null
)
