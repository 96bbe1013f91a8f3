/*
 * Holds service endpoints read from JSON through Gson, each property bound to the key in its
 * @SerializedName. Every parameter has a default, so Kotlin emits a no-argument constructor that
 * Gson can use, and any key missing from the JSON keeps its built-in value. Only unbanURL is a
 * var, so it alone can be reassigned after parsing.
 */
package com.service

import com.google.gson.annotations.SerializedName

/**
 * Register and login sockets share one default and differ only when the config supplies separate
 * values.
 */
data class URLConfigModel(
    @SerializedName("API_URL_UNBAN_API_V2")
    var unbanURL: String = "https://service-a.example/api/v2",

    @SerializedName(value = "API_URL_REGULAR_BAD_WORDS")
    val badWordsURL: String = "https://service-a.example/9iZF8CzgS8jC7SkBRfrCcA",

    @SerializedName(value = "API_URL_REGULAR_BAD_WORDS_V2")
    val badWordsURLv2: String = "https://main.service-b.example/i18n/common.json",

    @SerializedName(value = "API_CHAT_URL_REGISTER")
    val registerWSURL: String = "wss://ws.service-c.example/ws",

    @SerializedName(value = "API_CHAT_URL_LOGIN")
    val loginWSURL: String = "wss://ws.service-c.example/ws",

    @SerializedName(value = "API_URL_OMETV_SOCIAL")
    val socialURL: String = "https://api.service-d.example/api/v1/",

    @SerializedName(value = "API_URL_PAGES")
    val pagesURL: String = "https://web.service-b.example/",

    @SerializedName(value = "VPN_URL")
    val vpnURL: String = "https://main.service-b.example",

    @SerializedName(value = "TRANSLATION_URL")
    val translationURL: String = "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0",

    @SerializedName(value = "API_SOCIAL_CHAT_URL_OMETV_SOCIAL")
    val chatSocialURL: String = "wss://api.service-d.example/cable"
)
