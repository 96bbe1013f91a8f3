package com.valrebex.ui.rootfragments

import chat.ometv.dating.R
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment
import com.utils.BaseFragment
import com.utils.LocalBuss
import com.utils.RootFragment

/**
 * Root of the profile tab; its child fragments are hosted in child_fragment_container.
 */
class RootProfileFragment() : RootFragment<BaseFragment>() {

    override fun initRootFragment(): BaseFragment {
        return UserProfileFragment.newInstance(
            R.id.child_fragment_container,
            addToBackStack = true,
            userData = SocialNetworkCurrentUser.socialUser,
            isClearBackStack = true
        )
    }

    /**
     * Stores the name of this tab's top fragment through LocalBuss.setProfileChatFragment.
     */
    override fun recordTopFragment(name: String) {
        LocalBuss.setProfileChatFragment(name)
    }
}
