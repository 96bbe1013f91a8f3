/*
 * Wraps one nullable string stored under the JSON key "Data", which nothing here parses.
 */
package com.pelveZa.videochat

import com.google.gson.annotations.SerializedName

data class DialogDataContainer (
        @SerializedName("Data")
        var dialogData: String? = null
)
