package text.regex

/** The capitalising helper Kotlin callers reach under the short name n_2.D. */
object n_2 {
    @JvmStatic
    fun D(text: String): String = format(text)
}
