package com.jalneto.socialNetwork.userProfile.editProfile;

/**
 * Implemented by the fragment component; Hilt_EditProfileFragment casts its component to this to inject.
 */
public interface EditProfileFragment_GeneratedInjector {
    void injectEditProfileFragment(EditProfileFragment editProfileFragment);
}
