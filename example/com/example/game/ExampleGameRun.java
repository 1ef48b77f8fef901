package com.example.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlevio.standin.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs GameActivity under Robolectric against the platform server stand-in, reached as the HTTP
 * proxy, until the game has exited.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    @Test
    public void playTheGame() throws Exception {
        PlatformServer server = new PlatformServer();
        server.useAsProxy();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // GameActivity logs in only once it has window focus, so the test grants focus by hand
        // after setup.
        game.windowFocusChanged(true);
        for (int i = 0; i < 1000 && !game.get().exited; i++) {
            // RequestManager posts every reply to the main looper, so SDK callbacks run only when
            // this idle drains it; the sleep gives worker threads time for their HTTP calls, at
            // most 1000 rounds of 10 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop();
        assertTrue("The game did not reach exit", game.get().exited);
    }
}
