/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * Makes requests. Caller: com.alveto.net.Api (Get and Post), which holds the results as Request, casts them to
 * GetRequest / PostRequest and returns them as Request.
 */
public class Http {

    /** A GET: its params go in the query string. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** A POST: its params go in a form body (application/x-www-form-urlencoded). */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
