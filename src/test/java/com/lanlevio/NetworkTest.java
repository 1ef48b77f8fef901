/*
 * Drives APIManager's calls against the test server and checks what arrives, on which thread, and
 * how failures surface. Callbacks come from recordJson and recordText, which each append one event
 * per reply. Most tests then wait for the expected number of events, or for the server to log a
 * request. Other tests cover ParameterMap's common parameters and their sign, PhoneUtil's IMSI and
 * memory readings, MyCrashHandler's report and hand-on, and the InfoBean and
 * YZXQualificationParams JSON.
 */
package com.lanlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;
import com.lanlevio.platfrom.crash.MyCrashHandler;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.model.QualificationModel;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.GenerateSign;
import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.utils.PhoneUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APIManager against the platform server stand-in, the request parameters and the crash report.
 */
public class NetworkTest extends SdkTestBase {
    private final APIManager api = APIManager.getInstance();

    /**
     * Records the name, then :main: or :off: depending on whether the current looper is the main
     * one, then the reply code, e.g. comm/init/:main:0.
     */
    private JosnCallback<InfoBean> recordJson(String name) {
        return new JosnCallback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean result) {
                events.add(name + (Looper.myLooper() == Looper.getMainLooper() ? ":main:" : ":off:") + result.getCode());
            }

