/*
 * Contract for the pay plugin YZXSDK builds from PAY_PLUGIN; BridgSupUser asks it only about
 * "pay".
 */
package com.lanlevio.platfrom.core.plugin.pay;

public interface YZXPayPlugin {
    void pay(YZXPayParams params);

    boolean isSupportMethod(String methodName);
}
