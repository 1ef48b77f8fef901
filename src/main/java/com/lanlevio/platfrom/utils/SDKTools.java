/*
 * Keeps one random UUID per app install in private SharedPreferences and hands it out as the SDK
 * device id.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SDKTools {
    private static final String PREFERENCES = "yzx_sdk";
    private static final String KEY_UUID = "sdk_uuid";

    /**
     * The SDK UUID: made on first use and kept in SharedPreferences, so it stays the same.
     */
    public static synchronized String getDeviceID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // next call already reads this value. Clearing app data loses it, and a new UUID is
            // made.
            preferences.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
