/*
 * Wraps one shared Gson that turns JSON into an object or a list and turns objects back into JSON;
 * the reading methods return null instead of throwing when the text doesn't parse.
 */
package com.selnevik.nvrenbang.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class Json_U {

    private static final Gson GSON = new Gson();

    /** The object read from the JSON, or null when the text is not JSON of that shape. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> List<T> changeGsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            // Each array element is converted on its own with the element class, because Gson
            // can't recover List<T>'s element type at runtime; a JSON object instead of an array
            // throws and yields null, while "[]" gives an empty list.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, cls));
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }
}
