/*
 * One callable type serves two jobs, chosen by kind. Kinds 0 and 1 read a horizontal window inset
 * in pixels and convert it to Dp. Other kinds replace the Job held in a shared MutableState. The
 * untyped fields are cast according to kind, so a kind paired with the wrong arguments throws
 * ClassCastException.
 */
package app.ui.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.ui.vip.PagerAutoScrollCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Kinds 0 and 1 return a horizontal inset in Dp; any other kind restarts the pager auto-scroll job.
class InsetsDpLambda(
    val receiver: Any,
    val kind: Int,
    val insetsOrState: Any,
    val densityOrPagerState: Any,
) : Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0 -> return insetDp()
            1 -> return insetDp()
        }

        // Cancelling the stored job before launching means this path never leaves two auto-scroll
        // coroutines tracked by the same state.
        val pendingAutoScroll = insetsOrState as MutableState<Job?>
        pendingAutoScroll.value?.cancel()
        val scope = receiver as CoroutineScope
        pendingAutoScroll.value = scope.launch(
            block = PagerAutoScrollCoroutine(
                coroutineScope = scope,
                pagerState = densityOrPagerState as PagerState,
            ),
        )
        return Unit
    }

    fun insetDp(): Dp {
        val layoutDirection = receiver as LayoutDirection
        val windowInsets = insetsOrState as WindowInsets
        val density = densityOrPagerState as Density
        // Kind 0 reads the end edge: left in RTL, right in LTR. Kind 1 reads the start edge. For
        // example, an LTR right inset of 48px at density 2 gives 24.dp.
        val value = if (kind == 0) {
            if (layoutDirection == LayoutDirection.Rtl) {
                windowInsets.getLeft(density, layoutDirection)
            } else {
                windowInsets.getRight(density, layoutDirection)
            }
        } else {
            if (layoutDirection == LayoutDirection.Rtl) {
                windowInsets.getRight(density, layoutDirection)
            } else {
                windowInsets.getLeft(density, layoutDirection)
            }
        }
        return with(density) { value.toDp() }
    }
}
