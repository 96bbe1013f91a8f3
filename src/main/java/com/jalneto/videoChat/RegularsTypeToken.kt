/*
 * Captures the Array<String> type so Gson can deserialize string arrays.
 */
package com.jalneto.videoChat

import com.google.gson.reflect.TypeToken

class RegularsTypeToken : TypeToken<Array<String>>()
