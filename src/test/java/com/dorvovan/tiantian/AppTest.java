/*
 * Runs the app under Robolectric against one shared stub server, which is kept in a static field
 * and whose port is published as a system property before any test starts the app. Before every
 * test, a default uncaught-exception handler records a throwable from any thread. After every
 * test, the app's screens are closed, kept works are cleared, and any recorded throwable is thrown
 * so the test fails. The run helper lets a test drive one work directly, waiting on the main
 * looper for its stop state as the screens would.
 */
package com.dorvovan.tiantian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The app in Robolectric, its server address pointed at the stub server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    /**
     * Volatile because the handler writes it on the failing thread while the test thread reads it
     * in closeApp.
     */
    private static volatile Throwable uncaught;   // what ended one of the app's threads during the test

    @BeforeClass
    public static void startServer() {
        // Started only when no earlier class in this sandbox started it, so later classes reuse
        // the same instance.
        if (server == null) server = StubServer.start(0);
        // each of Robolectric's sandboxes (one a graphics mode) holds its own server: the app is pointed at this one's
        System.setProperty("tiantian.server", "http://127.0.0.1:" + server.port());
    }

    /** The app's crash reporter (Bugly) ends the whole test JVM on an exception in any thread: the test that runs fails with it instead. */
    @Before
    public void watchThreads() {
        uncaught = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            uncaught = e;
            e.printStackTrace();
        });
    }

    @After
    public void closeApp() {
        AppDriver.closeAll();
        BaseActivity.workArrayList.clear();   // the works kept for a retry die with the app's process
        // Thrown last, after the cleanup above, so a failing thread still leaves the next test
        // with no open screens and no kept works.
        if (uncaught != null) throw new AssertionError("a thread of the app ended with an exception", uncaught);
    }

    /** Runs a work as the screens do: on its worker, its end posted to the main thread. */
    protected static <W extends Work> W run(W work) {
        // A one-element array so the anonymous listener can set the flag that the loop reads.
        final boolean[] done = {false};
        WorkerResultListener listener = new WorkerResultListener() {
            @Override
            public void OnWorkState(Worker worker, Work w, State state) {
                // Only this work's stop ends the wait, even though other works on the same worker
                // report through this listener too.
                if (w == work && state == State.Stop) done[0] = true;
            }
        };
        Worker worker = work.getWorker();
        // The listener is called through a main-looper handler, so its calls arrive only when the
        // loop below idles that looper.
        worker.addListener(listener, new Handler(Looper.getMainLooper()));
        work.start();
        // Polls for at most 20 s: each round runs the main-looper tasks due within 10 ms, then
        // sleeps 10 ms of real time.
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { break; }
        }
        // Removed before the check, so a work that timed out leaves no listener behind on its
        // worker.
        worker.removeListener(listener);
        if (!done[0]) throw new AssertionError("work did not end: " + work);
        return work;
    }
}
