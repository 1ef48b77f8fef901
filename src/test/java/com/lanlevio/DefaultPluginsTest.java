/*
 * Exercises DefaultUser and DefaultPay directly, without the channel plugins, and follows their
 * dialogs and toasts through Robolectric shadows. Dialogs are answered with click, which presses a
 * button on the most recent dialog and then runs the main looper, so the button's effect is in
 * place before any assertion. Login goes through loginAs, which fills MfLoginDialog's field. The
 * GM store test builds its own MfSdkHelper subclass so that GM results are recorded.
 */
package com.lanlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.lanlevio.mfsdk.app.helper.MfSdkHelper;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.imlp.pay.DefaultPay;
import com.lanlevio.platfrom.imlp.user.DefaultUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The platform's simulated plugins, created by the test once the SDK is initialised.
 */
public class DefaultPluginsTest extends SdkTestBase {
    private final DefaultUser user = new DefaultUser();

    /**
     * Acts only on the latest dialog, so each test must open the dialog it means to answer right
     * before calling this.
     */
    private AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    private String loginAs(String userId) {
        user.login();
        idle();
        // MfLoginDialog sets the EditText as the dialog's whole view, which is why getView() can
        // be cast to it.
        EditText field = (EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
        field.setText(userId);
        click(DialogInterface.BUTTON_POSITIVE);
        // Returns the last game event, which for a typed ID is loginSuccess: followed by the
        // extension.
        return events.get(events.size() - 1);
    }

    @Test
    public void initReportsSuccess() {
        initSdk();
        // initSdk has already put initSuccess in events, so events is cleared to count only the
        // one from user.init().
        events.clear();
        user.init();
        assertEquals(List.of("initSuccess"), events);
    }

    @Test
    public void loginDialogLogsInWithTheTypedIdAndCancelFails() throws Exception {
        initSdk();
        JSONObject extension = new JSONObject(loginAs("player-9").substring("loginSuccess:".length()));
        // The extension has isToggleServer true and carries the game and channel ids as the
        // literal texts YOUR_GAME_ID and YOUR_CHANNEL_ID, not the 2001 and 1001 that the network
        // parameters use.
        assertTrue(extension.getBoolean("isToggleServer"));
        assertEquals("YOUR_GAME_ID", extension.getString("yzx_game_id"));
        assertEquals("YOUR_CHANNEL_ID", extension.getString("yzx_channel_id"));
        // The typed ID player-9 becomes the SDK user id, so a role report through YZXGameSDK would
        // carry it as openid.
        assertEquals("player-9", YZXSDK.getInstance().getNTToken().getSdkUserID());

        // The token is cleared so the second attempt starts logged out.
        YZXSDK.getInstance().setNTToken(null);
        user.login();
        idle();
        // Cancel answers with MfLoginDialog.CANCEL, which the game receives as the same loginFail
        // text a failed channel login gives.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("loginFail:登录失败", events.get(events.size() - 1));
    }

    @Test
    public void switchWhileLoggedInReachesTheSwitchListener() {
        initSdk();
        loginAs("player-9");
        // With a user logged in, switchLogin reaches the game as switch.
        user.switchLogin();
        assertEquals("switch", events.get(events.size() - 1));
    }

    @Test
    public void logoutReportsAndToasts() {
        initSdk();
        // No login is needed: logout reports logout and shows its toast regardless.
        user.logout();
        assertEquals("logout", events.get(events.size() - 1));
        assertEquals("调用[登出接口]接口成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleReportNeedsALoggedInUser() {
        initSdk();
        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setType("2");
        // With no openid the report is refused with a toast, the case YZXGameSDK.submitExtraData
        // produces when no one is logged in.
        user.submitExtraData(role);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());

        role.setOpenid("player-9");
        user.submitExtraData(role);
        // Once openid is set the role is posted asynchronously, so the test waits for that one
        // post.
        waitFor(() -> server.requests("user/collinfo/").size() == 1, "role post");
        assertEquals("player-9", server.requests("user/collinfo/").get(0).get("openid").getAsString());
    }

    @Test
    public void payShowsTheOrderAndCopiesItsId() {
        initSdk();
        YZXPayParams params = new YZXPayParams();
        params.setPrice(600);
        // The order is placed with the server asynchronously, so the test waits until the order
        // dialog exists.
        new DefaultPay().pay(params);
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null, "order dialog");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog message includes the server's order number, SO2001-1.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("我方订单号: SO2001-1"));
        // The positive button copies that order number to the clipboard and confirms with a toast.
        click(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO2001-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksFirst() {
        initSdk();
        // exitGame runs first and its own events are then cleared, so only the answers to
        // DefaultUser's exit dialog are counted.
        helper.exitGame(activity, this);
        events.clear();
        user.exit();
        idle();
        // The negative button closes the dialog without telling the game anything.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(), events);

        user.exit();
        idle();
        // Only the positive button reports exit.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("exit"), events);
    }

    @Test
    public void gmStoreIconQueryAnswersFiveSecondsLater() throws Exception {
        // The game helper is subclassed so that onGMStoreResult writes gm<code>:<data> into
        // events, and it is this helper that gets initialised.
        MfSdkHelper game = new MfSdkHelper() {
            @Override
            public void onGMStoreResult(int code, String data) {
                events.add("gm" + code + ":" + data);
            }
        };
        game.init(activity, this);
        await("initSuccess");
        // A query with no type is answered like the icon query, so both calls produce a result.
        user.checkOrShowGMStore("{}");
        user.checkOrShowGMStore("{\"type\":\"IsShowGMIcon\"}");
        // Both answers are delayed by 5000 ms: at 4900 ms there is none, and after 100 ms more
        // both arrive with code 47.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(events.stream().anyMatch(e -> e.startsWith("gm")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, events.stream().filter(e -> e.startsWith("gm47:")).count());
        JSONObject data = new JSONObject(events.get(events.size() - 1).substring("gm47:".length()));
        assertTrue(data.getBoolean("isOpen"));
        // The answer's type is isShowGMIcon with a lowercase i, even though the query said
        // IsShowGMIcon.
        assertEquals("isShowGMIcon", data.getString("type"));

        ShadowToast.reset();
        // The GMStore type shows a toast at once instead of answering later.
        user.checkOrShowGMStore("{\"type\":\"GMStore\"}");
        assertEquals("调用[显示商城]接口成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Text that is not JSON is dropped: even 6 s later there is no toast, and still only the
        // two earlier answers.
        user.checkOrShowGMStore("not json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(2, events.stream().filter(e -> e.startsWith("gm")).count());
    }

    @Test
    public void toastOnlyCallsShowTheirToasts() {
        initSdk();
        // showAccountCenter returns true after showing its toast.
        assertTrue(user.showAccountCenter());
        assertEquals("调用[个人中心]接口成功", ShadowToast.getTextOfLatestToast());
        user.realNameRegister();
        assertEquals("游戏中暂时不需要调用该接口", ShadowToast.getTextOfLatestToast());
        user.postGiftCode("code");
        assertEquals("调用[上传礼包兑换码]接口成功", ShadowToast.getTextOfLatestToast());
        user.queryProducts();
        assertEquals("调用[商品查询]接口成功", ShadowToast.getTextOfLatestToast());
        // Reset because realNameRegister left the same text as the latest toast, which would
        // otherwise make the next assertion pass on its own.
        ShadowToast.reset();
        user.queryAntiAddiction();
        assertEquals("游戏中暂时不需要调用该接口", ShadowToast.getTextOfLatestToast());
    }
}
