/*
 * Reads one meta-data entry from this app's own ApplicationInfo through PackageManager and returns
 * it as text.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {

    /**
     * The application's meta-data value as text; "" when it is absent.
     */
    public static String getMetaDataInApplicaiton(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without any meta-data leaves metaData null, which is handled the same as
            // a missing name.
            Object value = info.metaData == null ? null : info.metaData.get(name);
            // String.valueOf turns non-text values into text, so an integer meta-data value of
            // 1001 comes back as "1001".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
