/*
 * Answers from YZXSDK.toExitWithUI's dialog: exitSuc for exit, exitCancel for cancel.
 */
package com.lanlevio.platfrom.core.itf;

public interface YZXSDKExitGameCallback {
    void exitSuc();

    void exitCancel();
}
