/*
 * Gson-mapped set of camera rules, each rule pairing a Conditions object with a Params object.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class CameraRulesSet(
        @SerializedName(value = "rules") val rules: List<Rule>
) {
    data class Rule(
            @SerializedName(value = "conditions") val conditions: Conditions,
            @SerializedName(value = "params") val params: Params
    )

    /**
     * Criteria values read for each rule; markedAsFemale is nullable, so it stays null when the
     * JSON omits it.
     */
    data class Conditions(
            @SerializedName(value = "originId") val originId: Int,
            @SerializedName(value = "country") val country: String,
            @SerializedName(value = "unbansMin") val unbansMin: Int,
            @SerializedName(value = "version") val version: String,
            @SerializedName(value = "markedAsFemale") val markedAsFemale: Boolean?
    )
}
