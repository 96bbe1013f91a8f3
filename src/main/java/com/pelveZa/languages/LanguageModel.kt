/*
 * Holds a language code and display name with a mutable selection flag.
 */
package com.pelveZa.languages

data class LanguageModel(
    var code: String? = null,
    var displayName: String? = null,
    var selected: Boolean = false)
