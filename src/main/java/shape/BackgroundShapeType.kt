package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Outline of a list cell or bar background: which corners are rounded. ROUNDED_ALL and
 * ROUNDED_ALL_SIDES both round every corner; RECTANGLE and NORMAL round none.
 */
enum class BackgroundShapeType {
    ROUNDED_ALL,
    ROUNDED_START,
    ROUNDED_TOP,
    ROUNDED_BOTTOM,
    ROUNDED_ALL_SIDES,
    RECTANGLE,
    NORMAL;

    fun toShape(): Shape = when (this) {
        ROUNDED_ALL, ROUNDED_ALL_SIDES -> RoundedCornerShape(cornerRadius)
        ROUNDED_START -> RoundedCornerShape(topStart = cornerRadius, bottomStart = cornerRadius)
        ROUNDED_TOP -> RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
        ROUNDED_BOTTOM -> RoundedCornerShape(bottomStart = cornerRadius, bottomEnd = cornerRadius)
        RECTANGLE, NORMAL -> RectangleShape
    }

    private companion object {
        val cornerRadius = 10.dp
    }
}
