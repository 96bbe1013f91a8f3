package com.pelveZa

import androidx.lifecycle.ViewModel

import com.utils.SingleLiveEvent

/**
 * Key-ups of the activity, shared with its fragments. An event reaches only the observers active
 * when it is set: reset() clears it right after, so no key is replayed later.
 */
class KeyViewModel: ViewModel() {
    val keyEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    fun setEvent(keyCode: Int) {
        keyEvent.value = keyCode
        keyEvent.reset()
    }
}
