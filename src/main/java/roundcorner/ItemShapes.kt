package roundcorner

import androidx.compose.ui.graphics.Shape
import shape.BackgroundShapeType

/** The rounded-corner shape of a list cell of the given outline. */
fun roundedCornerShape(bgShapeType: BackgroundShapeType): Shape = bgShapeType.toShape()

/**
 * The outline of the cell at this index in a list of size cells drawn as one rounded block: a
 * single cell is rounded all round, the first rounds its top, the last its bottom, the others
 * none.
 */
fun Int.itemShape(size: Int): BackgroundShapeType = when {
    size == 1 -> BackgroundShapeType.ROUNDED_ALL
    this == 0 -> BackgroundShapeType.ROUNDED_TOP
    this == size - 1 -> BackgroundShapeType.ROUNDED_BOTTOM
    else -> BackgroundShapeType.RECTANGLE
}
