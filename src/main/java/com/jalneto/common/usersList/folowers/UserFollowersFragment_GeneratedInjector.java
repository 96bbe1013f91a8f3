/*
 * Contract that the fragment component implements so Hilt_UserFollowersFragment.inject can inject
 * fields into a UserFollowersFragment.
 */
package com.jalneto.common.usersList.folowers;

public interface UserFollowersFragment_GeneratedInjector {
    void injectUserFollowersFragment(UserFollowersFragment userFollowersFragment);
}
