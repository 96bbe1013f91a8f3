/*
 * Holds the bottom navigation setup and the rules array, each defaulting to an empty instance when
 * not supplied.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class SocialSettingsModel (
    @SerializedName("bottomNavigationSetup")
    var bottomNavigationSetup: BottomNavigationSetupModel = BottomNavigationSetupModel(),
    @SerializedName("rules")
    var rules: Array<Rule> = emptyArray()
)
