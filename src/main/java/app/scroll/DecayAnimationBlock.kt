/*
 * Per-frame callback for a decay fling: it scrolls by the frame's delta and shares offset and
 * velocity through refs. It cancels on a stalled scroll, no visible item, a reverse-direction
 * boundary, or tryScrollItem returning true.
 */
package app.scroll

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.math.abs

class DecayAnimationBlock(
    private val lastOffset: FloatRef,
    private val scrollScope: ScrollScope,
    private val velocityHolder: FloatRef,
    private val owner: LazyListFlingController,
    private val reverseDirection: Boolean,
    private val targetIndex: Int,
) : (AnimationScope<Float, *>) -> Unit {

    override fun invoke(block: AnimationScope<Float, *>) {
        val delta = block.value - lastOffset.element
        val consumed = scrollScope.scrollBy(delta)
        lastOffset.element = block.value
        velocityHolder.element = block.velocity
        // The stall check runs first, so the later isRunning checks already see false after an
        // edge is hit.
        if (abs(delta - consumed) > .5f) block.cancelAnimation()

        val currentVisibleItem = owner.state.visibleItem() ?: run {
            block.cancelAnimation(); return
        }

        if (block.isRunning) {
            if (reverseDirection) {
                // With reverseDirection and e.g. targetIndex 5, positive velocity stops when
                // visible index is 4, negative velocity when it is 5.
                if (block.velocity > 0f && currentVisibleItem.index() == targetIndex - 1) {
                    block.cancelAnimation()
                } else if (block.velocity < 0f && currentVisibleItem.index() == targetIndex) {
                    block.cancelAnimation()
                }
            }
        }

        if (block.isRunning &&
            owner.tryScrollItem(
                block,
                currentVisibleItem,
                targetIndex,
                ScrollByFunction(scrollScope, 0)
            )
        ) block.cancelAnimation()
    }
}
