package com.jalneto.common.usersList

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

/** A fragment whose child user lists hand row taps up to it, and which shows the two counts. */
interface ParentUserList {
    fun openChat(socialUser: SocialNetworkUser)

    fun openProfile(socialUser: SocialNetworkUser)

    fun updateFollowersCount(count: Int)

    fun updateFollowingsCount(count: Int)
}
