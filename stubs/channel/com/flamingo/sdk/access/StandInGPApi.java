package com.flamingo.sdk.access;

import android.app.Activity;

/*
 * Stand-in for the channel SDK's API object: sign-in and billing are not rebuilt here. It answers
 * at once: init succeeds (0) with a non-empty app id and key, else 1; login answers 0 with the
 * stand-in account below, or the code a caller set; uploadPlayerInfo answers 0 (or the code set);
 * exit answers 1. buy answers UNPAID unless a test's own call set another pay result.
 */
public class StandInGPApi implements IGPApi {
    /**
     * The pay result of the stand-in's billing: nothing is ever paid here.
     */
    public static final int UNPAID = -1;
    static StandInGPApi current;

    private IGPSDKInnerEventObserver innerEventObserver;
    private int loginCode = 0;
    private int uploadCode = 0;
    private int payCode = UNPAID;
    private String uin = "standin-uin-1001";
    private String token = "standin-token";
    private String accountName = "standin-player";
    /**
     * What the game last uploaded or bought, as the channel received it.
     */
    public GPSDKPlayerInfo lastPlayerInfo;
    public GPSDKGamePayment lastPayment;

    /**
     * The API object of the last init.
     */
    public static StandInGPApi current() {
        return current;
    }

    public void setAccount(String uin, String token, String accountName) {
        this.uin = uin;
        this.token = token;
        this.accountName = accountName;
    }

    public void setLoginResult(int code) {
        loginCode = code;
    }

    public void setUploadResult(int code) {
        uploadCode = code;
    }

    public void setPayResult(int code) {
        payCode = code;
    }

    public void fireSdkLogout() {
        innerEventObserver.onSdkLogout();
    }

    public void fireSdkSwitchAccount() {
        innerEventObserver.onSdkSwitchAccount();
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        innerEventObserver = observer;
    }

    @Override
    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
        boolean configured = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        observer.onInitFinish(new GPSDKInitResult(configured ? 0 : 1));
    }

    @Override
    public void login(Activity activity, IGPUserObsv observer) {
        observer.onFinish(new GPUserResult(loginCode));
    }

    @Override
    public String getLoginUin() {
        return uin;
    }

    @Override
    public String getLoginToken() {
        return token;
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public String getChannelName() {
        return "standin";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void logout() {
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        lastPlayerInfo = info;
        observer.onUploadFinish(new GPUploadPlayerInfoResult(uploadCode));
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        lastPayment = payment;
        observer.onPayFinish(new GPPayResult(payCode));
    }

    @Override
    public void exit(IGPExitObsv observer) {
        observer.onExitFinish(new GPExitResult(1));
    }
}
