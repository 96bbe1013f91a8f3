package com.utils

import com.google.gson.Gson

/** Parses a stored JSON string into T; null when the string is null or holds no value. */
inline fun <reified T> parseJson(json: String?): T? = Gson().fromJson(json, T::class.java)
