/*
 * Converts between JSON text and Java objects through one Gson instance that is created once, when
 * the class loads, and shared by both methods.
 */
package com.ralledor.baselibrary.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
