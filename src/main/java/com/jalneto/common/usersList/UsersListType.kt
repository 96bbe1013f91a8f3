/*
 * Names the four user lists the interactor parses and clears caches for.
 */
package com.jalneto.common.usersList

enum class UsersListType {
    FOLLOWERS,
    FRIENDS,
    BLOCKED_USERS,
    FOLLOWING
}
