package com.jalneto.socialNetwork.userProfile.userProfile;

/**
 * Implemented by the fragment component; Hilt_UserProfileFragment casts its component to this to inject.
 */
public interface UserProfileFragment_GeneratedInjector {
    void injectUserProfileFragment(UserProfileFragment userProfileFragment);
}
