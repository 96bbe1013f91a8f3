/*
 * Waits a fixed 100 ms, then sets the shared list-ready flag to true.
 */
package com.jalneto.socialNetwork.messages.conversation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun awaitListReady(listReady: MutableState<Boolean>) {
    delay(100)
    listReady.value = true
}
