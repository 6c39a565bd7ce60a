/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * The response as MultiBookingSettingsActivity reads it: {@code body} (the parsed body) and {@code message}
 * (same as {@code b}).
 */
public class HttpResponse<T> extends ApiResponse<T> {

    public String message;
}
