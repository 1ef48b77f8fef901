/*
 * Gives each Robolectric test a focused Activity, a PlatformServer that the JVM uses as its
 * plain-http proxy, and a test object that acts as every game listener. startGame runs before each
 * test: it starts the server, points the proxy properties at it, builds the activity, registers
 * the login, logout and switch-account listeners and drains the main looper. Every callback
 * appends a short tag to events, and await and waitFor poll that list, idling the looper between
 * polls, until a match arrives or about ten seconds pass. The proxy settings are JVM-wide system
 * properties, so each test's startGame or fakeServer call overwrites the previous ones.
 */
package com.lanlevio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanlevio.mfsdk.app.helper.MfSdkHelper;
import com.lanlevio.mfsdk.app.service.ExitListener;
import com.lanlevio.mfsdk.app.service.InitListener;
import com.lanlevio.mfsdk.app.service.LoginListener;
import com.lanlevio.mfsdk.app.service.LogoutListener;
import com.lanlevio.mfsdk.app.service.PayListener;
import com.lanlevio.mfsdk.app.service.RoleInfoListener;
import com.lanlevio.mfsdk.app.service.SwitchAccountListener;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.standin.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A focused game activity, the platform server stand-in as the HTTP proxy, and every game listener
 * recording into events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase implements ExitListener, InitListener, LoginListener, LogoutListener,
        PayListener, RoleInfoListener, SwitchAccountListener {
    /**
     * Copy-on-write because callbacks may add events while await is looping over the list; each
     * scan works on a snapshot, so a concurrent add cannot throw ConcurrentModificationException.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected final MfSdkHelper helper = MfSdkHelper.getInstance();
    protected PlatformServer server;
    protected ActivityController<Activity> controller;
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        // The server is started and set as proxy before the activity is built, so that any request
        // sent during setup already goes to it.
        server = new PlatformServer();
        server.useAsProxy();
        controller = Robolectric.buildActivity(Activity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        // Clears the token held by the YZXSDK instance so that a login from an earlier test in the
        // same JVM does not carry over.
        YZXSDK.getInstance().setNTToken(null);
        helper.loginListener(activity, this);
        helper.logoutListener(activity, this);
        helper.switchAccountListener(activity, this);
        // Runs the main-looper tasks posted by setup and by the listener registrations before the
        // test body starts.
        idle();
    }

    @After
    public void stopServer() {
        // Only the PlatformServer is stopped here; a server returned by fakeServer must be stopped
        // by the test that made it.
        server.stop();
    }

    protected void initSdk() {
        helper.init(activity, this);
        // Blocks until initSuccess; if the SDK reports initFail instead, nothing matches and the
        // test fails once waitFor gives up.
        await("initSuccess");
    }

    /**
     * A server in place of the stand-in that answers every request with this status and body.
     */
    protected static HttpServer fakeServer(int status, String body) throws IOException {
        // Port 0 lets the OS pick a free loopback port, which is read back below.
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fake.start();
        // Only the port is replaced: http.proxyHost keeps the loopback host set by useAsProxy, so
        // later requests reach this server instead of the PlatformServer.
        System.setProperty("http.proxyPort", String.valueOf(fake.getAddress().getPort()));
        return fake;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until an event starting with prefix arrives.
     */
    protected String await(String prefix) {
        // A one-slot array, because the lambda can only capture effectively final locals but must
        // hand back the match.
        String[] found = new String[1];
        waitFor(() -> {
            for (String event : events) {
                // Prefix match without a break, so the last match wins: with events loginFail:a
                // and loginFail:b, await("loginFail") returns "loginFail:b", and "pay" matches
                // paySuccess, payFail and payCancel alike.
                if (event.startsWith(prefix)) {
                    found[0] = event;
                }
            }
            return found[0] != null;
        }, "event " + prefix + " in " + events);
        return found[0];
    }

    protected static void waitFor(BooleanSupplier condition, String what) {
        // 1000 rounds of idle, check, then a 10 ms sleep: at least about 10 seconds before
        // failing. The check follows the idle so that work posted to the looper runs first, and
        // the sleep gives background threads time to post their results.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("No " + what);
    }

    /**
     * Each callback records a fixed tag, and those that carry data add ":" and the argument, so
     * await("loginSuccess") returns the whole "loginSuccess:<data>"; logoutSucess records "logout"
     * and onSucess records "switch".
     */
    @Override public void onSDKExit() { events.add("exit"); }
    @Override public void initSuccess() { events.add("initSuccess"); }
    @Override public void initFail() { events.add("initFail"); }
    @Override public void loginSuccess(String data) { events.add("loginSuccess:" + data); }
    @Override public void loginFail(String msg) { events.add("loginFail:" + msg); }
    @Override public void logoutSucess() { events.add("logout"); }
    @Override public void paySuccess(String msg) { events.add("paySuccess:" + msg); }
    @Override public void payFail(String msg) { events.add("payFail:" + msg); }
    @Override public void payCancel() { events.add("payCancel"); }
    @Override public void roleSuccess() { events.add("roleSuccess"); }
    @Override public void roleFail() { events.add("roleFail"); }
    @Override public void onSucess() { events.add("switch"); }
}
