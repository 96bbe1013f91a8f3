/*
 * Carries ICE candidate data with an id serialized under Id, not PairId.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class IceCandidateAdminDataContainer(
    @SerializedName("Data") val iceCandidateData: IceCandidateData?,
    @SerializedName("Id") val pairId: Long = 0L,
)
