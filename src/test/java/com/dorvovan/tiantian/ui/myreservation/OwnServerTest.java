package com.dorvovan.tiantian.ui.myreservation;

import com.dorvovan.tiantian.AppTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** For tests that change what the server holds: a server of their own from the seed, the shared one restored after. */
public abstract class OwnServerTest extends AppTest {
    private static StubServer own;

    @BeforeClass
    public static void startOwnServer() {
        // start is given 0, so the address is read back from port() rather than fixed.
        own = StubServer.start(0);
        System.setProperty("tiantian.server", "http://127.0.0.1:" + own.port());
    }

    @AfterClass
    public static void restoreServer() {
        own.stop();
        // server is the shared one from AppTest. Without pointing the property back, later classes
        // would call a stopped server.
        System.setProperty("tiantian.server", "http://127.0.0.1:" + server.port());
    }
}
