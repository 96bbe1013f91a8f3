/*
 * Parcelable user entry implementing DiffUtilCallbackInterface that pairs profile data with route,
 * message and relation data and selection, progress and change flags, all defaulted.
 */
package com.pelveZa.profile.socialNetworkUser

import android.os.Parcelable

import com.pelveZa.SocialNetworkUserData

import kotlinx.parcelize.Parcelize

@Parcelize
data class SocialNetworkUser(
    val data: SocialNetworkUserData = SocialNetworkUserData(),
    val route: String? = null,
    val messagesData: MessagesData = MessagesData(),
    val relationData: RelationData = RelationData(),
    val selected: Boolean = false,
    val inProgress: Boolean = false,
    val changed: Boolean = false
): DiffUtilCallbackInterface, Parcelable
