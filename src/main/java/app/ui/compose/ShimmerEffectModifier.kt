/*
 * Paints a moving highlight over a composable: a transparent-white-transparent linear gradient
 * whose start point sweeps horizontally without end. The composable's measured size is kept in
 * remembered state and sets both the sweep range and the band's extent. Until the first layout
 * reports a size, that size is zero, so the sweep range is zero.
 */
package app.ui.compose

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

fun Modifier.shimmerEffect2(): Modifier = composed {
    var size by remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition()
    // Each 2000 ms cycle sweeps from -4 to 4 widths and then restarts; for a width of 100 px, that
    // is -400 to 400.
    val startOffsetX by transition.animateFloat(
        initialValue = -4 * size.width.toFloat(),
        targetValue = 4 * size.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(2000)
        )
    )

    // The gradient runs from the sweep point to one width right and the full height down, so the
    // band is diagonal.
    background(
        brush = Brush.linearGradient(
            colors = listOf(
                Color.Transparent,
                Color.White.copy(alpha = 0.6f),
                Color.Transparent,
            ),
            start = Offset(startOffsetX, 0f),
            end = Offset(startOffsetX + size.width.toFloat(), size.height.toFloat())
        )
    ).onGloballyPositioned {
        size = it.size
    }
}
