/*
 * Boolean switches read from JSON through Gson, falling back to these defaults when a key is
 * absent. The two var flags can still be changed after parsing.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class VideochatFeaturesModel(
    @SerializedName(value = "useOkHttpClient")
    val useOkHttpClient: Boolean = false,

    @SerializedName(value = "isForceRegisterWhenUserIdBroken")
    val isForceRegisterWhenUserIdBroken: Boolean = false,

    @SerializedName(value = "faceDetectionEnabled")
    var isFaceDetectionEnabled: Boolean = true,

    @SerializedName(value = "isUseSdpSemanticPlanB")
    var isPlanB: Boolean = true
)
