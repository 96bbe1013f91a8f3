/*
 * Holds a one-shot back-press signal: onBackPressUpdate sets the event's value and then calls
 * reset on it straight away.
 */
package com.jalneto.socialNetwork

import androidx.lifecycle.ViewModel

import com.utils.SingleLiveEvent

class OnBackPressViewModel  : ViewModel() {

    var onBackPressEvent = SingleLiveEvent<Boolean>()

    fun onBackPressUpdate(value: Boolean) {
        onBackPressEvent.value = value
        onBackPressEvent.reset()
    }

}
