/*
 * Drives the game-facing MfSdkHelper end to end against the channel object and the test server.
 * Each test initialises, then checks which game events arrive in events and which requests the
 * server received. The channel object from StandInGPApi.current() is steered per test through its
 * setters (login, upload and pay result, account), and it exposes what it was last given, such as
 * lastPlayerInfo and lastPayment. The test itself is passed as the callback, and events is cleared
 * wherever a later await must only see the next step's events.
 */
package com.lanlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

import com.flamingo.sdk.access.StandInGPApi;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.lanlevio.mfsdk.app.entity.MfGamePayInfo;
import com.lanlevio.mfsdk.app.entity.MfGameRoleInfo;
import com.lanlevio.mfsdk.app.helper.MfSupUser;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's jobs through MfSdkHelper on the channel plugins named in the shipped SDK config.
 */
public class ChannelFlowTest extends SdkTestBase {

    private StandInGPApi channel() {
        return StandInGPApi.current();
    }

    /**
     * Returns the event text that await hands back: loginSuccess: followed by the login data, or
     * loginFail: with the failure text.
     */
    private String login() {
        helper.login(activity);
        return await("login");
    }

    /**
     * Role r7 at level 12. Only the data type varies, and it decides whether the channel is called
     * as well as the server.
     */
    private void reportRole(String type) {
        MfGameRoleInfo role = new MfGameRoleInfo();
        role.setDataType(type);
        role.setRoleID("r7");
        role.setRoleLevel("12");
        helper.reportRoleInfo(activity, role, this);
    }

    /**
     * The amount is a string of whole cents: 600 becomes price 600 in the order and 6.0 at the
     * channel, and a decimal string never gets as far as a request.
     */
    private void pay(String amount) {
        MfGamePayInfo info = new MfGamePayInfo();
        info.setAmount(amount);
        info.setCount("1");
        info.setRolelevel("10");
        info.setWarename("60 gems");
        helper.pay(activity, info, this);
    }

    @Test
    public void initFailsWhenTheServerIsDownOrRefuses() throws Exception {
        // With the server stopped, the init request cannot connect, and this must still reach the
        // game as initFail.
        server.stop();
        helper.init(activity, this);
        await("initFail");

        // Cleared so the earlier initFail cannot satisfy the next await.
        events.clear();
        // A reply with code 1 is a refusal even though the HTTP status is 200.
        HttpServer refusing = fakeServer(200, "{\"code\":1,\"msg\":\"unknown game\"}");
        helper.init(activity, this);
        await("initFail");
        // stop(0) closes the fake server without waiting for open exchanges.
        refusing.stop(0);
    }

    @Test
    public void loginHandsTheServersDecodedLoginDataToTheGame() throws Exception {
        initSdk();
        String event = login();
        // The game gets the login data as already-decoded JSON, while NetworkTest has to
        // URL-decode the same field from the raw reply itself.
        JSONObject data = new JSONObject(event.substring("loginSuccess:".length()));
        assertTrue(data.getBoolean("islegal"));
        assertEquals("standin-uin-1001", data.getString("cuid"));
        // The channel's token goes to the server as ctoken, and the channel uin becomes both cuid
        // and the SDK user id.
        JsonObject sent = server.requests("user/token").get(0);
        assertEquals("standin-token", sent.get("ctoken").getAsString());
        assertEquals("standin-uin-1001", YZXSDK.getInstance().getNTToken().getSdkUserID());
    }

    @Test
    public void loginFailsOnChannelErrorOrIllegalUser() {
        initSdk();
        // A channel login result of 1 fails before any verify request, so user/token stays empty.
        channel().setLoginResult(1);
        assertEquals("loginFail:登录失败", login());
        assertTrue(server.requests("user/token").isEmpty());

        // Cleared so the second login() sees only its own event.
        events.clear();
        // Here the channel login succeeds, so exactly one verify request is sent, and the failure
        // then comes from the reply for this account.
        channel().setLoginResult(0);
        channel().setAccount("u2", "", "nobody");
        assertEquals("loginFail:登录失败", login());
        assertEquals(1, server.requests("user/token").size());
    }

    @Test
    public void loginWithoutWindowFocusSendsNothing() {
        initSdk();
        // After window focus is lost, login sends no request and reports nothing. idle() runs the
        // pending main-looper work first, so a delayed request would still be counted.
        controller.windowFocusChanged(false);
        helper.login(activity);
        idle();
        assertTrue(server.requests("user/token").isEmpty());
        assertEquals(List.of("initSuccess"), events);
    }

    @Test
    public void logoutAndTheChannelsInnerEventsReachTheGame() {
        initSdk();
        login();
        // Logout clears the SDK's NTToken, so a later role report would carry a null openid.
        helper.logout(activity);
        assertEquals("logout", events.get(events.size() - 1));
        assertNull(YZXSDK.getInstance().getNTToken());

        // Each channel-side event reaches the game as one more logout: 1 from helper.logout plus
        // these 2 gives 3.
        channel().fireSdkLogout();
        channel().fireSdkSwitchAccount();
        assertEquals(3, events.stream().filter("logout"::equals).count());
    }

    @Test
    public void switchAccountIsALogoutAndASecondLoginIsASwitch() {
        initSdk();
        login();
        // Switching account ends with a logout event, so the following login() is a fresh login.
        helper.switchAccount(activity);
        assertEquals("logout", events.get(events.size() - 1));

        login();
        // A login while already logged in is reported as switch, not as loginSuccess.
        events.clear();
        helper.login(activity);
        await("switch");
    }

