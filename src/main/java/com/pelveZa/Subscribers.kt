package com.pelveZa

/**
 * One page of a user's subscribers with the relation ids of the listed users.
 */
data class Subscribers(
    val subscribers: List<SocialNetworkUserData>? = null,
    val meta: Meta? = null
)
