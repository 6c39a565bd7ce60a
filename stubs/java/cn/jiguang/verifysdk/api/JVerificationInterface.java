/*
 * Stand-in for JVerification, the carriers' one-tap sign-in service (not to be had here), written from the
 * app's calls. It signs nobody in: the app falls back to its own log-in.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
