/*
 * Gson model for two optional rule flags. Each stays null when its key is missing, so absent and
 * false remain distinguishable.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class RuleParameters(
    @SerializedName("isVideoChatOnlyEnabled")
    var isVideoChatOnlyEnabled: Boolean? = null,
    @SerializedName("isVideoChatOnlyForNewUsersEnabled")
    var isVideoChatOnlyForNewUsersEnabled: Boolean? = null
)
