/*
 * Checks what application start sets up under Robolectric, then that the game's init reaches the
 * server with the configured channel id.
 */
package com.lanlevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanlevio.platfrom.core.YZXCoreApplication;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.crash.MyCrashHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends SdkTestBase {

    @Test
    public void appStartsAndTheGameInitialisesTheSdk() {
        // The application Robolectric created must be YZXCoreApplication, and by now it has
        // installed MyCrashHandler and left the OAID empty.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YZXCoreApplication);
        assertEquals("", YZXOaid.getInstance().getOaid());
        assertSame(MyCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        initSdk();
        // The first comm/init/ request carries channelid 1001, the same id ParameterMap puts into
        // the common parameters.
        assertEquals("1001", server.requests("comm/init/").get(0).get("channelid").getAsString());
    }
}
