/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * A finished request as its callback sees it. Fields by their obfuscated names, as the callers read them:
 * {@code a} the status (true when the server answered 2xx with a readable body whose "success" field, if it has
 * one, is not false), {@code b} the message (the body's "message" when it has one, otherwise the HTTP or
 * transport error), {@code c} the body parsed into the callback's type argument (null when nothing could be
 * read). MySettingsPageFragment reads {@code c}; the f_2 callers read {@code a}, {@code b}, {@code c} through {@link a}.
 */
public class Response<T> {

    public boolean a;
    public String b;
    public T c;
}
