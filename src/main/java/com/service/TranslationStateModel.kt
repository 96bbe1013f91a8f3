/*
 * Translation state: three flags that default to false, plus the languages to translate from and
 * to.
 */
package com.service

data class TranslationStateModel (
    var requireTranslateMessages: Boolean = false,
    var requireTranslateMessagesFromOtherSide: Boolean = false,
    var disableTrans: Boolean = false,
    var translateFrom: String = "",
    var translateTo: String = ""
)
