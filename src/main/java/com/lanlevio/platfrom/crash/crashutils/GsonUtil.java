/*
 * Serialises any object to JSON with one shared default Gson, so null fields are omitted.
 */
package com.lanlevio.platfrom.crash.crashutils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
