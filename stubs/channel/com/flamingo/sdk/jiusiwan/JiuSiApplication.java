package com.flamingo.sdk.jiusiwan;

import android.app.Application;

/*
 * Stand-in for the channel SDK's Application base class; the channel SDK is not rebuilt here and
 * this adds nothing to Application.
 */
public class JiuSiApplication extends Application {
}
