/*
 * Base for the user plugin: only init has a default empty body, so a concrete plugin must provide
 * every other feature, even if only to report it unsupported through isSupportMethod.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

/**
 * The user plugin that YZXSDK creates from the SDK config; results go back through YZXSDK.
 */
public abstract class YZXUserPlugin {

    /**
     * Called once the platform's init succeeded.
     */
    public void init() {
    }

    public abstract void login();

    public abstract void loginCustom(String customData);

    public abstract void switchLogin();

    public abstract boolean showAccountCenter();

    public abstract void logout();

    public abstract void submitExtraData(YZXAnalyticsParams extraData);

    public abstract void queryProducts();

    public abstract void changeLanguage(String countryCode);

    public abstract void exit();

    public abstract void postGiftCode(String postData);

    public abstract void queryAntiAddiction();

    /**
     * BridgSupUser calls this with names such as "login", "switchLogin" or "submitExtraData", so
     * answers must match those exact strings.
     */
    public abstract boolean isSupportMethod(String methodName);

    public abstract void realNameRegister();

    public abstract void checkOrShowGMStore(String typeData);
}
