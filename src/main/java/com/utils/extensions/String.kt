package com.utils.extensions

import android.content.Context
import java.util.Locale

/**
 * The string resource named [this] (a localization key sent by the server), formatted with
 * [args]; null when the app has no such string.
 */
fun String.getResourceKey(context: Context, args: Array<String>): String? {
    val id = context.resources.getIdentifier(this, "string", context.packageName)
    if (id == 0) return null
    return if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
}

/**
 * Upper-cases the first letter of every space-separated word: "new york" → "New York".
 */
fun String.capitalizeWords(): String = split(" ").joinToString(" ") { word ->
    word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

private val ipv4Regex = Regex("""\b(?:\d{1,3}\.){3}\d{1,3}(?::\d+)?\b""")

/**
 * Removes IPv4 addresses (with their ports) from an error text before it is shown to the user.
 */
fun String?.removeIpv4Domains(): String = (this ?: "").replace(ipv4Regex, "").trim()
