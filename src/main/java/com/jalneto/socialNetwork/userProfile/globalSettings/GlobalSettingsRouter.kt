/*
 * Maps each settings action to a screen pushed into child_fragment_container: the language list,
 * four text pages built through one helper, and the current user's blocked list. The four text
 * pages differ only in their page key and title resource. The caller gets no result back from any
 * route.
 */
package com.jalneto.socialNetwork.userProfile.globalSettings

import chat.ometv.dating.R
import com.jalneto.common.usersList.UsersListFragment
import com.jalneto.common.usersList.UsersListType
import com.jalneto.common.webInfo.WebInfoFragment
import com.jalneto.socialNetwork.languages.LanguagesFragment
import com.jalneto.socialNetwork.userProfile.userProfile.profileType.ProfileType
import com.pelveZa.WebInfoModel
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.pelveZa.profile.socialNetworkUser.safeId
import com.utils.extensions.pushBottomNavigation

/** Where the settings rows lead. */
interface Router {
    fun moveToLanguages()
    fun moveToUserAgreement()
    fun moveToRefund()
    fun moveToPrivacy()
    fun moveToChatRules()
    fun moveToBlockedUsers()
}

/**
 * The text pages open in WebInfoFragment under their page key (see WebInfoFragment for the
 * address), titled like their settings rows.
 */
class GlobalSettingsRouter(val fragment: GlobalSettingsFragment) : Router {

    override fun moveToLanguages() {
        fragment.pushBottomNavigation(LanguagesFragment.newInstance(R.id.child_fragment_container))
    }

    /**
     * Each text page route is expression-bodied and returns the helper's Unit.
     */
    override fun moveToUserAgreement() = moveToWebInfo("terms", R.string.user_agreement)

    override fun moveToRefund() = moveToWebInfo("refund", R.string.politika_vozvrata)

    override fun moveToPrivacy() = moveToWebInfo("privacy", R.string.privacy_policy)

    override fun moveToChatRules() = moveToWebInfo("rules", R.string.service_rules)

    override fun moveToBlockedUsers() {
        // The list is built for the current user's id, passed as a string, with the BLOCKED_USERS
        // list type and the CURRENT_USER profile type.
        val usersListFragment = UsersListFragment.newInstance(
            R.id.child_fragment_container,
            SocialNetworkCurrentUser.safeId().toString(),
            UsersListType.BLOCKED_USERS,
            ProfileType.CURRENT_USER
        )
        fragment.pushBottomNavigation(usersListFragment)
    }

    /**
     * The page key and the title go together into WebInfoModel. For example, moveToUserAgreement
     * builds WebInfoModel("terms", R.string.user_agreement).
     */
    private fun moveToWebInfo(requestPage: String, stringId: Int) {
        val webInfoFragment = WebInfoFragment.newInstance(
            R.id.child_fragment_container,
            WebInfoModel(requestPage, stringId)
        )
        fragment.pushBottomNavigation(webInfoFragment)
    }
}
