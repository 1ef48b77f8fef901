/*
 * Forwards the game's calls into the shared YZXSDK singleton. Login, account switch and pay first
 * store the given Activity with setActivity and only then call the user or pay plugin, so the
 * plugin always runs after that Activity is stored. Logout, exit and the role report take no
 * Activity and run with whatever was stored last. Each lifecycle method passes its arguments
 * unchanged to every proxy from getActivityProxies(), through one shared loop and in the order the
 * list gives them.
 */
package com.lanlevio.platfrom.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.function.Consumer;

/**
 * The platform facade the game calls: user and pay calls go to YZXSDK's plugins, lifecycle calls
 * to every registered ActivityProxyImlp.
 */
public class YZXGameSDK {
    /**
     * Created eagerly when the class loads, so getInstance() always returns the same object and
     * needs no locking; the class holds no other state of its own.
     */
    private static final YZXGameSDK instance = new YZXGameSDK();

    public static YZXGameSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, YZXInitCallback callback) {
        YZXSDK.getInstance().init(activity, callback);
    }

    public void login(Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().getUserPlugin().login();
    }

    public void logOut() {
        YZXSDK.getInstance().getUserPlugin().logout();
    }

    public void swithAccount(Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().getUserPlugin().switchLogin();
    }

    public void pay(Activity activity, YZXPayParams params) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().getPayPlugin().pay(params);
    }

    /**
     * The role is reported for the logged-in user: openid is that user's id, null when no one is.
     */
    public void submitExtraData(YZXAnalyticsParams params) {
        // Whatever openid the caller set is always overwritten here. With a token, openid becomes
        // its sdkUserID, e.g. player-9 after logging in as player-9. Without one it is set to
        // null, which DefaultPluginsTest shows DefaultUser answers with a toast instead of a post.
        NTToken token = YZXSDK.getInstance().getNTToken();
        params.setOpenid(token == null ? null : token.getSdkUserID());
        YZXSDK.getInstance().getUserPlugin().submitExtraData(params);
    }

    public void exit() {
        YZXSDK.getInstance().getUserPlugin().exit();
    }

    /**
     * Calls hook once per proxy, in list order. An exception thrown by one proxy leaves the rest
     * uncalled, and an empty list makes every lifecycle method a no-op.
     */
    private void eachProxy(Consumer<ActivityProxyImlp> hook) {
        for (ActivityProxyImlp proxy : YZXSDK.getInstance().getActivityProxies()) {
            hook.accept(proxy);
        }
    }

    public void onCreate() {
        eachProxy(ActivityProxyImlp::onCreate);
    }

    public void onStart() {
        eachProxy(ActivityProxyImlp::onStart);
    }

    public void onRestart() {
        eachProxy(ActivityProxyImlp::onRestart);
    }

    public void onResume() {
        eachProxy(ActivityProxyImlp::onResume);
    }

    public void onPause() {
        eachProxy(ActivityProxyImlp::onPause);
    }

    public void onStop() {
        eachProxy(ActivityProxyImlp::onStop);
    }

    public void onDestroy() {
        eachProxy(ActivityProxyImlp::onDestroy);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        eachProxy(proxy -> proxy.onActivityResult(requestCode, resultCode, data));
    }

    public void onNewIntent(Intent intent) {
        eachProxy(proxy -> proxy.onNewIntent(intent));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        eachProxy(proxy -> proxy.onConfigurationChanged(newConfig));
    }

    public void onBackPressed() {
        eachProxy(ActivityProxyImlp::onBackPressed);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        eachProxy(proxy -> proxy.onWindowFocusChanged(hasFocus));
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        eachProxy(proxy -> proxy.dispatchTouchEvent(ev));
    }

    public void attachBaseContext() {
        eachProxy(ActivityProxyImlp::attachBaseContext);
    }
}
