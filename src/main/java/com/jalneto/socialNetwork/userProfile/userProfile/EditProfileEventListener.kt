/*
 * Adapts an edit-profile result callback into a function object that forwards every
 * EditProfileEvent to the fragment's handleEditProfileEvent.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileEvent

private class EditProfileEventListener(private val fragment: UserProfileFragment) : (EditProfileEvent) -> Unit {
    override fun invoke(event: EditProfileEvent) {
        fragment.handleEditProfileEvent(event)
    }
}
