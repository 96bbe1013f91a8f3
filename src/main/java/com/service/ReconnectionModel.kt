/*
 * Gson model for websocket_timeouts, which defaults to 0, 500, 2000 and 5000.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class ReconnectionModel(
    @SerializedName("websocket_timeouts")
    var webSocketTimeouts: ArrayList<Int> = arrayListOf(0, 500, 2000, 5000)
)
