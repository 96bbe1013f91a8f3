/*
 * Opens a user's profile from the conversation screen. The profile data is wrapped in a fresh
 * SocialNetworkUser and handed to a UserProfileFragment that shares the conversation's navHostId.
 * That fragment is then pushed onto the bottom-navigation stack.
 */
package com.jalneto.socialNetwork.messages.conversation

import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.utils.extensions.pushBottomNavigation

class ConversationRouter(var fragment: ConversationFragment):
    ConversationContracts.Router {
    override fun moveToUserProfile(userData: SocialNetworkUserData) {
        val destinationFragment = UserProfileFragment(fragment.navHostId)
        val socialNetworkUser = SocialNetworkUser()
        socialNetworkUser.data = userData
        destinationFragment.userModel = socialNetworkUser

        fragment.pushBottomNavigation(destinationFragment)
    }
}
