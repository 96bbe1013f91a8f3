/*
 * Fades a pager page by its distance from the current scroll position: opaque when centred,
 * transparent one or more pages away.
 */
package app.profile.postpopulate

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import kotlin.math.abs

class PagerAlphaLayer(val state: PagerState, val page: Int) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        // Example: currentPage 1, page 1, fraction -0.3 gives 0.3 and alpha 0.7; currentPage 2,
        // fraction 0.25 gives 1.25, clamped to 1, alpha 0.
        val pageOffset = state.currentPage - page + state.currentPageOffsetFraction
        scope.alpha = lerp(0.dp, 1.dp, 1f - abs(pageOffset).coerceIn(0f, 1f)).value
    }
}