            @Override
            public void onFailure(Exception e) {
                events.add(name + ":failure");
            }
        };
    }

    /**
     * Text replies are not parsed: the event only says whether the body contains "code":0, e.g.
     * extra/collerr:text:true.
     */
    private StringCallback recordText(String name) {
        return new StringCallback() {
            @Override
            public void onSuccess(String result) {
                events.add(name + ":text:" + result.contains("\"code\":0"));
            }

            @Override
            public void onFailure(Exception e) {
                events.add(name + ":failure");
            }
        };
    }

    @Test
    public void everyCallPostsToItsPathAndAnswersOnTheMainThread() {
        initSdk();
        events.clear();
        // Each call gets an empty map, so every parameter the server sees was added by
        // APIManager's own call path.
        api.init(new HashMap<>(), recordJson("comm/init/"));
        api.getToken(new HashMap<>(), recordJson("user/login/"));
        api.onPayOrder(new HashMap<>(), recordJson("pay/dopay/"));
        api.submitInfo(new HashMap<>(), recordJson("user/collinfo/"));
        api.userPlayCheck(new HashMap<>(), recordJson("user/playCheck"));
        api.heartBeat(new HashMap<>(), recordJson("antiaddiction/heartBeat"));
        api.deliverNotify(new HashMap<>(), recordJson("deliver/notify"));
        api.collect(new HashMap<>(), recordText("extra/collerr"));
        api.checkLoadHome(new HashMap<>(), recordText("comm/loadHome/"));
        // All nine requests go out together and their replies can come back in any order, so the
        // test waits for the count, not the order.
        waitFor(() -> events.size() == 9, "nine replies in " + events);
        for (String event : events) {
            // The event name is the request path, which holds no colon, so the text up to the
            // first ':' recovers the path.
            String path = event.substring(0, event.indexOf(':'));
            assertTrue(event, event.endsWith(":main:0") || event.endsWith(":text:true"));
            List<JsonObject> received = server.requests(path);
            // The last request on each path is checked because initSdk already sent its own
            // comm/init/ request. Every request carries channelid 1001 even though the map given
            // was empty.
            assertEquals(event, "1001", received.get(received.size() - 1).get("channelid").getAsString());
        }
    }

    @Test
    public void channelTokenAndQualificationRepliesAreParsed() throws Exception {
        initSdk();
        Map<String, Object> login = new HashMap<>();
        login.put("cuid", "u1");
        login.put("ctoken", "t1");
        AuModul[] token = new AuModul[1];
        // getChannelToken answers with an AuModul whose data holds the login data and paydelay.
        api.getChannelToken(login, new JosnCallback<AuModul>() {
            @Override public void onSuccess(AuModul result) { token[0] = result; }
            @Override public void onFailure(Exception e) { events.add("failure"); }
        });
        YZXQualificationParams[] qualification = new YZXQualificationParams[1];
        // The qualification reply's data is parsed into YZXQualificationParams.
        api.getQualificationInfo(activity, new JosnCallback<QualificationModel>() {
            @Override public void onSuccess(QualificationModel result) { qualification[0] = result.getData(); }
            @Override public void onFailure(Exception e) { events.add("failure"); }
        });
        waitFor(() -> token[0] != null && qualification[0] != null, "two replies " + events);
        // The login data in the raw reply is URL-encoded JSON, so it must be decoded before
        // islegal can be read.
        assertTrue(new JSONObject(java.net.URLDecoder.decode(token[0].getData().getData(), "UTF-8")).getBoolean("islegal"));
        assertEquals(0, token[0].getData().getPaydelay());
        assertEquals("privaryurl of game 2001", qualification[0].getPrivacyUrl());
        assertEquals("operationunit of game 2001", qualification[0].getOperationUnit());
        // The qualification request sends uuid as "", the value the compliance parameter map uses
        // in place of the real uuid.
        assertEquals("", server.requests("comm/qualification/").get(0).get("uuid").getAsString());
    }

    @Test
    public void downServerErrorStatusAndUnparsableReplyReachOnFailure() throws Exception {
        initSdk();
        // With the server stopped, both the JSON call and the text call fail to connect and reach
        // onFailure.
        server.stop();
        events.clear();
        api.heartBeat(new HashMap<>(), recordJson("down"));
        api.checkLoadHome(new HashMap<>(), recordText("downText"));
        waitFor(() -> events.size() == 2, "two failures " + events);
        // Three replies that must each fail: status 500 even with a valid body, and status 200
        // with HTML or with an empty body that cannot be parsed.
        for (String[] reply : new String[][]{{"500", "{\"code\":0}"}, {"200", "<html>"}, {"200", ""}}) {
            events.clear();
            HttpServer fake = fakeServer(Integer.parseInt(reply[0]), reply[1]);
            api.heartBeat(new HashMap<>(), recordJson("fake"));
            await("fake");
            // stop(0) closes this round's server before the next round starts its own.
            fake.stop(0);
            assertEquals(reply[0] + " " + reply[1], List.of("fake:failure"), events);
        }
    }

    @Test
    public void theSecondTokenCallsOnlyMergeTheParameters() {
        initSdk();
        Map<String, Object> first = new HashMap<>();
        Map<String, Object> second = new HashMap<>();
        // Both calls write gameid 2001 into the map the caller passed in, so the change shows in
        // first and second afterwards.
        api.getToken2(activity, first, recordText("token2"));
        api.getChannelToken2(activity, second, recordText("channelToken2"));
        assertEquals("2001", first.get("gameid"));
        assertEquals("2001", second.get("gameid"));
        // After the looper drains, neither user/login/ nor user/token has a request, so these
        // calls send nothing.
        idle();
        assertTrue(server.requests("user/login/").isEmpty() && server.requests("user/token").isEmpty());
    }

    @Test
    public void parameterMapCarriesIdsAndASignOverItsOwnTsAndUuid() {
        initSdk();
        Map<String, Object> params = ParameterMap.getInstance().getParameterMap();
        // The device fields only have to be present as keys, because their values depend on the
        // Robolectric device.
        for (String key : new String[]{"packagename", "imei", "oaid", "mac", "model", "screenwidth", "manufacturer", "osver", "imsi", "useripv6"}) {
            assertTrue(key, params.containsKey(key));
        }
        assertEquals("com.lanlevio.mfsdk", params.get("packagename"));
        assertEquals("7_3", params.get("channelparam"));
        assertEquals("1001", params.get("channelid"));
        assertEquals("2001", params.get("gameid"));
        assertEquals("1", params.get("patentid"));
        // The uuid is 36 characters, the length of UUID text, and it stays the same on the next
        // call.
        String uuid = (String) params.get("uuid");
        assertEquals(36, uuid.length());
        assertEquals(uuid, ParameterMap.getInstance().getParameterMap().get("uuid"));
        // ts is stored as text. Feeding it back into GenerateSign with the map's uuid and the ids
        // 1001 and 2001 reproduces the map's sign.
        long ts = Long.parseLong((String) params.get("ts"));
        assertEquals(GenerateSign.getSign(activity, ts, uuid, "1001", "2001"), params.get("sign"));
        // The sign depends on the uuid: the same ts with an empty uuid gives a different sign.
        assertNotEquals(GenerateSign.getSign(activity, ts, "", "1001", "2001"), params.get("sign"));

        // The compliance map leaves out the device identifiers and sends uuid as "", and its sign
        // is computed with that empty uuid.
        Map<String, Object> compliance = ParameterMap.getInstance().getComplianceParameterMap();
        for (String key : new String[]{"imei", "imsi", "mac", "androidid", "oaid", "userip"}) {
            assertFalse(key, compliance.containsKey(key));
        }
        assertEquals("", compliance.get("uuid"));
        long complianceTs = Long.parseLong((String) compliance.get("ts"));
        assertEquals(GenerateSign.getSign(activity, complianceTs, "", "1001", "2001"), compliance.get("sign"));
    }

    @Test
    public void imsiIsTheSubscriberIdAndTotalMemoryIsNotCutToAnInt() throws Exception {
        initSdk();
        // READ_PHONE_STATE is granted first because TelephonyManager's id getters need it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        telephony.setDeviceId("device-id-1");
        telephony.setSubscriberId("subscriber-id-1");
        PhoneUtil phone = new PhoneUtil(activity);
        // getIMSI returns the subscriber id, not the device id, whether it is called with or
        // without a context.
        assertEquals("subscriber-id-1", phone.getIMSI());
        assertEquals("subscriber-id-1", phone.getIMSI(activity.getApplication()));

        // The first line of the host's /proc/meminfo is MemTotal in kB, and its second field times
        // 1024 gives the size in bytes as a long.
        String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
        long bytes = Long.parseLong(memTotal.split("\\s+")[1]) * 1024;
        // On a machine with 8388608 kB that is 8589934592 bytes, above Integer.MAX_VALUE
        // (2147483647). An int would wrap, and the formatted size would then differ.
        assertEquals(Formatter.formatFileSize(activity, bytes), phone.getTotalMemory());
    }

    @Test
    public void aCrashIsReportedThenHandedToThePreviousHandler() {
        initSdk();
        Throwable[] handedOn = new Throwable[1];
        // A recording handler is installed first, so it is the handler in place when
        // MyCrashHandler.init runs.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        MyCrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        assertSame(MyCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        RuntimeException crash = new IllegalStateException("boom in level 3");
        // The crash is fed straight to the installed handler on this thread rather than actually
        // thrown.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The very same Throwable must reach the previous handler.
        assertSame(crash, handedOn[0]);
        // The report is posted asynchronously. Its errmsg holds the exception text and the stack
        // trace, which names this test method.
        waitFor(() -> server.requests("extra/collerr").size() == 1, "crash report");
        JsonObject report = server.requests("extra/collerr").get(0);
        assertTrue(report.get("errmsg").getAsString().contains("IllegalStateException: boom in level 3"));
        assertTrue(report.get("errmsg").getAsString().contains("aCrashIsReportedThenHandedToThePreviousHandler"));
    }

    @Test
    public void infoBeanSignAndQualificationJson() throws Exception {
        Gson gson = new Gson();
        // getSign prefers the top-level sign. When that is "" it falls back to data's sign, and
        // when neither is present it returns "".
        assertEquals("top", gson.fromJson("{\"sign\":\"top\",\"data\":{\"sign\":\"inner\"}}", InfoBean.class).getSign());
        assertEquals("inner", gson.fromJson("{\"sign\":\"\",\"data\":{\"sign\":\"inner\"}}", InfoBean.class).getSign());
        assertEquals("", gson.fromJson("{\"code\":0}", InfoBean.class).getSign());

        // Nine constructor values serialise to nine JSON keys: the first lands under privaryurl
        // and the last under icp.
        YZXQualificationParams params = new YZXQualificationParams("p", "s", "o", "w", "u", "e", "l", "i", "c");
        JSONObject json = new JSONObject(params.toString());
        assertEquals(9, json.length());
        assertEquals("p", json.getString("privaryurl"));
        assertEquals("c", json.getString("icp"));
    }
}
