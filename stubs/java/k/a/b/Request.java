/*
 * Stand-in for the app's small HTTP helper library (k.a.b, not served anywhere), written from its
 * callers in src/main/java: only the classes and members they use. Real HTTP through OkHttp 3.14.9,
 * JSON through Gson; callbacks come back on the Android main thread.
 */
package k.a.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

/**
 * One HTTP request: a method, a URL (absolute, or relative to the base URL set by {@link b#a(String, com.google.gson.Gson)}),
 * parameters and headers. com.alveto.net.Api returns one from Get/Post ({@link GetRequest} / {@link PostRequest}
 * underneath), and callers hold it as a Request (ApiInterface), an {@link i_2} or an {@link ApiRequest}.
 *
 * <p>Parameters: a GET sends them as query parameters, a POST as a form body. A later value for the same key
 * replaces the earlier one; a {@code null} value removes the key. The header-like names that the app's own
 * protocol layer (ProtocolMgr) sends as HTTP headers -- Application, Language, Service-key, amCode, uIdx, diIdx,
 * Authorization -- are sent as HTTP headers as well: the first non-empty value set under such a name (the one
 * Api.Get/Api.Post put in first, i.e. the signed-in user's) becomes the header, while the parameter keeps the
 * last value (so {@code getBlogFindUser} asks for another user's uIdx as a parameter, the header still names the
 * signed-in user).
 */
public abstract class Request implements i_2, ApiRequest {

    private static final Set<String> HEADER_NAMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "Application", "Language", "Service-key", "amCode", "uIdx", "diIdx", "Authorization")));

    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    // ---- parameters (Api, ApiInterface: addParam; i_2 callers: a; ApplyDialog: param)

    /** Adds a parameter; see the class comment for how header-like names are also sent as headers. */
    public Request addParam(String key, Object value) {
        if (key == null) {
            return this;
        }
        if (value == null) {
            params.remove(key);
            return this;
        }
        String s = String.valueOf(value);
        params.put(key, s);
        if (HEADER_NAMES.contains(key) && !s.isEmpty() && !headers.containsKey(key) && isHeaderSafe(s)) {
            headers.put(key, s);
        }
        return this;
    }

    @Override
    public Request a(String key, Object value) {
        return addParam(key, value);
    }

    @Override
    public Request param(String key, Object value) {
        return addParam(key, value);
    }

    // ---- sending (i_2 callers: a(f_2); ApiInterface, BookingTeacherLiveActivity, ApplyDialog: send;
    //      VideoClassActivity, RecordedLessonFragment: a(okhttp3.Callback))

    @Override
    public <R> void a(ResponseCallback<R> callback) {
        enqueue(callback);
    }

    @Override
    public <R> void send(ResponseCallback<R> callback) {
        enqueue(callback);
    }

    /**
     * Sends the request and hands OkHttp's own response to {@code callback}, on OkHttp's thread, without reading
     * it (the download callers save the body to a file).
     */
    public void a(Callback callback) {
        okhttp3.Request built;
        try {
            built = build();
        } catch (RuntimeException e) {
            callback.onFailure(null, new IOException(e.getMessage(), e));
            return;
        }
        b.client().newCall(built).enqueue(callback);
    }

    // ---- the work

    private okhttp3.Request build() {
        HttpUrl parsed = resolve(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) URL: " + url + " (base URL " + b.baseUrl() + ")");
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder u = parsed.newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                u.addQueryParameter(p.getKey(), p.getValue());
            }
            builder.url(u.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            builder.url(parsed).method(method, form.build());
        }
        return builder.build();
    }

    private static HttpUrl resolve(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String base = b.baseUrl();
        HttpUrl baseUrl = base != null ? HttpUrl.parse(base) : null;
        if (baseUrl == null) {
            return null;
        }
        String path = url;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return baseUrl.resolve(path);
    }

    private static boolean isHeaderSafe(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c < 0x20 && c != '\t') || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    <R> void enqueue(final ResponseCallback<R> callback) {
        final ResponseCallback<R> cb = callback != null ? callback : new ResponseCallback<R>();
        final okhttp3.Request built;
        try {
            built = build();
        } catch (RuntimeException e) {
            deliver(cb, false, failure(cb, e.getMessage(), null));
            return;
        }
        b.client().newCall(built).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(cb, false, failure(cb, String.valueOf(e), null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    deliver(cb, false, failure(cb, String.valueOf(e), null));
                    return;
                }
                Type type = bodyType(cb);
                a<R> result = new a<>();
                JsonElement tree = null;
                try {
                    tree = JsonParser.parseString(text);
                } catch (RuntimeException notJson) {
                    tree = null;
                }
                boolean parsed;
                try {
                    result.c = convert(text, type);
                    parsed = true;
                } catch (Exception e) {
                    parsed = false;
                    result.b = "cannot read the response as " + type.getTypeName() + ": " + e;
                }
                result.body = result.c;
                Boolean bodySuccess = null;
                String bodyMessage = null;
                if (tree != null && tree.isJsonObject()) {
                    JsonObject o = tree.getAsJsonObject();
                    JsonElement s = o.get("success");
                    if (s != null && s.isJsonPrimitive() && s.getAsJsonPrimitive().isBoolean()) {
                        bodySuccess = s.getAsBoolean();
                    }
                    JsonElement m = o.get("message");
                    if (m != null && m.isJsonPrimitive()) {
                        bodyMessage = m.getAsString();
                    }
                }
                boolean ok = response.isSuccessful() && parsed;
                result.a = ok && !Boolean.FALSE.equals(bodySuccess);
                if (bodyMessage != null) {
                    result.b = bodyMessage;
                } else if (result.b == null) {
                    result.b = ok ? response.message() : "HTTP " + response.code() + " " + response.message();
                }
                result.message = result.b;
                deliver(cb, ok, result);
            }
        });
    }

    private static <R> a<R> failure(ResponseCallback<R> cb, String message, R body) {
        a<R> r = new a<>();
        r.a = false;
        r.b = message;
        r.message = message;
        r.c = body;
        r.body = body;
        return r;
    }

    private static <R> void deliver(final ResponseCallback<R> cb, final boolean success, final a<R> result) {
        b.onMainThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    cb.onSuccess(result);
                } else {
                    cb.onError(result);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <R> R convert(String text, Type type) throws Exception {
        if (type == String.class) {
            return (R) text;
        }
        if (type == JSONObject.class) {
            return (R) new JSONObject(text);
        }
        return (R) b.gson().fromJson(text, type);
    }

    /**
     * The body type: the type argument of the callback's class, e.g. {@code MyEvents} for
     * {@code new f_2<MyEvents>() {...}} (read with getGenericSuperclass, walking up to ResponseCallback).
     * A callback made without one ({@code new f_2<>()}, {@code new ResponseCallback()}) gets Object.
     */
    static Type bodyType(ResponseCallback<?> cb) {
        for (Class<?> c = cb.getClass(); c != null && c != ResponseCallback.class && c != Object.class; c = c.getSuperclass()) {
            Type g = c.getGenericSuperclass();
            if (g instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
        }
        return Object.class;
    }
}
