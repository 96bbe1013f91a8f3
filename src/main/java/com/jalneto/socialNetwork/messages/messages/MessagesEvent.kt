/*
 * Sealed set of parcelable events for the messages screen: a refresh, a loaded list of users, a
 * click on a user, removal of a user, and selecting the first entry.
 */
package com.jalneto.socialNetwork.messages.messages

import android.os.Parcelable
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import kotlinx.parcelize.Parcelize

sealed class MessagesEvent : Parcelable {
    @Parcelize
    data object Refresh: MessagesEvent()

    @Parcelize
    data class UsersLoaded(
        val usersModels: List<SocialNetworkUser>
    ) : MessagesEvent()

    @Parcelize
    data class ItemClick(
        val model: SocialNetworkUser,
    ) : MessagesEvent()

    @Parcelize
    data class Remove(
        val user: SocialNetworkUser
    ) : MessagesEvent()

    @Parcelize
    data object SelectFirst: MessagesEvent()
}
