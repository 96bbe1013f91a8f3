package com.jalneto.socialNetwork.userProfile.userProfile;

import components.HiltFragment;

/**
 * Hilt base of UserProfileFragment: its fields are filled through UserProfileFragment_GeneratedInjector.
 */
public abstract class Hilt_UserProfileFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((UserProfileFragment_GeneratedInjector) component).injectUserProfileFragment((UserProfileFragment) this);
    }
}
