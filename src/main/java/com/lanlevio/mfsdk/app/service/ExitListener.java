/*
 * Callback GameActivity implements to learn that the SDK exit finished.
 */
package com.lanlevio.mfsdk.app.service;

public interface ExitListener {
    void onSDKExit();
}
