package app.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.k0_2
import shape.BackgroundShapeType

/**
 * When shimmer is true, content is never composed. A light gray box clipped to the shape shows the
 * shimmer in its place.
 */
@Composable
fun AnimatedContentScope.GridItemContent(
    shimmer: Boolean,
    modifier: Modifier,
    shape: BackgroundShapeType,
    content: @Composable () -> Unit,
) {
    if (shimmer)
        Box(modifier.clip(k0_2.n(shape))
            .background(Color(0xFFF3F3F3))
            .composed(factory = ShimmerModifiers.shimmer)
        )
    else content()

}
