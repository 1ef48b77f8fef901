/*
 * Plays one scripted session against MfSdkHelper, each callback starting the next step: init, then
 * login once the window has focus, then a role report, then a payment, then exit. Any pay outcome
 * (success, failure or cancel) leads to exit, while a failed init, login or role report only
 * prints and stops the chain, leaving exited false. The flags initialised and loginStarted carry
 * state between the init callback and focus changes.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevio.mfsdk.app.entity.MfGamePayInfo;
import com.lanlevio.mfsdk.app.entity.MfGameRoleInfo;
import com.lanlevio.mfsdk.app.helper.MfSdkHelper;
import com.lanlevio.mfsdk.app.service.ExitListener;
import com.lanlevio.mfsdk.app.service.InitListener;
import com.lanlevio.mfsdk.app.service.LoginListener;
import com.lanlevio.mfsdk.app.service.PayListener;
import com.lanlevio.mfsdk.app.service.RoleInfoListener;

/**
 * A game's side of the SDK: init, login, role report, pay and exit, printing each callback.
 */
public class GameActivity extends Activity implements InitListener, LoginListener, RoleInfoListener,
        PayListener, ExitListener {
    /**
     * One shared helper instance, used for every SDK call in this activity.
     */
    private final MfSdkHelper sdk = MfSdkHelper.getInstance();
    private boolean initialised;
    /**
     * Guards against a second login, since both initSuccess and every focus gain call
     * loginWhenFocused.
     */
    private boolean loginStarted;
    /**
     * Public so the test can poll it; set only in onSDKExit.
     */
    public boolean exited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login listener is registered before init, so it is already in place when
        // loginWhenFocused later calls login.
        sdk.loginListener(this, this);
        sdk.init(this, this);
    }

    @Override
    public void initSuccess() {
        System.out.println("initSuccess");
        initialised = true;
        loginWhenFocused();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        loginWhenFocused();
    }

    /**
     * MfSdkHelper drops a login while the window has no focus, so the game logs in once it has
     * both focus and a finished init.
     */
    private void loginWhenFocused() {
        // Either order works: if init finishes without focus nothing happens and the later focus
        // gain logs in; if focus comes first, initSuccess logs in.
        if (initialised && !loginStarted && hasWindowFocus()) {
            loginStarted = true;
            sdk.login(this);
        }
    }

    @Override
    public void initFail() {
        System.out.println("initFail");
    }

    @Override
    public void loginSuccess(String data) {
        System.out.println("loginSuccess " + data);
        MfGameRoleInfo role = new MfGameRoleInfo();
        role.setDataType("2");
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setRoleID("role-42");
        role.setRoleName("Hero");
        role.setRoleLevel("1");
        // Reported only after login succeeded; roleSuccess then pays for the same server and role
        // ids.
        sdk.reportRoleInfo(this, role, this);
    }

    @Override
    public void loginFail(String msg) {
        System.out.println("loginFail " + msg);
    }

    @Override
    public void roleSuccess() {
        System.out.println("roleSuccess");
        MfGamePayInfo pay = new MfGamePayInfo();
        pay.setAmount("600");
        pay.setCount("1");
        pay.setWarename("60 gems");
        pay.setServerid("s1");
        pay.setRoleid("role-42");
        pay.setRolename("Hero");
        pay.setRolelevel("1");
        sdk.pay(this, pay, this);
    }

    @Override
    public void roleFail() {
        System.out.println("roleFail");
    }

    @Override
    public void paySuccess(String msg) {
        System.out.println("paySuccess " + msg);
        sdk.exitGame(this, this);
    }

    @Override
    public void payFail(String msg) {
        System.out.println("payFail " + msg);
        sdk.exitGame(this, this);
    }

    @Override
    public void payCancel() {
        System.out.println("payCancel");
        sdk.exitGame(this, this);
    }

    @Override
    public void onSDKExit() {
        System.out.println("onSDKExit");
        exited = true;
        finish();
    }
}
