/*
 * Waits duration × 100 ms (5 gives 500 ms), then sets visState to true.
 */
package app.vip

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ShowAfterDelay(duration: Int, visState: MutableState<Boolean>) {
    delay((duration.toLong() * 100))
    visState.value = true
}
