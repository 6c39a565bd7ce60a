/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * The response by its obfuscated name, as the f_2 callers' {@code onSuccess(a<X>)} / {@code onError(a<X>)}
 * receive it ({@code a} status, {@code b} message, {@code c} parsed body). The library makes only this class,
 * so the one object is also the HttpResponse, ApiResponse and Response the other callers receive.
 */
public class a<T> extends HttpResponse<T> {
}
