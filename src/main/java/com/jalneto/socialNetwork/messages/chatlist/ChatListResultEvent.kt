/*
 * Parcelable results that the chat list reports outward: its chat count, or a request to select a
 * user's chat, with forceScroll as a flag.
 */
package com.jalneto.socialNetwork.messages.chatlist

import android.os.Parcelable
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import kotlinx.parcelize.Parcelize

sealed class ChatListResultEvent : Parcelable {

    @Parcelize
    data class ChatAmount(val size: Int) : ChatListResultEvent()

    @Parcelize
    data class ChatSelectionRequest(val model: SocialNetworkUser, val forceScroll: Boolean) : ChatListResultEvent()

}
