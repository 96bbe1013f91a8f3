/*
 * Per-frame callback for a scroll animation: it scrolls by the change in animated value and keeps
 * offset and velocity in shared refs. It stops once tryScrollItem reports true, no item is
 * visible, or the scroll stalls.
 */
package app.scroll

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.math.abs

class AnimateToBlock(
    private val lastOffset: FloatRef,
    private val scrollScope: ScrollScope,
    private val velocityHolder: FloatRef,
    private val owner: LazyListFlingController,
    private val targetIndex: Int,
) : (AnimationScope<Float, *>) -> Unit {

    override fun invoke(block: AnimationScope<Float, *>) {
        val delta = block.value - lastOffset.element
        val consumed = scrollScope.scrollBy(delta)
        lastOffset.element = block.value
        velocityHolder.element = block.velocity

        val currentVisibleItem = owner.state.visibleItem() ?: run {
            block.cancelAnimation(); return
        }

        // Besides a true result, it cancels when scrollBy consumes over half a pixel less than
        // asked, e.g. delta 20 with 12 consumed, meaning an edge was hit.
        if (owner.tryScrollItem(
                block,
                currentVisibleItem,
                targetIndex,
                ScrollByFunction(scrollScope, 1)
            )
        )
            block.cancelAnimation()
        else if (abs(delta - consumed) > .5f) block.cancelAnimation()
    }
}
