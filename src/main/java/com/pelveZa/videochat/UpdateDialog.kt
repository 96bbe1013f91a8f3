/*
 * Wraps one nullable string that Gson reads from the JSON key "Data".
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class UpdateDialog(
    @SerializedName("Data") val dialogData: String?,
)
