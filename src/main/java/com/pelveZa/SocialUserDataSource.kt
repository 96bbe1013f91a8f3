/*
 * Process-wide cache of social users keyed by id. findAndMergeWith stores users it has not seen
 * before and returns merged copies of users it already holds.
 */
package com.pelveZa

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

object SocialUserDataSource {
    private val users = mutableMapOf<Long, SocialNetworkUser>()
    val favoritedYouModelsList = mutableListOf<SocialNetworkUser>()
    val favoritesModelsList = mutableListOf<SocialNetworkUser>()
    fun findAndMergeWith(
        defaultUser: SocialNetworkUser,
        userId: Long?,
        keepOldRelation: Boolean = false
    ): SocialNetworkUser {
        // A null id skips the cache and returns the given user unchanged.
        userId ?: return defaultUser
        // On a cache hit the merged copy is returned but not written back, so the map keeps the
        // instance that was stored first.
        return users[userId]?.let { merge(it, defaultUser, keepOldRelation) } ?: run {
            users[userId] = defaultUser
            defaultUser
        }
    }

    fun merge(
        oldInstance: SocialNetworkUser,
        newInstance: SocialNetworkUser,
        keepOldRelation: Boolean = false
    ) = oldInstance.copy(
        relationData = if (keepOldRelation) {
            oldInstance.relationData
        } else {
            newInstance.relationData
        },
        data = newInstance.data
    )
}
