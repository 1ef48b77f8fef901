/*
 * Hands the platform's user actions to the shared SDKUtils instance: login, account switch,
 * logout, role data submission and exit. The other hooks do nothing, and showAccountCenter and
 * isSupportMethod return false.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;

/**
 * 登录相关接口
 */
public class ChannelGameUser  extends YZXUserPlugin{
    /**
     * Creating the plugin runs SDKUtils.init, which registers the init callback. The channel API
     * object is only created after that callback fires, so every forwarding method below depends
     * on this constructor having run.
     */
    public ChannelGameUser(){
        SDKUtils.getInstance().init();
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        SDKUtils.getInstance().login();
    }


    /**
     * 自定义信息登录
     * @param customData  自定义信息
     */
    @Override
    public void loginCustom(String customData) {

    }

    @Override
    public void switchLogin() {
        // This only logs out of the channel SDK and tells the platform; it does not start a new
        // login.
        SDKUtils.getInstance().switchAccount();
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void logout() {
        SDKUtils.getInstance().logout();
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams yzxAnalyticsParams) {
        SDKUtils.getInstance().submit(yzxAnalyticsParams);
    }



    @Override
    public void queryProducts() {

    }

    @Override
    public void changeLanguage(String countryCode) {

    }

    @Override
    public void exit() {
        SDKUtils.getInstance().exit();
    }

    @Override
    public void postGiftCode(String postData) {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void checkOrShowGMStore(String typeData) {

    }
}
