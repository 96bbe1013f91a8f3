/*
 * Keeps SocialUserDataSource.favoritesModelsList in step with a user's favorite state and emits
 * the changed user.
 */
package com.pelveZa

import androidx.lifecycle.ViewModel

import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser

class AddOrRemoveToFavoritesViewModel: ViewModel() {
    var user: MutableLiveEventWithCleanup<SocialNetworkUser> = MutableLiveEventWithCleanup()

    fun updateUser(user: SocialNetworkUser, isFavorite: Boolean) {
        if (!isFavorite) {
            SocialUserDataSource.favoritesModelsList.remove(user)
            this.user.value = user
            this.user.call(null)
        } else {
            // A user already in the list is not added again and fires no event; removal always
            // emits, even for an absent user.
            if (user !in SocialUserDataSource.favoritesModelsList) {
                SocialUserDataSource.favoritesModelsList.add(0, user)
                this.user.value = user
                this.user.call(null)
            }
        }
    }
}
