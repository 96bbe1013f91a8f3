/*
 * Gson-mapped dialog settings: translation flag, language, optional preview, nested user and
 * mixed-extmap flag.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves keys
 * absent from the JSON at these values.
 */
data class DialogData (
        @SerializedName("translate")
        var translate: Boolean = false,

        @SerializedName("language")
        var language: String = "en",

        @SerializedName("preview")
        var preview: String? = null,

        @SerializedName("user")
        val user: DialogUser? = null,

        @SerializedName("extmap_allow_mixed")
        val extmapAllowMixed: Boolean = true
)
