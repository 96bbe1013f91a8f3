/*
 * Emits a nullable flag on userIsUpdated by assigning it and then calling call(null).
 */
package com.pelveZa

import androidx.lifecycle.ViewModel

class UpdateCurrentViewModel: ViewModel() {
    var userIsUpdated: MutableLiveEventWithCleanup<Boolean> = MutableLiveEventWithCleanup()

    fun updateUser(bool: Boolean?) {
        userIsUpdated.value = bool
        userIsUpdated.call(null)
    }
}
