/*
 * Parses JSON into a model class through one shared, thread-safe Gson instance.
 */
package com.telrotia.smallgamesdk.util;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T toBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
