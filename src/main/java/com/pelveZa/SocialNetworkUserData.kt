package com.pelveZa

import android.os.Parcelable

import com.pelveZa.messages.MessageModel
import com.pelveZa.profile.socialNetworkUser.MessagesData
import com.pelveZa.profile.socialNetworkUser.RelationData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

import kotlinx.parcelize.Parcelize

/**
 * A user as the server sends it. The JSON keys equal the property names; the fields follow
 * db.SocialUserDb in the same order, so positional construction matches it. lastMessage is only
 * sent with an interlocutor.
 */
@Parcelize
data class SocialNetworkUserData(
    val id: Long = 0L,
    val firstName: String? = null,
    val lastName: String? = null,
    val sex: String? = null,
    val age: Int? = null,
    val alias: String? = null,
    val city: String? = null,
    val country: String? = null,
    val profilePath: String? = null,
    val premium: Boolean = false,
    val hasAvatar: Boolean = false,
    val croppedAvatar: String? = null,
    val birthDay: Int? = null,
    val birthMonth: Int? = null,
    val birthYear: Int? = null,
    val about: String? = null,
    val relations: String? = null,
    val friendsCount: Int = 0,
    val subscribersCount: Int = 0,
    val subscriptionsCount: Int = 0,
    val nativeCity: String? = null,
    val newMessagesCount: Int = 0,
    val newFavoritedYouCount: Int = 0,
    val imageCount: Int = 0,
    val inSubscriptions: Boolean = false,
    val inSubscribers: Boolean = false,
    val inBlockedUsers: Boolean = false,
    val inFavorites: Boolean = false,
    val fbId: String? = null,
    val vkId: String? = null,
    val banned: Boolean? = null,
    val lastMessage: MessageModel? = null,
    val isFavorite: Boolean = false
) : Parcelable {

    /**
     * A user known only by id (as built from a push or a deep link) has no name yet and must be
     * loaded before a conversation can show it.
     */
    fun isModelCompletedForConversation(): Boolean = firstName != null
}

/**
 * Wraps the data in a list row, with the relation flags taken from the in* fields and the
 * unread count from newMessagesCount.
 */
fun SocialNetworkUserData.mapToSocialNetworkUser(): SocialNetworkUser =
    SocialNetworkUser(
        data = this,
        messagesData = MessagesData(newMessagesCount = newMessagesCount),
        relationData = RelationData(
            isSubscriber = inSubscribers,
            inSubscription = inSubscriptions,
            isFavorite = inFavorites,
            isBlocked = inBlockedUsers
        )
    )
