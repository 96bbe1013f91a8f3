package com.jalneto.socialNetwork.userProfile.editProfile;

import components.HiltFragment;

/**
 * Hilt base of EditProfileFragment: its fields are filled through EditProfileFragment_GeneratedInjector.
 */
public abstract class Hilt_EditProfileFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((EditProfileFragment_GeneratedInjector) component).injectEditProfileFragment((EditProfileFragment) this);
    }
}
