/*
 * Pairs nullable SessionDescriptionData under "Data" with a pair id read from "Id", which defaults
 * to 0.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class SessionDescriptionAdminDataContainer(
    @SerializedName("Data")
    val sessionDescriptionData: SessionDescriptionData?,
    @SerializedName("Id")
    val pairId: Long = 0
)
