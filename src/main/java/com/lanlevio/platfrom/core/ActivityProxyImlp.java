/*
 * Bundles the activity lifecycle and input hooks in one overridable base class, kept by YZXSDK in
 * its activityProxies list.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

/**
 * Registered with YZXSDK.registerActivity; receives every lifecycle call the game forwards
 * through YZXGameSDK. Each hook is empty, so a plugin overrides only those it needs.
 */
public class ActivityProxyImlp {
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onBackPressed() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    /**
     * Takes no context, so a subclass needing one must reach it elsewhere, for example through
     * YZXSDK.getActivity.
     */
    public void attachBaseContext() {
    }
}
