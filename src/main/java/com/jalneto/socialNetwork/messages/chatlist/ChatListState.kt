package com.jalneto.socialNetwork.messages.chatlist

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/**
 * isEmpty: no chats before filtering; isNotEmpty: chats left after filtering by name.
 */
data class ChatListState(
    val chatRooms: List<SocialNetworkUser> = emptyList(),
    val isEmpty: Boolean = false,
    val isNotEmpty: Boolean = false,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false
)
