package app.compose

/**
 * Function that ignores the given index and always returns null.
 */
object NullIntLambda : (Int) -> Int? {
    /**
     * As an index selector, a null result means no scroll takes place.
     */
    override fun invoke(index: Int): Int? = null
}
