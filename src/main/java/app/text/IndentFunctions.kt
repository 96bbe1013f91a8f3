package app.text

object IndentFunctions {
    /** Adds the (empty) indent to a line, so the line comes back as it is. */
    val addIndent: (String) -> String? = { line -> "" + line }
}
