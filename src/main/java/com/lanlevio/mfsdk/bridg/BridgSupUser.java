/*
 * Gives one yes/no check per platform feature, each asking a plugin that YZXSDK created at init;
 * every query but pay goes to the user plugin under the name of the matching YZXUserPlugin method.
 */
package com.lanlevio.mfsdk.bridg;

import com.lanlevio.platfrom.core.YZXSDK;

/**
 * Answers each capability query from the current plugins' isSupportMethod.
 */
public class BridgSupUser {
    private static final BridgSupUser instance = new BridgSupUser();

    public static BridgSupUser getInstance() {
        return instance;
    }

    /**
     * Needs YZXSDK.init to have run, since getUserPlugin returns null until then.
     */
    private boolean userSupports(String method) {
        return YZXSDK.getInstance().getUserPlugin().isSupportMethod(method);
    }

    public boolean isSupAttention() {
        return userSupports("attention");
    }

    public boolean isSupExit() {
        return userSupports("exit");
    }

    public boolean isSupLogin() {
        return userSupports("login");
    }

    public boolean isSupLogout() {
        return userSupports("logout");
    }

    /**
     * The only check sent to the pay plugin; with ChannelGamePay configured it is always false.
     */
    public boolean isSupPay() {
        return YZXSDK.getInstance().getPayPlugin().isSupportMethod("pay");
    }

    /**
     * Query names follow YZXUserPlugin methods, so this one asks for "submitExtraData" rather than
     * the getter's own wording.
     */
    public boolean isSupSaveData() {
        return userSupports("submitExtraData");
    }

    public boolean isSupShare() {
        return userSupports("share");
    }

    public boolean isSupSwitchAccount() {
        return userSupports("switchLogin");
    }

    public boolean isSupUserCenter() {
        return userSupports("showAccountCenter");
    }
}
