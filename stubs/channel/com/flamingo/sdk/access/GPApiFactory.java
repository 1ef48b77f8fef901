package com.flamingo.sdk.access;

import android.app.Activity;

/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), a sign-in and billing SDK that is not
 * rebuilt here: only the members SDKUtils uses. See StandInGPApi.
 */
public class GPApiFactory {

    /**
     * Hands a new stand-in API to the callback; StandInGPApi.current() returns it.
     */
    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        StandInGPApi.current = new StandInGPApi();
        callback.onCallBack(StandInGPApi.current);
    }
}
