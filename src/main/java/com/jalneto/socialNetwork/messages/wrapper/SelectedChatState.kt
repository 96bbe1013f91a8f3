/*
 * Chat selection state: an optional chosen user and a scroll flag that defaults to false.
 */
package com.jalneto.socialNetwork.messages.wrapper

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

data class SelectedChatState(
    val forceScroll: Boolean = false,
    val selectedUser: SocialNetworkUser? = null,
)
