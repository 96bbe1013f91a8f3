/*
 * Holds a user and password that Gson fills from JSON keys "User" and "Password".
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class TurnCredentials(
    @SerializedName("User") val user: String? = null,
    @SerializedName("Password") val password: String? = null,
)
