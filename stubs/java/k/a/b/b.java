/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

/**
 * The library's entry point (settings and downloads).
 * Callers: BaseApplication.onCreate and IntroActivity call {@link #a(String, Gson)} with the API base URL;
 * VideoClassActivity and RecordedLessonFragment call {@code b.a(url).a(okhttp3.Callback)} to download a file.
 */
public class b {

    private static volatile String baseUrl;
    private static volatile Gson gson = new Gson();
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sets the base URL that relative request paths (e.g. "shortBlog/user") are resolved against, and the Gson
     * used to read response bodies ({@code null}: a plain {@code new Gson()}).
     */
    public static void a(String url, Gson convert) {
        baseUrl = url;
        gson = convert != null ? convert : new Gson();
    }

    /** A GET of {@code url} (absolute, or relative to the base URL) with no parameters: used for downloads. */
    public static GetRequest a(String url) {
        return new GetRequest(url);
    }

    static String baseUrl() {
        return baseUrl;
    }

    static Gson gson() {
        return gson;
    }

    static OkHttpClient client() {
        return client;
    }

    /**
     * Runs {@code r} on the Android main thread. Where there is no main Looper at all (a plain JVM, not Android
     * nor Robolectric), it runs on the thread that got the answer (OkHttp's) instead.
     */
    static void onMainThread(Runnable r) {
        Handler h = null;
        try {
            Looper main = Looper.getMainLooper();
            if (main != null) {
                h = new Handler(main);
            }
        } catch (Throwable ignored) {
            h = null;
        }
        if (h != null) {
            h.post(r);
        } else {
            r.run();
        }
    }
}
