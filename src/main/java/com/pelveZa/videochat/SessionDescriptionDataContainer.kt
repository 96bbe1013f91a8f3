/*
 * Pairs nullable SessionDescriptionData under "Data" with a pair id read from "PairId", which
 * defaults to 0.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class SessionDescriptionDataContainer(
    @SerializedName("Data")
    val sessionDescriptionData: SessionDescriptionData?,
    @SerializedName("PairId")
    val pairId: Long = 0
)
