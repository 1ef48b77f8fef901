/*
 * Reports which platform features are supported by passing every query to the BridgSupUser
 * singleton. It keeps no state apart from its own instance, so each call reflects whatever that
 * class reports at the time.
 */
package com.lanlevio.mfsdk.app.helper;

import com.lanlevio.mfsdk.bridg.BridgSupUser;

public class MfSupUser {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static MfSupUser instance = new MfSupUser();

    public static MfSupUser getInstance() {
        return instance;
    }


    public boolean isSupAttention() {
        return BridgSupUser.getInstance().isSupAttention();
    }

    public boolean isSupExit() {
        return BridgSupUser.getInstance().isSupExit();
    }

    public boolean isSupLogin() {
        return BridgSupUser.getInstance().isSupLogin();
    }

    public boolean isSupLogout() {
        return BridgSupUser.getInstance().isSupLogout();
    }

    public boolean isSupPay() {
        return BridgSupUser.getInstance().isSupPay();
    }

    public boolean isSupSaveData() {
        return BridgSupUser.getInstance().isSupSaveData();
    }

    public boolean isSupShare() {
        return BridgSupUser.getInstance().isSupShare();
    }

    public boolean isSupSwitchAccount() {
        return BridgSupUser.getInstance().isSupSwitchAccount();
    }

    public boolean isSupUserCenter() {
        return BridgSupUser.getInstance().isSupUserCenter();
    }
}
