/*
 * Translation limits defaulting to 8 words and 40 characters, plus an optional array of disabled
 * countries.
 */
package com.service

data class TranslationSettingsModel (
    var maxWordsCountForTranslate: Int = 8,
    var maxStringLengthForTranslate: Int = 40,
    var disabledCountriesForTranslate: Array<String>? = null
)
