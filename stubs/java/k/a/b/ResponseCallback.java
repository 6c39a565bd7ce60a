/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

/**
 * The callback base. Callers make it with an anonymous subclass whose type argument is the body type
 * (e.g. {@code new f_2<MyEvents>() {...}}; the body is parsed into it), or plainly ({@code new ResponseCallback()}
 * in ApiInterface, {@code new f_2<>()}) when they do not look at the answer. Called on the main thread.
 *
 * <p>The library calls {@link #onSuccess(a)} when the server answered 2xx with a readable body, otherwise
 * {@link #onError(a)}; the one response object is every response view the callers use. Each overload passes on
 * to the next more general one, so a caller overrides whichever its code names:
 * onSuccess(a) (the f_2 callers) -> onSuccess(HttpResponse) (MultiBookingSettingsActivity) ->
 * onSuccess(ApiResponse) (BookingTeacherLiveActivity) -> onSuccess(Response) (MySettingsPageFragment);
 * onError(a) (ForestItemFragment, BuyFragment2) -> onError(HttpResponse) (MultiBookingSettingsActivity).
 * Callers' {@code super.onSuccess(response)} / {@code super.onError(response)} calls go on down the same chain.
 */
public class ResponseCallback<T> {

    public void onSuccess(a<T> response) {
        onSuccess((HttpResponse<T>) response);
    }

    public void onSuccess(HttpResponse<T> response) {
        onSuccess((ApiResponse<T>) response);
    }

    public void onSuccess(ApiResponse<T> response) {
        onSuccess((Response<T>) response);
    }

    public void onSuccess(Response<T> response) {
    }

    public void onError(a<T> response) {
        onError((HttpResponse<T>) response);
    }

    public void onError(HttpResponse<T> response) {
    }
}
