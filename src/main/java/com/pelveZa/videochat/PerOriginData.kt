/*
 * Gson model of a per-origin entry whose omitted arguments default to a null url,
 * GlobalConstants.updateAppState.noUpdate and a minVersionCode of 0.
 */
package com.pelveZa.videochat

import com.evneren.GlobalConstants
import com.google.gson.annotations.SerializedName

data class PerOriginData(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("viewPosition")
    val viewPosition: Int = GlobalConstants.updateAppState.noUpdate,
    @SerializedName("minVersionCode")
    val minVersionCode: Int = 0
)
