/*
 * Stand-in for JVerification, the carriers' one-tap sign-in service (not to be had here), written from the
 * app's calls. It signs nobody in: checkVerifyEnable answers false, and loginAuth, if called anyway, answers
 * failure (code 6001, never 6000) on the main thread, so the app falls back to its own log-in.
 * setCustomUIWithConfig keeps the configs and shows nothing.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** JVerification's code for a failed login-token fetch. */
    public static final int CODE_LOGIN_FAILED = 6001;

    private static volatile JVerifyUIConfig sPortraitConfig;
    private static volatile JVerifyUIConfig sLandscapeConfig;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Whether one-tap sign-in can be used here: never. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** Keeps the page configs; no page is ever shown. */
    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
        sPortraitConfig = portraitConfig;
        sLandscapeConfig = landscapeConfig;
    }

    /** Answers failure (6001) to {@code listener} on the main thread; the auth page never opens. */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_FAILED,
                        "fetch loginToken failed: one-tap sign-in is not available", "");
            }
        });
    }
}
