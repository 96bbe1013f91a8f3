package com.pelveZa

/**
 * One page of a user's subscriptions with the relation ids of the listed users.
 */
data class Subscriptions(
    val subscriptions: List<SocialNetworkUserData>? = null,
    val meta: Meta? = null
)
