/*
 * Draws the content, then overlays a layer holding a rounded rect in the given color, from which a
 * second rounded rect is erased with DST_OUT; that second rect is shrunk by the offsets and
 * spread, and blurred when blurRadius is positive, so color remains only near the edges. The mode
 * and mask filter are set on the shared paint only after the colored rect is drawn, so that rect
 * is painted normally.
 */
package app.ui.compose

import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BlurredShadowDrawer(
    private val color: Color,
    private val cornerRadius: Dp,
    private val blurRadius: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val spread: Dp,
) : (ContentDrawScope) -> Unit {

    override operator fun invoke(scope: ContentDrawScope) {
        with(scope) {
            scope.drawContent()
            val rect = Rect(Offset.Zero, scope.size)
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()

            val internalCanvas = scope.drawContext.canvas

            paint.color = color
            paint.isAntiAlias = true


            internalCanvas.run {
                // The layer keeps the DST_OUT erase confined to the colored rect rather than to
                // the content drawn below it.
                saveLayer(rect, paint)
                drawRoundRect(
                    left = rect.left,
                    top = rect.top,
                    right = rect.right,
                    bottom = rect.bottom,
                    radiusX = cornerRadius.toPx(),
                    radiusY = cornerRadius.toPx(),
                    paint
                )
            }

            frameworkPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            if (blurRadius.toPx() > 0f) {
                frameworkPaint.maskFilter =
                    BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
            }

            // Positive offsets push the left or top edge in, and negative ones pull the right or
            // bottom edge in; e.g. offsetX = 4dp at density 2 gives left = 8px, while offsetX =
            // -4dp gives right = width - 8px.
            val left = if (offsetX > 0.dp) rect.left + offsetX.toPx() else rect.left
            val top = if (offsetY > 0.dp) rect.top + offsetY.toPx() else rect.top
            val right = if (offsetX < 0.dp) rect.right + offsetX.toPx() else rect.right
            val bottom = if (offsetY < 0.dp) rect.bottom + offsetY.toPx() else rect.bottom

            paint.color = Color.Black
            // Spread insets every edge by half its value: 12px of spread moves each edge 6px
            // inward.
            internalCanvas.drawRoundRect(
                left = left + spread.toPx() / 2,
                top = top + spread.toPx() / 2,
                right = right - spread.toPx() / 2,
                bottom = bottom - spread.toPx() / 2,
                radiusX = cornerRadius.toPx(),
                radiusY = cornerRadius.toPx(),
                paint
            )

            internalCanvas.restore()

            frameworkPaint.xfermode = null
            frameworkPaint.maskFilter = null
        }
    }
}
