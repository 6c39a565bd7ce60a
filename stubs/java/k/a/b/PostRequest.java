/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * A POST request: params go in a form body (application/x-www-form-urlencoded). Made by {@link Http#post};
 * com.alveto.net.Api casts to it ({@code addParam}) and returns it as a Request. MultiBookingSettingsActivity
 * holds one as {@code PostRequest<T>}: {@code put(key, value)}, then {@code request(new JsonCallback<T>() {...})}.
 */
public class PostRequest<T> extends Request {

    public PostRequest(String url) {
        super("POST", url);
    }

    /** Adds a parameter (see {@link Request#addParam}). */
    public PostRequest<T> put(String key, Object value) {
        addParam(key, value);
        return this;
    }

    /** Sends the request; the callback is called back on the main thread. */
    public void request(ResponseCallback<T> callback) {
        enqueue(callback);
    }
}
