/*
 * Wraps the social settings so Gson reads them from the "soc_settings" JSON key.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class SocialSettingsContainerModel(
    @SerializedName("soc_settings")
    var socialSettingsModel: SocialSettingsModel = SocialSettingsModel()
)
