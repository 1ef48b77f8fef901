/*
 * Single-method callback interface; logoutSucess takes no arguments.
 */
package com.lanlevio.mfsdk.app.service;

public interface LogoutListener {
    void logoutSucess();
}
