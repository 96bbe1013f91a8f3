/*
 * Serializes a string-keyed map to a JSON string with Gson.
 */
package com.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.GsonBuilder;

import java.util.Map;

@StabilityInferred(parameters = 0)
public final class JsonDecoder {
    public static final int $stable = 0;
    public static final JsonDecoder INSTANCE = new JsonDecoder();

    private JsonDecoder() {
    }

    public static final String decodeWithoutHTMLEscaping(Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        String json = gsonBuilder.create().toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }
}
