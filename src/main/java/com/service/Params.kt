/*
 * Gson model for one boolean read from the isSwitchCameraForOnlyVipUserEnabled key.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class Params(
    @SerializedName("isSwitchCameraForOnlyVipUserEnabled")
    val isSwitchCameraForOnlyVipUserEnabled: Boolean
)
