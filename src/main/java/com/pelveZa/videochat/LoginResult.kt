/*
 * Gson reads a login response's Result key into result, which stays 0 when the key is absent.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class LoginResult(
    @SerializedName("Result") val result: Int = 0
)
