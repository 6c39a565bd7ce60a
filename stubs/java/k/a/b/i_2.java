/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * A request, by its obfuscated name. Callers hold {@code Api.Get/Api.Post} results in an {@code i_2} and call
 * {@code a(key, value)} to add a parameter and {@code a(new f_2<X>() {...})} to send it (TeacherLiveHomePageActivity,
 * MultiTeacherTimetablePop, FamousTeacherLiveActivity, ForestItemFragment, RecordedLessonFragment).
 */
public interface i_2 {

    /** Adds a parameter (see {@link Request#addParam}). */
    i_2 a(String key, Object value);

    /** Sends the request; the callback is called back on the main thread. */
    <R> void a(ResponseCallback<R> callback);
}
