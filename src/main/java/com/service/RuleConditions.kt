/*
 * Gson model for a rule condition; country stays null when the key is absent.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class RuleConditions(
    @SerializedName("country")
    var country: String? = null
)
