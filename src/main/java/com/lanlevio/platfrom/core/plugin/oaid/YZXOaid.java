package com.lanlevio.platfrom.core.plugin.oaid;

import android.app.Application;

/**
 * Holds the device's OAID for request params: null until init. No identifier service exists in
 * this build, so init finds none and the OAID stays "".
 */
public class YZXOaid {
    private static final YZXOaid instance = new YZXOaid();
    private String oaid;

    public static YZXOaid getInstance() {
        return instance;
    }

    public void init(Application application) {
        oaid = "";
    }

    public String getOaid() {
        return oaid;
    }
}
