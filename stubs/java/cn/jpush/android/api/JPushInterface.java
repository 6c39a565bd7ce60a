/*
 * Stand-in for the JPush SDK (a push service that cannot run here), written from the app's calls.
 * It delivers no messages; the registration id is made once on this device and kept.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    /** Intent extra: the notification's content (JPush's value). */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** Intent extra: the notification's title (JPush's value). */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registrationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registrationId", id).apply();
        }
        return id;
    }

    /** Activity paused (JPush's statistics): nothing is counted. */
    public static void onPause(Context context) {
    }

    /** Activity resumed (JPush's statistics): nothing is counted. */
    public static void onResume(Context context) {
    }
}
