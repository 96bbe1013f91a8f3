/*
 * The kind of content a search returns, either users or photos.
 */
package com.jalneto.socialNetwork.search

enum class SearchType {
    USERS,
    PHOTO
}
