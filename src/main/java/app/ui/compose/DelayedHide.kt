/*
 * Suspends for the absolute value of delayTime, then sets visibal to false.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.abs

suspend fun DelayedHide(delayTime: Long, visibal: MutableState<Boolean>) {
    delay(abs(delayTime))
    visibal.value = false
}
