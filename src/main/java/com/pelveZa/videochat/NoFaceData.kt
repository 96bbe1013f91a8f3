/*
 * Gson model holding a nullable "no_face" flag and a nullable "pic" string.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class NoFaceData(
    @SerializedName("no_face")
    val isNoFace: Boolean?,
    @SerializedName("pic")
    val noFaceBase64Picture: String?
)
