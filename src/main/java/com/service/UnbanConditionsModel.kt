/*
 * Gson-mapped flag that stays true unless the JSON sets it false.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class UnbanConditionsModel(
    @SerializedName(value = "unbanForKidsDisabled")
    val unbanForKidsDisabled: Boolean = true
)
