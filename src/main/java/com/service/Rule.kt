/*
 * Gson model that pairs a rule's conditions with its settings, which come from the params key.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class Rule(
    @SerializedName("conditions")
    var conditions: RuleConditions = RuleConditions(),
    @SerializedName("params")
    var parameters: RuleParameters = RuleParameters()
)
