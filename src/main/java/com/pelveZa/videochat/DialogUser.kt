/*
 * Optional profile fields for a dialog participant, bound by Gson to their JSON keys.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

/**
 * Age is Int?, so a missing or null age stays distinct from zero.
 */
data class DialogUser (
        @SerializedName("firstName")
        val firstName: String? = null,

        @SerializedName("age")
        val age: Int? = null,

        @SerializedName("sex")
        val sex: String? = null,

        @SerializedName("country")
        val country: String? = null,

        @SerializedName("city")
        val city: String? = null
)
