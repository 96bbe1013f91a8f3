/*
 * Suspends until the view's ViewTreeObserver reports a pre-draw pass. It registers a
 * PreDrawListener that holds the continuation and removes that listener if the coroutine is
 * cancelled. Two awaiters are equal when they share the same view and useCapture value.
 */
package app.view

import android.view.View
import android.view.ViewTreeObserver
import app.keycache.currentResultOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

class PreDrawAwaiter(
    val view: View,
    val useCapture: Boolean
) : SuspendAwaiter {
    override suspend fun awaitPreDraw(): Any {
        // Returns at once when a result is already available
        currentResultOrNull(this)?.let { return it }
        return suspendCancellableCoroutine {
            val viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
            val listener: ViewTreeObserver.OnPreDrawListener =
                PreDrawListener(this, viewTreeObserver, it)

            viewTreeObserver.addOnPreDrawListener(listener)

            // On cancellation, the listener is removed from the captured observer while that
            // observer is alive, and otherwise from the view's current observer.
            it.invokeOnCancellation {
                if (viewTreeObserver.isAlive)
                    viewTreeObserver.removeOnPreDrawListener(listener)
                else
                    view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is PreDrawAwaiter -> false
            view != other.view -> false
            useCapture != other.useCapture -> false
            else -> true
        }

    /**
     * Mixes the same two fields equals compares. For example, a view hash of 2 with useCapture
     * false gives 2*31 + 1237 = 1299.
     */
    override fun hashCode(): Int =
        view.hashCode() * 31 + useCapture.hashCode()
}
