package com.flamingo.sdk.access;

import android.app.Activity;

/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), a sign-in and billing SDK that is not
 * rebuilt here: only the members SDKUtils uses. See StandInGPApi.
 */
public interface IGPApi {
    void onCreate(Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer);

    void login(Activity activity, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    String getAccountName();

    String getChannelName();

    String getVersion();

    void logout();

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void exit(IGPExitObsv observer);
}
