/*
 * Reports true once the grid has moved past its first item, or has scrolled that item by more than
 * threshold pixels.
 */
package app.selectcountry

import androidx.compose.foundation.lazy.grid.LazyGridState

internal class IsScrolledPredicate(
    val gridState: LazyGridState,
    val threshold: Float
) : () -> Boolean {
    override fun invoke(): Boolean =
        gridState.firstVisibleItemIndex > 0 || gridState.firstVisibleItemScrollOffset > threshold
}
