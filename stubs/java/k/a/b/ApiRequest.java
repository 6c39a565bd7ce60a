/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/** A request as ApplyDialog holds it: {@code param(key, value)}, then {@code send(callback)}. */
public interface ApiRequest {

    /** Adds a parameter (see {@link Request#addParam}). */
    ApiRequest param(String key, Object value);

    /** Sends the request; the callback is called back on the main thread. */
    <R> void send(ResponseCallback<R> callback);
}
