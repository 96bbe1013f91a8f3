/*
 * Names the two lists the favorites screen loads: favorites and favorited-you.
 */
package com.jalneto.socialNetwork.favorites

enum class SearchType {
    FAVORITES,
    FAVORITED_YOU
}
