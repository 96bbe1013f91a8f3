/*
 * Turns a Gson JSON tree into plain Java values for maps typed Map<String, ?>. deserialize hands
 * the whole element to read, which recurses through arrays into ArrayLists and objects into
 * LinkedTreeMaps that keep key insertion order, and maps each primitive to a Boolean, String, Long
 * or Double. Numbers with no fractional part come out as Long rather than the Double Gson gives by
 * default.
 */
package com.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<String, ? extends Object>> {

    public static final int $stable = 0;

    /**
     * JSON null, and any element that is none of the handled kinds, becomes null.
     */
    private final Object read(JsonElement in) {
        Object result;
        if (in.isJsonArray()) {
            List list = new ArrayList();
            JsonArray array = in.getAsJsonArray();
            Iterator iterator = array.iterator();

            while (iterator.hasNext()) {
                JsonElement next = (JsonElement) iterator.next();
                Intrinsics.checkNotNull(next);
                list.add(this.read(next));
            }

            result = list;
        } else if (in.isJsonObject()) {
            Map map = new LinkedTreeMap();
            JsonObject object = in.getAsJsonObject();
            Iterator entryIterator = object.entrySet().iterator();

            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                Intrinsics.checkNotNull(entry);
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                Intrinsics.checkNotNull(key);
                Intrinsics.checkNotNull(value);
                map.put(key, this.read(value));
            }

            result = map;
        } else {
            JsonPrimitive primitive;
            if (in.isJsonPrimitive()) {
                primitive = in.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }

                if (primitive.isString()) {
                    return primitive.getAsString();
                }

                if (primitive.isNumber()) {
                    Number num = primitive.getAsNumber();
                    // Integral values become Long, all others stay Double
                    if (num.doubleValue() == (double) num.longValue()) {
                        return num.longValue();
                    }

                    return num.doubleValue();
                }
            }

            result = null;
        }

        return result;
    }

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        Intrinsics.checkNotNullParameter(json, "json");

        return (Map<String, Object>) read(json);
    }

}
