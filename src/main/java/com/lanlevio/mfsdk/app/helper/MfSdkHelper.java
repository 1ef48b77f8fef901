/*
 * Adapts the game's calls to the YZXGameSDK singleton and routes the platform's results back to
 * the game's listeners. Game-facing methods either forward Activity lifecycle events or start an
 * action, storing that action's listener in an instance field. Because this object is passed to
 * init as the YZXInitCallback, result callbacks arrive here and are mapped from integer codes to
 * listener methods. Each listener must be registered before its result arrives, or the result is
 * only printed to standard output. One listener of each kind is held, so registering again
 * replaces the earlier one.
 */
package com.lanlevio.mfsdk.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;

import com.lanlevio.mfsdk.app.entity.MfGamePayInfo;
import com.lanlevio.mfsdk.app.entity.MfGameRoleInfo;
import com.lanlevio.mfsdk.app.service.ExitListener;
import com.lanlevio.mfsdk.app.service.InitListener;
import com.lanlevio.mfsdk.app.service.LoginListener;
import com.lanlevio.mfsdk.app.service.LogoutListener;
import com.lanlevio.mfsdk.app.service.PayListener;
import com.lanlevio.mfsdk.app.service.RoleInfoListener;
import com.lanlevio.mfsdk.app.service.SwitchAccountListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

public class MfSdkHelper implements YZXInitCallback {
    /**
     * All callbacks read this one object's listener fields, so the instance that registers
     * listeners must be the same one that init hands to the platform.
     */
    private static MfSdkHelper instance;
    private LoginListener loginListener;
    private PayListener payListener;
    private RoleInfoListener roleInfoListener;
    private ExitListener exitListener;
    private LogoutListener logoutListener;
    private InitListener initListener;
    private SwitchAccountListener switchAccountListener;

