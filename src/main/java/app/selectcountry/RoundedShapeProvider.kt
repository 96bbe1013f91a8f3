/*
 * Chooses the list background shape. A rectangle is used when rounding is off. Otherwise the whole
 * shape is rounded while the grid rests at its top, and only the top is rounded once the grid has
 * scrolled past threshold, the same test as IsScrolledPredicate.
 */
package app.selectcountry

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.shape.BackgroundShapeType

internal class RoundedShapeProvider(
    val isRounded: Boolean,
    val gridState: LazyGridState,
    val threshold: Float
) : () -> BackgroundShapeType {
    override fun invoke(): BackgroundShapeType =
        if (!isRounded) BackgroundShapeType.RECTANGLE
        else if (gridState.firstVisibleItemIndex > 0 || gridState.firstVisibleItemScrollOffset > threshold)
            BackgroundShapeType.ROUNDED_TOP else BackgroundShapeType.ROUNDED_ALL
}
