/*
 * Opens a user's profile from the favorites screen by pushing UserProfileFragment into the bottom
 * navigation.
 */
package com.jalneto.socialNetwork.favorites

import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.utils.extensions.pushBottomNavigation

class FavoritesRouter(val fragment: FavoritesFragment) : FavoritesContracts.Router {
    override fun moveToUserProfile(userModel: SocialNetworkUser) {
        // The profile fragment is placed in child_fragment_container and is given the selected
        // user model.
        val newNav = UserProfileFragment.newInstance(R.id.child_fragment_container, userModel = userModel)
        fragment.pushBottomNavigation(newNav)
    }
}
