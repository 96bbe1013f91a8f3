/*
 * Span callback for lazy grid items. With kind 0 it returns a span of the stored count, so
 * GridItemSpan(2) fills a two-column row. Any other kind throws.
 */
package app.selectcountry

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridItemSpanProvider(
    private val kind: Int,
    private val index: Int
) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan =
        when (kind) {
            0 -> GridItemSpan(index)
            else -> throw IndexOutOfBoundsException("Collection doesn't contain element at index $index.")
        }
}
