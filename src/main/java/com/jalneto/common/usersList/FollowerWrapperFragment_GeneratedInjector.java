package com.jalneto.common.usersList;

/**
 * Implemented by the fragment component; Hilt_FollowerWrapperFragment casts its component to this to inject.
 */
public interface FollowerWrapperFragment_GeneratedInjector {
    void injectFollowerWrapperFragment(FollowerWrapperFragment followerWrapperFragment);
}
