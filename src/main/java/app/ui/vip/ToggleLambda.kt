/*
 * Inverts the shared boolean Compose state each time it is invoked as a callback.
 */
package app.ui.vip

import androidx.compose.runtime.MutableState

class ToggleLambda(private val state: MutableState<Boolean>, private val mode: Int) : () -> Unit {

    override operator fun invoke() {
        state.value = !state.value
    }
}
