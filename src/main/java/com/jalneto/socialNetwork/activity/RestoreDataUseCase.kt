/*
 * Refills the in-memory profile and limits of the current user from JSON strings kept in shared
 * preferences. Each part is restored only while it is still null. The two parts are independent:
 * if one stored string is missing, only that part stays null.
 */
package com.jalneto.socialNetwork.activity

import com.google.gson.Gson
import com.pelveZa.SocialNetworkUserData
import com.pelveZa.profile.socialNetworkUser.SocialLimitsData
import com.pelveZa.profile.socialNetworkUser.SocialNetworkCurrentUser
import com.utils.SharedPreferencesManager

/**
 * Puts the stored profile and limits back into SocialNetworkCurrentUser when the activity starts
 * without them in memory.
 */
class RestoreDataUseCase(private val sharedPreferencesManager: SharedPreferencesManager) {

    /**
     * A value already in memory wins over the stored one, so repeated calls do not parse again
     * once a part is set.
     */
    fun execute() {
        if (SocialNetworkCurrentUser.data == null) {
            sharedPreferencesManager.fetchSocialUserString()?.let {
                SocialNetworkCurrentUser.data = Gson().fromJson(it, SocialNetworkUserData::class.java)
            }
        }
        // This is checked separately from data, so limits are restored even when the profile was
        // already in memory.
        if (SocialNetworkCurrentUser.limits.socialLimits == null) {
            sharedPreferencesManager.fetchSocialLimitsString()?.let {
                SocialNetworkCurrentUser.limits.socialLimits = Gson().fromJson(it, SocialLimitsData::class.java)
            }
        }
    }
}
