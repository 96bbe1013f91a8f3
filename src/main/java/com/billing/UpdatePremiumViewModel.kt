/*
 * Publishes a premium flag on updatePremiumEvent by assigning it and then calling reset() on the
 * same event.
 */
package com.billing

import androidx.lifecycle.ViewModel

import com.utils.SingleLiveEvent

class UpdatePremiumViewModel: ViewModel() {
    var updatePremiumEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun updatePremium(premium: Boolean) {
        updatePremiumEvent.value = premium
        updatePremiumEvent.reset()
    }
}
