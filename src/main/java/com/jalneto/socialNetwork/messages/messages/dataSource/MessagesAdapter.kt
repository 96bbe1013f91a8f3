package com.jalneto.socialNetwork.messages.messages.dataSource

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/**
 * The chat list's adapter; its rows report taps through OnItemClickListener.
 */
class MessagesAdapter {

    interface OnItemClickListener {
        fun onItemClick(model: SocialNetworkUser, position: Int)
        fun onItemClickDelete(model: SocialNetworkUser, position: Int)
    }
}
