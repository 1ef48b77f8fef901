/*
 * Init outcome callback: one method for success, one for failure.
 */
package com.lanlevio.mfsdk.app.service;

public interface InitListener {
    void initSuccess();

    void initFail();
}
