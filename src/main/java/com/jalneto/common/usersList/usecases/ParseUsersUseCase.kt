/*
 * Turns a JSON response into SocialNetworkUser objects and sets each user's relation flags from
 * the response's meta id lists. The response type is chosen by UsersListType, and the id sets
 * filled during parsing are then checked for every user. Those sets live on the instance and are
 * only ever added to. A parser reused for several calls therefore also applies ids collected from
 * earlier responses.
 */
package com.jalneto.common.usersList.usecases

import com.pelveZa.Friends
import com.pelveZa.Meta
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.Subscribers
import com.pelveZa.Subscriptions
import com.pelveZa.mapToSocialNetworkUser
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.common.usersList.UsersListType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ParseUsersUseCase() {
    /**
     * These id sets are filled by parseMetaUsers and read by invoke. No code in this class clears
     * them.
     */
    private var subscribers = HashSet<Long>()
    private var subscriptions = HashSet<Long>()
    private var blockedUsers = HashSet<Long>()
    private var favorites = HashSet<Long>()

    private fun getNewUsers(
        responseString: String,
        usersListType: UsersListType
    ): List<SocialNetworkUserData> {
        // For the wrapped DTO types, Gson parses the whole object, its meta is merged into the
        // sets, and the user list field is returned.
        val users = when (usersListType) {
            UsersListType.FRIENDS -> {
                val type = object : TypeToken<Friends>() {}.type
                val friendsDto = Gson().fromJson<Friends>(responseString, type)
                // If meta is absent, the sets stay as they were, so on a fresh instance every flag
                // becomes false.
                friendsDto.meta?.let {
                    parseMetaUsers(it)
                }

                friendsDto.friends
            }

            UsersListType.FOLLOWING -> {
                val type = object : TypeToken<Subscriptions>() {}.type
                val subscriptionsDto = Gson().fromJson<Subscriptions>(responseString, type)
                subscriptionsDto.meta?.let {
                    parseMetaUsers(it)
                }

                subscriptionsDto.subscriptions
            }

            UsersListType.FOLLOWERS -> {
                val type = object : TypeToken<Subscribers>() {}.type
                val subscribersDto = Gson().fromJson<Subscribers>(responseString, type)
                subscribersDto.meta?.let {
                    parseMetaUsers(it)
                }

                subscribersDto.subscribers
            }

            // Blocked users arrive as a bare JSON array with no meta, so no id sets are filled
            // here.
            UsersListType.BLOCKED_USERS -> {
                val type = object : TypeToken<ArrayList<SocialNetworkUserData>>() {}.type
                Gson().fromJson<List<SocialNetworkUserData>>(responseString, type)
            }
        }

        return users!!
    }

    /**
     * Copies each meta id list into the matching set, so duplicate ids across pages collapse.
     */
    private fun parseMetaUsers(meta: Meta) {
        subscribers.addAll(HashSet(meta.subscribers))
        subscriptions.addAll(HashSet(meta.subscriptions))
        blockedUsers.addAll(HashSet(meta.blocked_users))
        favorites.addAll(HashSet(meta.favorites))
    }

    operator fun invoke(
        responseString: String,
        usersListType: UsersListType
    ): List<SocialNetworkUser> {
        val newSocialNetworkUserList = getNewUsers(responseString, usersListType)

        // Each flag is true only if the user's id is in the matching set. For example, with meta
        // subscriptions [5] and favorites [], user 5 gets inSubscriptions true and inFavorites
        // false.
        return newSocialNetworkUserList.map {
            val isInSubscriptions = subscriptions.contains(it.id)
            val isInSubscribers = subscribers.contains(it.id)
            val isBlockedUsers = blockedUsers.contains(it.id)
            val isFavorites = favorites.contains(it.id)

            val modifiedData = it.copy(
                inSubscriptions = isInSubscriptions,
                inSubscribers = isInSubscribers,
                inBlockedUsers = isBlockedUsers,
                inFavorites = isFavorites
            ).mapToSocialNetworkUser()

            modifiedData
        }
    }
}
