/*
 * Builds the request signature as lowercase hex MD5 over the call's values followed by the
 * SIGN_KEY of the SDK config.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;

import com.lanlevio.platfrom.core.YZXSDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GenerateSign {

    /**
     * Hex MD5 of ts, uuid, channel id, game id and the SIGN_KEY of the SDK config, in that order.
     */
    public static String getSign(Activity activity, long ts, String uuid, String channelId, String gameId) {
        // A missing key counts as empty, so the text then ends with the game id rather than the
        // word null.
        String key = YZXSDK.getInstance().getSDKParams(activity).getString("SIGN_KEY");
        // Nothing separates the parts: ts 5, uuid u, channel 1001 and game 2001 give 5u10012001
        // followed by the key.
        String text = ts + uuid + channelId + gameId + (key == null ? "" : key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two lowercase hex digits, negative bytes included (-1
                // gives ff), so the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
