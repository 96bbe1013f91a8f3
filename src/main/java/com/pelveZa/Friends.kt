package com.pelveZa

/**
 * One page of a user's friends with the relation ids of the listed users.
 */
data class Friends(
    val friends: List<SocialNetworkUserData>? = null,
    val meta: Meta? = null
)
