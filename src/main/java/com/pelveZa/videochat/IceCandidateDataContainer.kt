/*
 * Same shape as the admin container, but its id is serialized under PairId.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class IceCandidateDataContainer(
    @SerializedName("Data") val iceCandidateData: IceCandidateData?,
    @SerializedName("PairId") val pairId: Long = 0L,
)
