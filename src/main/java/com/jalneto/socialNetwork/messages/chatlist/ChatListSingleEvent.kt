/*
 * One-shot events for the chat list that are not parcelable: the chat count, a selection request,
 * a scroll and closing all swipes.
 */
package com.jalneto.socialNetwork.messages.chatlist

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

sealed class ChatListSingleEvent {

    data class ChatsAmount(val size: Int) : ChatListSingleEvent()

    data class ChatSelectionRequest(val chatData: SocialNetworkUser, val isForceSelection: Boolean) : ChatListSingleEvent()

    /**
     * The index defaults to 0, the first row.
     */
    data class ScrollTo(val index: Int = 0) : ChatListSingleEvent()

    data object CloseAllSwipes : ChatListSingleEvent()

}
