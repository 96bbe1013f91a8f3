/*
 * A one-argument function object that casts its argument to Number and reads that index from
 * items. The read throws for a non-number or an out-of-range index, and the result is always null.
 */
package app.ui.compose

internal class ListIndexLambda(
    private val items: List<*>,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        invoke((p1 as Number).toInt())
        return null
    }

    operator fun invoke(index: Int): Any? {
        when (kind) {
            0 -> items.get(index)
            1 -> items.get(index)
            else -> items.get(index)
        }
        return null
    }
}
