/*
 * Exposes a read-only StateFlow that starts at a default NewActivityState; nothing in this class
 * ever replaces it.
 */
package com.jalneto.socialNetwork.activity

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class NewMainViewModel : ViewModel() {

    private val _state = MutableStateFlow(NewActivityState())
    val state = _state.asStateFlow()
}
