/*
 * Acts as a cancellation callback whose kind selects the action. Kind 0 unregisters a pre-draw
 * listener the same way PreDrawAwaiter's cancellation does. Kind 1 passes a channel, the owner and
 * a wrapped value to a helper call. Any other kind passes the owner, the observer and a
 * CoroutineContext to that helper.
 */
package app.view

import kotlin.coroutines.CoroutineContext

class PreDrawCancelHandler(val owner: Any?, val kind: Int,
                           val observer: Any?, val listener: Any?) : Function1<Throwable?, Unit> {
    override fun invoke(t: Throwable?) {
        when (kind) {
            0 -> {
                val awaiter = owner as PreDrawAwaiter
                val viewTreeObserver = observer as android.view.ViewTreeObserver
                val listener = listener as android.view.ViewTreeObserver.OnPreDrawListener
                // A ViewTreeObserver that is no longer alive throws when modified, so the view's
                // current observer is used instead.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(listener)
                } else {
                    awaiter.view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
            1 -> {
                // The call is skipped when owner equals NoValue.
                if (owner != NoValue) {
                    com.bumptech.glide.c_2.m(
                        (observer as ChannelHolder).channel,
                        owner,
                        (listener as ResultWrapper).value
                    )
                }
            }
            else -> {
                com.bumptech.glide.c_2.m(
                    owner as (Any?) -> Unit,
                    observer,
                    listener as CoroutineContext
                )
            }
        }
    }
}
