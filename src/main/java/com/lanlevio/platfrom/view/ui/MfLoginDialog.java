/*
 * Shows a modal dialog whose only content is an EditText and reports through LoginCallback which
 * button was pressed.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

/**
 * The simulated login: a dialog with one user-ID field. Login answers status 0 with the typed ID,
 * cancel answers CANCEL.
 */
public class MfLoginDialog {
    /**
     * Status passed when the user cancels; it only needs to differ from 0, the success status.
     */
    public static final int CANCEL = 10086;

    public interface LoginCallback {
        void login(int status, String userID);
    }

    /**
     * The dialog cannot be cancelled, so back or an outside touch cannot close it without the
     * callback running, and each button calls it once. The field is read only when the positive
     * button is clicked, so an empty field still gives status 0 with "".
     */
    public static void showDialog(Activity activity, final LoginCallback callback) {
        final EditText userId = new EditText(activity);
        userId.setHint("用户ID");
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(userId)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> callback.login(0, userId.getText().toString()))
                .setNegativeButton("取消", (dialog, which) -> callback.login(CANCEL, ""))
                .show();
    }
}
