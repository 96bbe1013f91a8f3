/*
 * Translates chat text by posting it to a remotely configured endpoint, then reports through a
 * Handler with a translation, a refusal or a waiting notice. translate refuses at once when no
 * token is set, both languages match, or the text exceeds the limits in translationParameters. It
 * answers from the in-memory cache when it can. Otherwise it posts a JSON array body with a bearer
 * token and starts a 300 ms main-looper timer. The timer and the reply callback share a
 * two-element flag array, so the waiting notice is skipped once the reply has started being
 * handled.
 */
package com.jalneto.videoChat.videoChatWorkers

import android.annotation.SuppressLint
import android.os.Looper
import app.network.JsonRequestSender
import com.google.gson.Gson
import com.service.FirebaseRemoteConfigService
import com.service.TranslationSettingsModel
import com.utils.JsonDecoder

class TranslationWorker(private val translationManager: JsonRequestSender = JsonRequestSender()) {

    var translationParameters = TranslationSettingsModel()
    var token: String? = null
    /**
     * The outer key is the source and target codes joined, so "en" and "de" give "ende"; the inner
     * map goes from original to translated text. Each store replaces the whole inner map, so only
     * the latest text per direction is kept.
     */
    private val translationCache = mutableMapOf<String, MutableMap<String, String>>()

    /**
     * Passes only when both limits hold. Words are counted by splitting on single spaces, so with
     * a limit of 3, "a b c" passes and "a b c d" fails.
     */
    private fun validateTranslation(text: String): Boolean {
        val countWords: Boolean =
            text.split(" ").size > translationParameters.maxWordsCountForTranslate
        val countCharacters: Boolean =
            text.length > translationParameters.maxStringLengthForTranslate

        return (!countWords && !countCharacters)
    }

    interface Handler {
        fun translated(translatedText: String)
        fun notTranslated()
        fun translationInWaitingState()
    }

    @SuppressLint("DefaultLocale")
    fun translate(text: String, fromLanguage: String, toLanguage: String, completion: Handler) {
        // Index 1 is set when the reply arrives or the waiting notice fires, and it stops the
        // timer from reporting. Index 0 records whether the waiting notice was shown.
        var isPostMessage: Array<Boolean> = arrayOf(false, false)
        if (token == null) {
            completion.notTranslated()
            return
        }
        if (fromLanguage == toLanguage) {
            completion.notTranslated()
            return
        }
        if (!validateTranslation(text)) {
            completion.notTranslated()
            return
        }
        if (translationCache[fromLanguage + toLanguage]?.get(text) != null) {
            completion.translated(translationCache[fromLanguage + toLanguage]?.get(text)!!)
            return
        }
        try {
            val auth = "Bearer $token"
            val params = "&from=$fromLanguage&to=$toLanguage"
            val translatorURL =
                FirebaseRemoteConfigService.firebaseRemoteConfigModel.urlConfigModel.translationURL
            val requestURL = "$translatorURL$params"
            val request = JsonDecoder.decodeWithoutHTMLEscaping(mapOf("Text" to text))
            // Wraps the encoded Text object in brackets, so the body is a one-element array.
            val bodyText = "[$request]"
            // Runs on the main looper 300 ms after the request is sent, unless a reply has
            // arrived by then.
            val handler = android.os.Handler(Looper.getMainLooper())
            handler.postDelayed({ postWaitingState(isPostMessage, completion) }, 300L)
            translationManager.postJson(
                requestURL, bodyText, auth
            ) { dataDict, errorCode ->
                isPostMessage[1] = true
                if (errorCode != null) {
                    completion.notTranslated()
                    return@postJson
                }
                // Only the first translations entry of the first element is read; any missing
                // level ends in notTranslated.
                val jsonData = Gson().fromJson(dataDict, java.util.ArrayList::class.java)
                val dataTmp = (jsonData.firstOrNull() as Map<*, *>?)
                if (dataTmp != null) {
                    val translationsSrc = dataTmp["translations"] as ArrayList<Any?>?
                    val translationsDict =
                        (translationsSrc?.firstOrNull() as Map<*, *>?)
                    if (translationsDict != null) {
                        val translatedText = translationsDict["text"] as String?
                        if (translatedText != null) {
                            // An output that starts with the input, ignoring case, counts as
                            // untranslated. For example, "Hello" returning "hello!" is refused and
                            // not cached.
                            if (translatedText.startsWith(text, ignoreCase = true)) {
                                completion.notTranslated()
                            } else {
                                // Cache the pair in both directions
                                translationCache[fromLanguage + toLanguage] =
                                    mutableMapOf(text to translatedText)
                                translationCache[toLanguage + fromLanguage] =
                                    mutableMapOf(translatedText to text)
                                completion.translated(translatedText)
                            }
                        } else {
                            completion.notTranslated()
                        }
                    } else {
                        isPostMessage[0] = false
                        isPostMessage[1] = true
                        completion.notTranslated()
                    }
                } else {
                    isPostMessage[0] = false
                    isPostMessage[1] = true
                    completion.notTranslated()
                }
            }
        } catch (error: Exception) {
        }

    }

    // Reports the waiting state once, unless a result was already posted
    private fun postWaitingState(isPostMessage: Array<Boolean>, completion: Handler){
        if (isPostMessage[1]) return
        completion.translationInWaitingState()
        isPostMessage[1] = true
        isPostMessage[0] = true
    }

}
