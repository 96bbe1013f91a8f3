/*
 * Holds a hasStream flag that defaults to true, plus a nullable SDPDescription under
 * "description".
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class SessionDescriptionData(
    @SerializedName("hasStream")
    val isHasStream: Boolean = true,
    @SerializedName("description")
    val sdpDescription: SDPDescription?,
)
