/*
 * Same Gson mapping and defaulting as URLConfigModel, but with fewer endpoints. The social fields
 * read "API_URL_SOCIAL" and "API_SOCIAL_CHAT_URL_SOCIAL" rather than the other model's keys, so
 * one JSON document can fill each model's social endpoints from different entries.
 */
package com.service

import com.google.gson.annotations.SerializedName

data class URLTestConfigModel(
    @SerializedName("API_URL_UNBAN_API_V2")
    var unbanURL: String = "https://service-a.example/api/v2",

    @SerializedName(value = "API_URL_REGULAR_BAD_WORDS")
    val badWordsURL: String = "https://service-a.example/9iZF8CzgS8jC7SkBRfrCcA",

    @SerializedName(value = "API_CHAT_URL_REGISTER")
    val registerWSURL: String = "wss://ws.service-c.example/ws",

    @SerializedName(value = "API_CHAT_URL_LOGIN")
    val loginWSURL: String = "wss://ws.service-c.example/ws",

    @SerializedName(value = "API_URL_SOCIAL")
    val socialURL: String = "https://test.service-e.example/api/v1/",

    @SerializedName(value = "API_URL_PAGES")
    val pagesURL: String = "https://web.service-b.example/",

    @SerializedName(value = "API_SOCIAL_CHAT_URL_SOCIAL")
    val chatSocialURL: String = "wss://test.service-e.example/cable"
)
