/*
 * Drives the app through its splash screen with AppDriver against the server that AppTest
 * provides, and checks the protocol dialog shown on the first start. Tapping 同意 leads to
 * HomeActivity, and a second start skips the dialog. Tapping 不同意 keeps the splash, and a second
 * start shows the dialog again. A logged-in user still reaches home while the server is offline,
 * and the network error's retry fills the course list.
 */
package com.dorvovan.tiantian.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.login.activities.SplashActivity;

import org.junit.Test;

public class SplashActivityTest extends AppTest {

    @Test
    public void protocolDialogAgreedOnceThenHomeWithoutItAtTheNextStart() throws Exception {
        AppDriver app = new AppDriver().start();
        assertTrue(app.current() instanceof SplashActivity);
        // (?s) lets "." cross newlines, so this only needs a "-- on top: dialog" line followed by
        // a line holding tv_agr indented two spaces, meaning the topmost window is the dialog.
        assertTrue(app.screen(), app.screen().matches("(?s).*-- on top: dialog\n.*  tv_agr.*"));

        app.tap("同意");
        app.settle(5000);
        assertTrue(app.current() instanceof HomeActivity);
        assertTrue(app.screen().contains("llCourse"));

        // A fresh driver in the same test sees what the first start kept, so the agreement must
        // carry over.
        AppDriver again = new AppDriver().start();
        assertFalse(again.screen(), again.screen().contains("tv_agr"));
        again.settle(5000);
        assertTrue(again.current() instanceof HomeActivity);
    }

    @Test
    public void refusedProtocolStaysOnSplashAndAsksAgain() throws Exception {
        AppDriver app = new AppDriver().start();
        app.tap("不同意");
        app.settle(5000);
        assertTrue(app.current() instanceof SplashActivity);
        // Refusing closes the dialog without leaving the splash.
        assertFalse(app.screen().contains("tv_agr"));

        AppDriver again = new AppDriver().start();
        // The refusal is not kept, so the next start asks again.
        assertEquals(true, again.screen().contains("tv_agr"));
    }

    @Test
    public void aLoggedInUserGoesOnFromTheSplashWhenTheServerCannotBeReachedAndRetryFillsHome() throws Exception {
        new AppDriver().logIn("student1", "pass1234");
        AppDriver again;
        // The server goes offline before the start so the splash's requests fail, and finally puts
        // it back even if start throws.
        server.offline();
        try {
            again = new AppDriver().start();
            again.settle(5000);
        } finally {
            server.online();
        }
        assertTrue(again.screen(), again.current() instanceof HomeActivity);
        again.tap("tvBtn1");                    // the network error's retry, the server being back
        again.settle(5000);
        // Both course titles must appear, in this order.
        assertTrue(again.screen(), again.screen().matches("(?s).*\"如何读五线谱\".*\"五指练习入门\".*"));
    }
}
