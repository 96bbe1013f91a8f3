/*
 * Pairs a nullable fragment id with a nullable user id.
 */
package com.pelveZa

data class UserViewModel(
    var fragmentId: Int? = null,
    var userId: Long? = null
)
