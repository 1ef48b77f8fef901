/*
 * Installed through init, the singleton sits in front of whatever default handler existed before.
 * On a crash it only starts the report and does not wait for its callback before passing the crash
 * on, and init may be called repeatedly without chaining the handler to itself.
 */
package com.lanlevio.platfrom.crash;

import android.content.Context;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports an uncaught exception's stack trace to the platform (extra/collerr), then hands the
 * crash to the handler that was installed before.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final MyCrashHandler instance = new MyCrashHandler();
    private Thread.UncaughtExceptionHandler previousHandler;

    public static MyCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would store this handler as its own previous one, and a
        // crash would then loop back into uncaughtException forever.
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        // The whole trace, causes included, becomes one string for the errmsg field.
        throwable.printStackTrace(new PrintWriter(trace));
        Map<String, Object> params = new HashMap<>();
        params.put("errmsg", trace.toString());
        try {
            APIManager.getInstance().collect(params, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    YZXSDKLogger.d("Crash reported: " + result);
                }

                @Override
                public void onFailure(Exception e) {
                    YZXSDKLogger.d("Crash report failed: " + e);
                }
            });
        } catch (RuntimeException e) {
            // No activity yet, so there are no request params: the crash still goes on below.
            YZXSDKLogger.d("Crash report not sent: " + e);
        }
        // With no earlier handler the crash ends here, after the report attempt.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