    @Test
    public void roleReportIsPostedAndUploadedWithTheMappedType() {
        initSdk();
        login();
        // Game role type to channel type: 2 to 102, 3 to 100, 4 to 101, 5 to 103. Type 1 is absent
        // because it never reaches the channel.
        String[][] types = {{"2", "102"}, {"3", "100"}, {"4", "101"}, {"5", "103"}};
        for (String[] type : types) {
            events.clear();
            reportRole(type[0]);
            await("roleSuccess");
            assertEquals(Integer.parseInt(type[1]), channel().lastPlayerInfo.mType);
            // The channel extension always carries fighting_power 0, whatever the role is.
            assertEquals("{\"fighting_power\":\"0\"}", channel().lastPlayerInfo.mExt);
        }
        // The server posts are not tied to the channel upload that produces roleSuccess, so the
        // test waits until all four have arrived.
        waitFor(() -> server.requests("user/collinfo/").size() == 4, "four role posts");
        JsonObject posted = server.requests("user/collinfo/").get(0);
        assertEquals("r7", posted.get("roleid").getAsString());
        // The posted openid is the logged-in user's channel uin.
        assertEquals("standin-uin-1001", posted.get("openid").getAsString());
    }

    @Test
    public void roleTypeOneIsOnlyPostedAndAFailedUploadIsReported() {
        initSdk();
        // No login here: type 1 is still posted to the server, but the channel is never called and
        // the game gets no event.
        reportRole("1");
        waitFor(() -> server.requests("user/collinfo/").size() == 1, "role post");
        assertNull(channel().lastPlayerInfo);
        assertEquals(List.of("initSuccess"), events);

        // An upload result of 2 makes the channel report failure, which the game receives as
        // roleFail.
        channel().setUploadResult(2);
        reportRole("2");
        await("roleFail");
    }

    @Test
    public void payOrdersAndBuysAtTheChannelWhichAnswersUnpaid() {
        initSdk();
        login();
        pay("600");
        // The channel's default pay answer is unpaid, which the game receives as payFail even
        // though the order was placed.
        await("payFail");
        JsonObject order = server.requests("pay/dopay/").get(0);
        assertEquals(600, order.get("price").getAsInt());
        assertEquals("standin-uin-1001", order.get("cuserid").getAsString());
        // 600 cents divided by 100 gives 6.0, and the server's order number SO2001-1 is used as
        // both serial number and item id.
        assertEquals(6.0f, channel().lastPayment.mItemPrice, 0f);
        assertEquals("SO2001-1", channel().lastPayment.mSerialNumber);
        assertEquals("SO2001-1", channel().lastPayment.mItemId);
    }

    @Test
    public void payResultCodesReachTheGame() {
        initSdk();
        login();
        // Pay result 0 reaches the game as paySuccess, and 4 as payCancel.
        channel().setPayResult(0);
        pay("600");
        await("paySuccess");
        channel().setPayResult(4);
        pay("600");
        await("payCancel");
    }

    @Test(expected = NumberFormatException.class)
    public void aDecimalAmountThrowsBeforeAnyRequest() {
        initSdk();
        login();
        try {
            // The amount is parsed as a whole number, so 6.00 throws NumberFormatException
            // synchronously. The finally block still checks that no order request went out before
            // the exception reaches JUnit.
            pay("6.00");
        } finally {
            idle();
            assertTrue(server.requests("pay/dopay/").isEmpty());
        }
    }

    @Test
    public void exitReachesTheGame() {
        initSdk();
        // exitGame leaves exit as the game's last event.
        helper.exitGame(activity, this);
        assertEquals("exit", events.get(events.size() - 1));
    }

    @Test
    public void everyLifecycleCallReachesARegisteredProxy() {
        initSdk();
        List<String> calls = new ArrayList<>();
        // The recording proxy is registered after init, so it receives every helper lifecycle call
        // that follows, each once and in call order.
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override public void onCreate() { calls.add("create"); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result" + requestCode); }
            @Override public void onNewIntent(Intent intent) { calls.add("intent"); }
            @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("config"); }
            @Override public void onBackPressed() { calls.add("back"); }
            @Override public void onWindowFocusChanged(boolean hasFocus) { calls.add("focus" + hasFocus); }
            @Override public void dispatchTouchEvent(MotionEvent ev) { calls.add("touch"); }
            @Override public void attachBaseContext() { calls.add("attach"); }
        });
        helper.onCreate(activity);
        helper.onStart(activity);
        helper.onRestart(activity);
        helper.onResume(activity);
        helper.onPause(activity);
        helper.onStop(activity);
        helper.onDestroy(activity);
        // The request code is recorded as result3 to show the arguments arrive unchanged;
        // focustrue below shows the same for the focus flag.
        helper.onActivityResult(activity, 3, 0, null);
        helper.onNewIntent(new Intent());
        helper.onConfigurationChanged(new Configuration());
        helper.onBackPressed();
        helper.onWindowFocusChanged(true);
        // obtain builds an ACTION_DOWN event at (1, 1) with zero times and meta state.
        helper.dispatchTouchEvent(activity, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        helper.attachBaseContext(activity);
        assertEquals(List.of("create", "start", "restart", "resume", "pause", "stop", "destroy", "result3",
                "intent", "config", "back", "focustrue", "touch", "attach"), calls);
    }

    @Test
    public void theChannelPluginsSupportNoCapability() {
        initSdk();
        MfSupUser sup = MfSupUser.getInstance();
        // All nine capability answers are compared as one string, so a failure shows every answer
        // at once.
        boolean[] answers = {sup.isSupAttention(), sup.isSupExit(), sup.isSupLogin(), sup.isSupLogout(),
                sup.isSupPay(), sup.isSupSaveData(), sup.isSupShare(), sup.isSupSwitchAccount(), sup.isSupUserCenter()};
        assertEquals("[false, false, false, false, false, false, false, false, false]", java.util.Arrays.toString(answers));
    }
}
