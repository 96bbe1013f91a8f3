/*
 * Immutable state holding a list of social network users, with loading, refreshing, error, scroll
 * and timestamp fields.
 */
package com.jalneto.common.usersList.folowers

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.network.NetworkException

/**
 * Defaults describe an empty, idle state with no error and a zero timestamp.
 */
data class UserFollowersState(
    val users: List<SocialNetworkUser> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: NetworkException? = null,
    val shouldScroll: Boolean = false,
    val timeStamp: Long = 0
)
