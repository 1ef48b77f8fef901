/*
 * Role report outcome callback; neither method carries any details.
 */
package com.lanlevio.mfsdk.app.service;

public interface RoleInfoListener {
    void roleSuccess();

    void roleFail();
}
