/*
 * Login outcome callback: loginSuccess carries data, loginFail a message.
 */
package com.lanlevio.mfsdk.app.service;

public interface LoginListener {
    void loginSuccess(String data);

    void loginFail(String msg);
}