    /**
     * Checks for null once without locking and again inside the class lock, so concurrent first
     * calls create one instance while later calls skip the lock.
     */
    public static MfSdkHelper getInstance() {
        if (instance == null) {
            synchronized (MfSdkHelper.class) {
                if (instance == null) {
                    instance = new MfSdkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * This and the other forwarding methods pass no Activity or Context on; the platform receives
     * only the event or its own arguments.
     */
    public void attachBaseContext(Context base) {
        YZXGameSDK.getInstance().attachBaseContext();
    }

    public void dispatchTouchEvent(Activity activity, MotionEvent ev) {
        YZXGameSDK.getInstance().dispatchTouchEvent(ev);
    }

    /**
     * The listener is stored before exit is requested so that onExit, which the platform triggers,
     * can find it.
     */
    public void exitGame(Activity activity, ExitListener exitListener) {
        this.exitListener = exitListener;
        YZXGameSDK.getInstance().exit();
    }

    /**
     * Passes this helper, not the listener, to the platform, which reports back through
     * onInitResult; that method then calls the stored listener.
     */
    public void init(Activity activity, InitListener initListener) {
        this.initListener = initListener;
        YZXGameSDK.getInstance().init(activity, this);
    }

    /**
     * With a null activity or no window focus, the call returns without reaching the platform and
     * no login callback follows.
     */
    public void login(Activity activity) {
        //检查当前 Activity 是否拥有窗体焦点
        if (activity != null && activity.hasWindowFocus()) {
            YZXGameSDK.getInstance().login(activity);
        }
    }

    /**
     * Only records the listener, which login results reach through onLoginResult; the Activity
     * argument is not used.
     */
    public void loginListener(Activity activity, LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void logout(Activity activity) {
        YZXGameSDK.getInstance().logOut();
    }

    public void logoutListener(Activity activity, LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        YZXGameSDK.getInstance().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onCreate(Activity activity) {
        YZXGameSDK.getInstance().onCreate();
    }

    public void onDestroy(Activity activity) {
        YZXGameSDK.getInstance().onDestroy();
    }

    @Override
    public void onExit() {
        if (exitListener != null) {
            exitListener.onSDKExit();
        } else {
            System.out.println("未设置退出回调");
        }
    }

    @Override
    public void onInitResult(int init, String msg) {
        if (initListener == null) {
            System.out.println("未设置初始化回调");
            return;
        }
        // Codes other than the two handled are ignored, so the listener gets no call for them.
        switch (init) {
            case 1://初始化成功
                initListener.initSuccess();
                break;
            case 2://初始化失败
                initListener.initFail();
                break;
        }
    }

    @Override
    public void onLoginResult(int loginState, NTToken token) {
        if (loginListener == null) {
            System.out.println("未设置登录回调");
            return;
        }
        switch (loginState) {
            case 4://登录成功
                // The token is read only on success, and its data string is what the listener
                // receives; the failure path passes a fixed message rather than anything from the
                // platform.
                loginListener.loginSuccess(token.getData());
                break;
            case 5://登录失败
                loginListener.loginFail("登录失败");
                break;
        }
    }

    @Override
    public void onLogout() {
        if (logoutListener == null) {
            System.out.println("未设置登出回调");
            return;
        }
        logoutListener.logoutSucess();
    }

    @Override
    public void onPayResult(int payState, String msg) {
        if (payListener == null) {
            System.out.println("未设置支付回调");
            return;
        }
        // The platform's msg is forwarded on success and failure, while a cancel carries no
        // message. Any other code produces no listener call.
        switch (payState) {
            case 10://支付成功
                payListener.paySuccess(msg);
                break;
            case 11://支付失败
                payListener.payFail(msg);
                break;
            case 33://支付取消
                payListener.payCancel();
                break;
        }
    }

    @Override
    public void onSubmitExtraDataResult(int submitState) {
        if (roleInfoListener == null) {
            System.out.println("未设置上报信息回调");
            return;
        }
        // Only these two states reach the listener; other codes are dropped.
        switch (submitState) {
            case 37://上报数据成功
                roleInfoListener.roleSuccess();
                break;
            case 38://上报数据失败
                roleInfoListener.roleFail();
                break;
        }
    }

    public void onNewIntent(Intent intent) {
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        YZXGameSDK.getInstance().onPause();
    }

    public void onRestart(Activity activity) {
        YZXGameSDK.getInstance().onRestart();
    }

    public void onResume(Activity activity) {
        YZXGameSDK.getInstance().onResume();
    }

    public void onStart(Activity activity) {
        YZXGameSDK.getInstance().onStart();
    }

    public void onStop(Activity activity) {
        YZXGameSDK.getInstance().onStop();
    }

    @Override
    public void onSwitchAccount(NTToken token) {
        if (switchAccountListener == null) {
            System.out.println("未设置切换账户回调");
            return;
        }

        // The new token is not passed on, so the listener only learns that a switch happened.
        switchAccountListener.onSucess();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        YZXGameSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAdRewardVerify() {
    }

    @Override
    public void onAuthentication(int status, boolean verified) {

    }

    @Override
    public void onGMStoreResult(int code, String data) {

    }

    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list) {

    }

    /**
     * Stores the listener first so onPayResult can route the outcome. Amount, count and role level
     * are parsed with Integer.valueOf, so "60" becomes 60, while non-numeric text throws
     * NumberFormatException here and the platform's pay is never called.
     */
    public void pay(Activity activity, MfGamePayInfo gamePayinfo, PayListener payListener) {
        this.payListener = payListener;
        YZXPayParams cpPayParams = new YZXPayParams();
        cpPayParams.setPrice(Integer.valueOf(gamePayinfo.getAmount()));
        cpPayParams.setProductName(gamePayinfo.getWarename());
        cpPayParams.setBuyNum(Integer.valueOf(gamePayinfo.getCount()));
        cpPayParams.setExtension1(gamePayinfo.getExtstr());
        cpPayParams.setServerId(gamePayinfo.getServerid());
        cpPayParams.setServerName(gamePayinfo.getServername());
        cpPayParams.setRoleId(gamePayinfo.getRoleid());
        cpPayParams.setRoleName(gamePayinfo.getRolename());
        cpPayParams.setRoleLevel(Integer.valueOf(gamePayinfo.getRolelevel()));
        cpPayParams.setSign(gamePayinfo.getSignature());
        YZXGameSDK.getInstance().pay(activity, cpPayParams);
    }

    /**
     * Follows the same order as pay: the listener is stored first, then role fields are copied as
     * strings, and onSubmitExtraDataResult delivers the outcome later.
     */
    public void reportRoleInfo(Activity activity, MfGameRoleInfo gameRoleInfo, RoleInfoListener roleInfoListener) {
        this.roleInfoListener = roleInfoListener;
        //---------------sdk数据上报-----------------------
        YZXAnalyticsParams cpAnalyticsParams = new YZXAnalyticsParams();
        cpAnalyticsParams.setServerid(gameRoleInfo.getServerID());
        cpAnalyticsParams.setServername(gameRoleInfo.getServerName());
        cpAnalyticsParams.setRoleid(gameRoleInfo.getRoleID());
        cpAnalyticsParams.setRolename(gameRoleInfo.getRoleName());
        cpAnalyticsParams.setRolelevel(gameRoleInfo.getRoleLevel());
        cpAnalyticsParams.setType(gameRoleInfo.getDataType());
        cpAnalyticsParams.setRoleCreateTime(gameRoleInfo.getRoleCreateTime());
        YZXGameSDK.getInstance().submitExtraData(cpAnalyticsParams);
    }

    public void switchAccount(Activity activity) {
        Log.d("switchAccount", "switchAccount: ");
        YZXGameSDK.getInstance().swithAccount(activity);
    }

    public void switchAccountListener(Activity activity, SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }
}
