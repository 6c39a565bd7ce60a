/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/** The response as BookingTeacherLiveActivity reads it: {@code body} is the parsed body (same as {@code c}). */
public class ApiResponse<T> extends Response<T> {

    public T body;
}
