/*
 * Wraps ScrollScope.scrollBy as a (Float) -> Float returning the consumed distance; every index
 * value makes the same call.
 */
package app.scroll

import androidx.compose.foundation.gestures.ScrollScope

class ScrollByFunction(
    private val scrollScope: ScrollScope,
    private val index: Int,
) : (Float) -> Float {

    override operator fun invoke(delta: Float): Float =
        when (index) {
            0 -> scrollScope.scrollBy(delta)
            else -> scrollScope.scrollBy(delta)
        }
}
