/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * The callback by its obfuscated name: most screens pass {@code new f_2<X>() { onSuccess(a<X>) ... }} (some also
 * override onError(a<X>)); CommentListDialog passes one to ApplyDialog as an ApiCallback; ApiInterface takes
 * them as ResponseCallback.
 */
public class f_2<T> extends ApiCallback<T> {
}
