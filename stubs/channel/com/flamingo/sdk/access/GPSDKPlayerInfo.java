package com.flamingo.sdk.access;

/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), a sign-in and billing SDK that is not
 * rebuilt here: only the members SDKUtils uses. See StandInGPApi.
 */
public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
    public String mExt;
}
