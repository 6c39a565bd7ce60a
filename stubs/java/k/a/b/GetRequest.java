/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/** A GET request: params go in the query string. Made by {@link Http#get} and {@link b#a(String)}; Api casts to it. */
public class GetRequest extends Request {

    public GetRequest(String url) {
        super("GET", url);
    }
}
