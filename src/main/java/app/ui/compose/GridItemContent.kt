/*
 * Swaps a shimmering placeholder box for real content and animates the change with AnimatedContent
 * whenever the shimmer flag flips. ShimmeredItem feeds the flag to AnimatedContent, which passes
 * each target state to GridItemContent to draw one side or the other.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.AnimatedContent
import shape.BackgroundShapeType

/**
 * Shows content through AnimatedContent keyed on shimmered; shapeType defaults to ROUNDED_ALL.
 * modifier sizes the placeholder, contentModifier the AnimatedContent around it.
 */
@Composable
fun ShimmeredItem(
    shimmered: Boolean,
    shapeType: BackgroundShapeType = BackgroundShapeType.ROUNDED_ALL,
    modifier: Modifier,
    contentModifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Here it is the state being shown, so while a transition runs, the placeholder and the
    // content can be composed side by side.
    AnimatedContent(shimmered, contentModifier) { GridItemContent(it, modifier, shapeType, content) }
}

@Composable
fun AnimatedContentScope.GridItemContent(
    shimmer: Boolean,
    modifier: Modifier,
    shape: BackgroundShapeType,
    content: @Composable () -> Unit,
) {
    if (shimmer)
        // Clipping comes before the grey fill so the fill follows the shape's corners, and the
        // shimmer is layered on top.
        Box(modifier.clip(shape.toShape())
            .background(Color(0xFFF3F3F3))
            .composed(factory = ShimmerModifiers.shimmer)
        )
    else content()

}
