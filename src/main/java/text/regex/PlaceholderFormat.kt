package text.regex

import java.util.Locale

// String helpers that the Java sources reach through the facade PlaceholderFormatKt; the
// stdlib ones forward to kotlin.text.

fun trim(text: String): CharSequence = text.trim()

fun replace(text: String, oldValue: String, newValue: String, ignoreCase: Boolean): String =
    text.replace(oldValue, newValue, ignoreCase)

fun replaceRange(text: CharSequence, startIndex: Int, endIndex: Int, replacement: CharSequence): CharSequence =
    text.replaceRange(startIndex, endIndex, replacement)

/** Orders strings by their natural (code point) order. */
fun stringComparator(): Comparator<String> = naturalOrder()

/** Whether code is the selected country code, compared with or without case. */
fun isCodeSelected(code: String?, selectedCode: String?, ignoreCase: Boolean): Boolean =
    code.equals(selectedCode, ignoreCase)

/** The text with its first letter in title case (default locale), e.g. "report" -> "Report". */
fun format(text: String): String =
    text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/** A hint text with its first letter in title case, as [format]. */
fun formatPlaceholder(text: String): String = format(text)
