/*
 * Publishes an updated UserViewModel, then calls the event with a UserViewModel built from two
 * nulls.
 */
package com.pelveZa

import androidx.lifecycle.ViewModel

class UpdateUserViewModel: ViewModel() {

    var updatedUser: MutableLiveEventWithCleanup<UserViewModel> = MutableLiveEventWithCleanup()

    fun updateUser(userViewModel: UserViewModel) {
        updatedUser.value = userViewModel
        updatedUser.call(UserViewModel(null, null))
    }
}
