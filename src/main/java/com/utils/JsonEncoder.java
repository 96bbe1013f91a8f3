/*
 * Turns an IntSerializable object or a JSON string into a Map<String, Object>. Both methods parse
 * with Gson, using a MapDeserializerDoubleAsIntFix registered for that map type. An object is
 * first written to JSON with a plain Gson and then read back through the same parsing path used
 * for strings.
 */
package com.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.pelveZa.videochat.IntSerializable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class JsonEncoder {
    public static final int $stable = 0;
    public static final JsonEncoder INSTANCE = new JsonEncoder();

    private JsonEncoder() {
    }

    public static final <T extends IntSerializable> Map<String, Object> encodeObjectWithInts(T objectToMap) {
        Intrinsics.checkNotNullParameter(objectToMap, "objectToMap");
        String json = new Gson().toJson(objectToMap);
        GsonBuilder gsonBuilder = new GsonBuilder();
        Type type = new TypeToken<Map<String, ? extends Object>>() {
        }.getType();
        // Registering the adapter on exactly this TypeToken type replaces Gson's default parsing
        // for such maps. That default would read every JSON number, such as 5, as the Double 5.0.
        gsonBuilder.registerTypeAdapter(type, new MapDeserializerDoubleAsIntFix());
        Object fromJson = gsonBuilder.create().fromJson(json, type);
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (Map) fromJson;
    }

    public static final Map<String, Object> encodeStringWithInts(String stringToEncode) {
        Intrinsics.checkNotNullParameter(stringToEncode, "stringToEncode");
        GsonBuilder gsonBuilder = new GsonBuilder();
        Type type = new TypeToken<Map<String, ? extends Object>>() {
        }.getType();
        gsonBuilder.registerTypeAdapter(type, new MapDeserializerDoubleAsIntFix());
        // If Gson returns null, as it does for an empty string, the not-null check throws instead
        // of returning a null map.
        Object fromJson = gsonBuilder.create().fromJson(stringToEncode, type);
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (Map) fromJson;
    }
}
