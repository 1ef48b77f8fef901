/*
 * Read-only view over the loaded Properties; YZXSDK reads USER_PLUGIN, PAY_PLUGIN and IS_DEBUG
 * through it, and values come back as raw strings.
 */
package com.lanlevio.platfrom.core;

import java.util.Properties;

/**
 * The SDK config read from the app's assets.
 */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }
}
