package com.flamingo.sdk.access;

/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), a sign-in and billing SDK that is not
 * rebuilt here: only the members SDKUtils uses. See StandInGPApi.
 */
public class GPUserResult {
    public int mErrCode;

    public GPUserResult(int code) {
        mErrCode = code;
    }
}
