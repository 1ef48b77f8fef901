/*
 * Pay plugin that hands every pay request to SDKUtils; because isSupportMethod answers false for
 * any name, BridgSupUser.isSupPay reports false while this is the configured pay plugin.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

/**
 * 支付相关接口
 */
public class ChannelGamePay implements YZXPayPlugin {

    /**
     * Needs a logged-in user: SDKUtils sends that user's id with the order.
     */
    @Override
    public void pay(YZXPayParams params) {
        SDKUtils.getInstance().pay(params);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }
}
