/*
 * Carries one message's text and its pair id, read via Gson.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class MessageData(
    @SerializedName("Text")
    val text: String?,
    @SerializedName("PairId")
    val pairId: Long = 0L
)
