/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/** A {@link ResponseCallback} under the name MultiBookingSettingsActivity uses (onSuccess / onError(HttpResponse)). */
public class JsonCallback<T> extends ResponseCallback<T> {
}
