/*
 * Gson-mapped toggles for connection error detail, Elastic logging and the Volley login fallback.
 */
package com.service

import com.google.gson.annotations.SerializedName

/**
 * All three default to true, so missing keys leave them enabled.
 */
data class ErrorSpawnModel(
        @SerializedName("isShowDetailedConnectionError")
        var isShowDetailedConnectionError: Boolean = true,
        @SerializedName("isLogElasticEnabled")
        var isLogElasticEnabled: Boolean = true,
        @SerializedName("isUseVolleyLoginFallback")
        var isUseVolleyLoginFallback: Boolean = true
)
