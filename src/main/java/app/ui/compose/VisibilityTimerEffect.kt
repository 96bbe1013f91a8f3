/*
 * Decides on each run whether a visibility flag stays on, is hidden later or is hidden now. Before
 * storing a newly launched coroutine in job, it cancels the one stored there before.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class VisibilityTimerEffect(
    private val visible: Boolean,
    private val scope: CoroutineScope,
    private val visibleState: MutableState<Boolean>,
    private val hideDelayMillis: Long,
    private val onTickMillis: Long,
    private val lastTime: MutableState<Long>,
    private val job: MutableState<Job?>
) {
    fun run() {
        if (visible) {
            job.value?.cancel()
            job.value = scope.launch {
                DelayedVisibilityCoroutine(
                    onTickMillis = onTickMillis,
                    visibleState = visibleState,
                    lastTime = lastTime
                )
            }
        } else if (visibleState.value) {
            // This is negative while hideDelayMillis has not yet passed since lastTime; for
            // example, 1000 ms elapsed with a 3000 ms delay gives -2000, which is handed to
            // DelayedHide.
            val delay = System.currentTimeMillis() - lastTime.value - hideDelayMillis
            if (delay < 0) {
                job.value?.cancel()
                job.value = scope.launch {
                    DelayedHide(
                        delay,
                        visibleState
                    )
                }
            } else {
                visibleState.value = false
            }
        } else {
            job.value?.cancel()
        }
    }
}
