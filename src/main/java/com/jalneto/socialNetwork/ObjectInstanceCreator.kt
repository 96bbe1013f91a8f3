package com.jalneto.socialNetwork

import com.google.gson.Gson

/** The shared Gson instance the activity parses server JSON with. */
object ObjectInstanceCreator {
    val shared: Gson = Gson()
}
