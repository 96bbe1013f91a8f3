/*
 * A ViewPager2 adapter with two pages of UserFollowersFragment for the same user and profile type,
 * differing only in list type.
 */
package com.jalneto.common.usersList

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalneto.common.usersList.folowers.UserFollowersFragment
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType

/** The two pages of FollowerWrapperFragment: the user's followers, then their followings. */
class FollowerPagerAdapter(
    private val userId: Long,
    private val profileType: ProfileType,
    parent: Fragment
) : FragmentStateAdapter(parent) {

    override fun getItemCount(): Int = 2

    /**
     * Position 0 gives followers; any other position, here only 1, gives followings.
     */
    override fun createFragment(position: Int): Fragment = UserFollowersFragment.newInstance(
        userId,
        profileType,
        if (position == 0) UsersListType.FOLLOWERS else UsersListType.FOLLOWING
    )
}
