/*
 * Pay outcome callback with three ends: success, failure or cancel.
 */
package com.lanlevio.mfsdk.app.service;

public interface PayListener {
    void paySuccess(String msg);

    void payFail(String msg);

    void payCancel();
}
