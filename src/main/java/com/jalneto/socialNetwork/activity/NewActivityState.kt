/*
 * Holds the tab titles and the selected tab index, starting empty at index 0.
 */
package com.jalneto.socialNetwork.activity

data class NewActivityState(
    val tabs: List<String> = listOf(),
    val currentTab: Int = 0
)
