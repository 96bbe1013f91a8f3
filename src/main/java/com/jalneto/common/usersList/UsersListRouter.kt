/*
 * Turns navigation requests into fragment transitions. A profile is pushed into the child fragment
 * container. Opening messages either has the main activity select the chat or pushes a
 * conversation screen, and then announces the user through LocalBuss.selectChat.
 */
package com.jalneto.common.usersList

import androidx.compose.runtime.internal.StabilityInferred
import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.MainActivity
import com.jalneto.socialNetwork.messages.conversation.ConversationFragmentCompose
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.utils.LocalBuss
import com.utils.extensions.pushBottomNavigation

class UsersListRouter(val fragment: UsersListFragment) : UsersListContracts.Router {
    override fun moveToUserProfile(socialUser: SocialNetworkUser) {
        val userProfileFragment = UserProfileFragment.newInstance(R.id.child_fragment_container, userModel = socialUser)
        fragment.pushBottomNavigation(userProfileFragment)
    }

    override fun moveToMessages(
        socialUser: SocialNetworkUser,
        activityInstance: MainActivity,
        fromActivity: Boolean
    ) {
        // The conversation fragment gets no user of its own, so in both branches the LocalBuss
        // call after the if/else supplies the selected chat.
        if(fromActivity) {

            activityInstance.forceSelectChat(socialUser)

        } else {
            val conversationFragment =
                ConversationFragmentCompose.newInstance(navHostId = R.id.child_fragment_container)

            fragment.pushBottomNavigation(conversationFragment)
        }
        LocalBuss.selectChat(user = socialUser, true)
    }
}
