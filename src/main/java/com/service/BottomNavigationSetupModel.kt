/*
 * Gson-mapped bottom navigation setup, holding the default tab key and the tab list.
 */
package com.service

import com.evneren.GlobalConstants
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so omitted JSON keys keep profile as the default and five tabs.
 */
data class BottomNavigationSetupModel(
        @SerializedName(value = "default") var defaultTab: String = GlobalConstants.app.profileTab,
        @SerializedName(value = "items") var items: Array<String> = arrayOf(GlobalConstants.app.profileTab, GlobalConstants.app.searchTab, GlobalConstants.app.videochatTab, GlobalConstants.app.messagesTab, GlobalConstants.app.favoritesTab)
)
