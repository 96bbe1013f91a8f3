/*
 * Passes an updated user to LocalBuss.updateUser from within a coroutine.
 */
package com.jalneto.socialNetwork.userProfile.userProfile

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser
import com.utils.LocalBuss

private suspend fun updateFavoriteUser(socialUser: SocialNetworkUser) {
    LocalBuss.updateUser(socialUser)
}
