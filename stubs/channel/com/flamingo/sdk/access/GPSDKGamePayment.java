package com.flamingo.sdk.access;

import android.app.Activity;

/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), a sign-in and billing SDK that is not
 * rebuilt here: only the members SDKUtils uses. See StandInGPApi.
 */
public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public int mItemCount;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public int mRate;
}
