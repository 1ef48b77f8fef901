/*
 * Application subclass that, on process start, runs the parent's setup, then initializes YZXOaid,
 * then installs MyCrashHandler.
 */
package com.lanlevio.platfrom.core;

import com.flamingo.sdk.jiusiwan.JiuSiApplication;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.crash.MyCrashHandler;

public class YZXCoreApplication extends JiuSiApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        YZXOaid.getInstance().init(this);

        MyCrashHandler.getInstance().init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
