/*
 * Holds a network value and a VPN flag, which Gson maps under these keys.
 */
package com.data.repository

import com.google.gson.annotations.SerializedName

data class NetworkState(
    @SerializedName("network") private val network: String = "0",
    @SerializedName("usesVPN") private val usesVPN: Boolean = false
)
