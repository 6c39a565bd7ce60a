/*
 * Stand-in for the app's small HTTP helper library (k.a.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use.
 */
package k.a.a.b;

import android.app.Application;

/**
 * Holds the running Application. Caller: com.alveto.utils.PixUtils ({@code AppHolder.get().getResources()}).
 * Found through the framework, without the app's classes: ActivityThread.currentApplication(), then
 * AppGlobals.getInitialApplication() (both hidden APIs, so by reflection; Robolectric answers both).
 */
public final class AppHolder {

    private AppHolder() {
    }

    public static Application get() {
        Application app = call("android.app.ActivityThread", "currentApplication");
        if (app == null) {
            app = call("android.app.AppGlobals", "getInitialApplication");
        }
        if (app == null) {
            throw new IllegalStateException("AppHolder.get(): no Application is running");
        }
        return app;
    }

    private static Application call(String className, String method) {
        try {
            Object o = Class.forName(className).getMethod(method).invoke(null);
            return o instanceof Application ? (Application) o : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
