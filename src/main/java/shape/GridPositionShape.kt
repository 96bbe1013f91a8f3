package shape

/** The background shape of a cell by its row in a list or grid: rounded where the list begins and ends. */
object GridPositionShape {

    fun forPosition(index: Int, count: Int, columns: Int): BackgroundShapeType {
        val rows = (count + columns - 1) / columns
        val row = index / columns
        return when {
            rows <= 1 -> BackgroundShapeType.ROUNDED_ALL
            row == 0 -> BackgroundShapeType.ROUNDED_TOP
            row == rows - 1 -> BackgroundShapeType.ROUNDED_BOTTOM
            else -> BackgroundShapeType.RECTANGLE
        }
    }
}
