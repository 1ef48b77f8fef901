/*
 * Registered statically through YZXSDK.setinitCallback, so one listener serves the whole process.
 */
package com.lanlevio.platfrom.core.itf;

/**
 * Told once the platform's own init has succeeded.
 */
public interface YZXSDKInitCallback {
    void initSuc();
}
