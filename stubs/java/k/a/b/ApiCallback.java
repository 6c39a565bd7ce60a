/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * A {@link ResponseCallback} under the name BookingTeacherLiveActivity (onSuccess(ApiResponse)),
 * MySettingsPageFragment (onSuccess(Response), passed where a ResponseCallback is asked) and ApplyDialog
 * (holds one raw, and is given an f_2) use.
 */
public class ApiCallback<T> extends ResponseCallback<T> {
}
