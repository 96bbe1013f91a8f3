package com.pelveZa

/**
 * Ids of the listed users that stand in a relation with the current user. The JSON keys equal the
 * property names.
 */
data class Meta(
    val subscribers: List<Long> = emptyList(),
    val subscriptions: List<Long> = emptyList(),
    val blocked_users: List<Long> = emptyList(),
    val favorites: List<Long> = emptyList()
)
