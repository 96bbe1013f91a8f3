package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

/************************ CALL BEHAVIOR ***********************/

data class BeginDialog(
    @SerializedName("PairId") val pairId: Long = 0L,
    @SerializedName("Master") val isMaster: Boolean = false,
    @SerializedName("Country") val country: String = "ZZ",
    @SerializedName("Gender") val gender: Int = 1,
    @SerializedName("BlFrame") val blackFrame: Boolean = false,
    @SerializedName("DialogData") val dialogData: String?,
    @SerializedName("TurnAddr") val turnAddress: String?
)
