package com.jalneto.socialNetwork.userProfile.userProfile

import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileEvent

/**
 * Works exactly like SetupButtonsListener1: every event goes to handleEditProfileEvent.
 */
private class SetupButtonsListener3(private val fragment: UserProfileFragment) : (EditProfileEvent) -> Unit {
    override fun invoke(event: EditProfileEvent) {
        fragment.handleEditProfileEvent(event)
    }
}
