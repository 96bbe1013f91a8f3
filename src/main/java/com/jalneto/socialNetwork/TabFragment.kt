/*
 * Tabs may override onChatSelectedWith to react to a chosen chat; by default nothing happens.
 */
package com.jalneto.socialNetwork

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

interface TabFragment {
    fun onChatSelectedWith(userModel: SocialNetworkUser) {}
}
