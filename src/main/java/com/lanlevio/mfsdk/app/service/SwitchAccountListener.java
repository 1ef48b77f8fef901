/*
 * Single-method callback interface; onSucess takes no arguments.
 */
package com.lanlevio.mfsdk.app.service;

public interface SwitchAccountListener {
    void onSucess();
}
