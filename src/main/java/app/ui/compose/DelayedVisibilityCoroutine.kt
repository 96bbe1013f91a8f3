/*
 * Suspends for delayMillis, then stores the current wall-clock time in timestamp before setting
 * visible to true.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun DelayedVisibilityCoroutine(
    delayMillis: Long,
    visible: MutableState<Boolean>,
    timestamp: MutableState<Long>
) {
    delay(delayMillis)
    timestamp.value = System.currentTimeMillis()
    visible.value = true
}
