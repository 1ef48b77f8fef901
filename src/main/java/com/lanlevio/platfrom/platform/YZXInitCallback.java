/*
 * The game implements this and passes it through YZXGameSDK.init to YZXSDK.init, which then
 * reports each outcome on its own method: results with an int code, the token for login and
 * switch, and plain notices for logout and exit.
 */
package com.lanlevio.platfrom.platform;

import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

/**
 * The game's side of the platform: YZXSDK hands every result code here.
 */
public interface YZXInitCallback {
    void onExit();

    void onInitResult(int code, String msg);

    void onLoginResult(int code, NTToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onSubmitExtraDataResult(int code);

    void onSwitchAccount(NTToken token);

    void onAdRewardVerify();

    void onAuthentication(int status, boolean verified);

    void onGMStoreResult(int code, String data);

    void onProductQueryResult(List<NTProductQueryResult> list);
}
