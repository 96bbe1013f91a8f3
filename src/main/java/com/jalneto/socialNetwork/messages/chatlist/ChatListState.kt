package com.jalneto.socialNetwork.messages.chatlist

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/**
 * Keeps emptiness before and after filtering as separate flags.
 */
data class ChatListState(
    val chatRooms: List<SocialNetworkUser> = emptyList(),
    val rawChatsAreEmpty: Boolean = false,
    val filteredChatsAreEmpty: Boolean = false,
    val loading: Boolean = false,
    val refreshing: Boolean = false
)
