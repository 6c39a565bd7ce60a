/*
 * Stand-in for the TianTian backend, for the start command and tests: keeps its data in memory,
 * seeded from seed.json.
 *
 * A JDK HttpServer on 127.0.0.1 only, behind LenientFront, speaking the app's protocol
 * (framework/protocol/ProtocolMgr): paths are "/v2/" + a Req's getApiPath(); POST/PUT/DELETE carry
 * form-urlencoded parameters, GET carries them in the query, not url-encoded by the app (LenientFront escapes
 * what the HttpServer would refuse, decode() takes it back). The user is known by the Authorization header
 * (the accessToken handed out at log-in), else by the uIdx header. Every answer is HTTP 200 with the envelope
 * {"success", "message", "errorCode", "data"}, "data" having the field names of the Res class that the Req
 * names; a refusal is success=false with a message. Unknown paths answer 404, a known path asked with
 * another method 405. A route ending in "/*" takes the path's further segments as Request.rest.
 * Times that the Res classes carry as "yyyy-MM-dd HH:mm:ss" (lessons, notices, posts) are in UTC.
 * SMS codes are not sent anywhere: each is printed as "SMS to <phone>: <code>" and kept for smsCode(phone).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    // Error codes. The app itself tests two of them: 13000 (IntroActivity: no account, go to sign-up)
    // and 13035 (LoginTab3Fragment: several accounts on this phone, let the user pick one).
    static final int ERR_NO_ACCOUNT = 13000;
    static final int ERR_WRONG_PASSWORD = 13001;
    static final int ERR_SMS_CODE = 13010;
    static final int ERR_TAKEN = 13020;
    static final int ERR_MANY_ACCOUNTS = 13035;
    static final int ERR_BAD_REQUEST = 10400;
    static final int ERR_NOT_LOGGED_IN = 10401;

    static final int MAX_ACCOUNTS_PER_PHONE = 3;     // PopupSignupSelect offers a new account below 3
    static final long SMS_VALID_MILLIS = 10 * 60 * 1000L;

    // Student fields of GetLoginIdRes / GetLoginPhoneRes / GetLoginPhonecertRes.student
    static final String[] LOGIN_STUDENT_FIELDS = {"sIdx", "uIdx", "smCode", "smaIdx", "placeMap", "placeAddress",
            "placeName", "sGrade", "sLevel", "isVisitor", "sFinalDoneTIdx", "sFinalDoneRIdx", "hasSign",
            "sAssignCount", "sAssignCancelCount", "sRating", "sLessonCount", "sRatingCount", "sRatingSum",
            "leftDays", "matchTime", "sUse", "sPayAmount", "sCurrentCourse", "sLessonExp", "sPayCount",
            "sGradeExamType", "sHasGradeExam"};
    // Student fields of GetAccessTokenRes.student / GetUserMeRes.student
    static final String[] STUDENT_FIELDS = {"sIdx", "uIdx", "smCode", "sCurrentCourse", "sPayAmount", "sPayCount",
            "sGrade", "sGradeExamType", "sLevel", "sLessonCount", "sRating", "sRatingSum", "sRatingCount",
            "sFinalDoneTIdx", "sFinalDoneRIdx", "sLessonExp", "sAssignCount", "sAssignCancelCount",
            "sHasGradeExam", "sUse"};
    // GetJoinVerifyTokenRes.user / GetLoginPhonecertRes.user
    static final String[] USER_BRIEF_FIELDS = {"uId", "uIdx", "uName"};

    /** One path's work: reads the request, answers "data" (an object, or an array where the Res has a list) or throws a Refusal. */
    interface Handler {
        JsonElement handle(Request r) throws Refusal;
    }

    static final class Route {
        final String method;
        final Handler handler;
        Route(String method, Handler handler) { this.method = method; this.handler = handler; }
    }

    static final class Request {
        final Map<String, String> params;
        final Map<String, String> headers;   // lower-case names
        List<String> rest = new ArrayList<>(); // the path's segments after a "/*" route's prefix
        String body = "";                      // a JSON body as it came (form bodies are in params)
        Request(Map<String, String> params, Map<String, String> headers) {
            this.params = params;
            this.headers = headers;
        }
        /** The parameter, trimmed; "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
        String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v.trim();
        }
    }

    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int errorCode;
        final JsonObject data;
        Refusal(int errorCode, String message) { this(errorCode, message, null); }
        Refusal(int errorCode, String message, JsonObject data) {
            super(message);
            this.errorCode = errorCode;
            this.data = data;
        }
    }

    /** A user account: "user" has exactly the fields of GetUserMeRes.user. */
    static final class Account {
        JsonObject user;
        String password;
        List<JsonObject> students = new ArrayList<>();
        JsonObject memberInfo;                  // null: no VIP membership
        String uIdx() { return str(user, "uIdx"); }
        String uId() { return str(user, "uId"); }
        String phone() { return str(user, "uPhone"); }
    }

    static final class Session {
        String atIdx, uIdx, accessToken, refreshToken;
    }

    static final class Sms {
        String sslIdx, phone, code, secret;
        long sentAt;
        boolean verified;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();

    private final JsonObject seed;
    private final Map<String, JsonObject> academies = new LinkedHashMap<>();   // amCode -> academyMaster
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> devices = new HashMap<>();             // diDeviceId -> diIdx
    private final Map<String, JsonObject> deviceInfo = new HashMap<>();       // diIdx -> what the app sent
    private final Map<String, Session> sessionsByAtIdx = new HashMap<>();
    private final Map<String, Session> sessionsByToken = new HashMap<>();
    private final Map<String, Sms> smsBySslIdx = new HashMap<>();
    private final Map<String, Sms> lastSmsByPhone = new HashMap<>();
    private int lastIdx = 1000;

    private final Map<String, JsonObject> teachers = new LinkedHashMap<>();      // tIdx -> teacher
    private final List<JsonObject> reservations = new ArrayList<>();             // lessons, with their "videos"
    private final Map<String, List<JsonObject>> inventories = new HashMap<>();   // sIdx -> lessons in stock
    private final Map<String, JsonObject> forestUsers = new LinkedHashMap<>();   // uIdx -> author who is no account
    private final Map<String, Set<String>> follows = new HashMap<>();            // uIdx -> uIdx it follows
    private final List<JsonObject> posts = new ArrayList<>();                    // forest short blogs
    private final Map<String, Set<String>> likes = new HashMap<>();              // sbIdx -> uIdx of known likers
    private final Map<String, Set<String>> collects = new HashMap<>();           // sbIdx -> uIdx of known collectors
    private final List<JsonObject> orders = new ArrayList<>();                   // product orders (Order), with "uIdx" and "prStatus"
    private final List<JsonObject> academyOrders = new ArrayList<>();            // academy product orders, to be paid to the academy
    private final List<JsonObject> teacherLikes = new ArrayList<>();             // liked teachers {ltIdx, sIdx, tIdx, ltDtRegist}
    private final List<JsonObject> masterComments = new ArrayList<>();           // masters' reviews asked {rIdx, uIdx, rcStatus, ...}
    private final List<JsonObject> liveApplies = new ArrayList<>();              // three-people lives applied for {bnIdx, uIdx}
    private final List<JsonObject> liveQuestions = new ArrayList<>();            // questions for a live's interaction {bnIdx, uIdx, liqContent, liqStatus}
    private final Map<String, Set<String>> liveViewers = new HashMap<>();        // bnIdx -> uIdx in the live room
    private final Map<String, String> liveMicrophones = new HashMap<>();         // bnIdx -> uIdx speaking with the teacher
    private final List<JsonObject> liveMessages = new ArrayList<>();             // questions and emojis sent in a live room {bnIdx, uIdx, lmMessage | emoji}
    private final List<JsonObject> classLogs = new ArrayList<>();                // a lesson's room log {rIdx, uIdx, rlType, rlMessage, rlRoomId}
    private final List<JsonObject> paintings = new ArrayList<>();                // marks on a lesson's score or whiteboard {rpIdx, rIdx, uIdx, rpType, rpSeq, rpContent}

    private HttpServer http;
    private LenientFront front;
    private ExecutorService executor;

    private StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the classpath");
        seed = resolveDates(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("academies")) {
            academies.put(str(e.getAsJsonObject(), "amCode"), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.user = o.getAsJsonObject("user").deepCopy();
            a.password = str(o, "password");
            for (JsonElement s : o.getAsJsonArray("students")) a.students.add(s.getAsJsonObject().deepCopy());
            if (o.has("memberInfo")) a.memberInfo = o.getAsJsonObject("memberInfo").deepCopy();
            accounts.add(a);
        }
        for (JsonElement e : seed.getAsJsonArray("teachers")) teachers.put(str(e.getAsJsonObject(), "tIdx"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("reservations")) reservations.add(e.getAsJsonObject().deepCopy());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("inventories").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement i : e.getValue().getAsJsonArray()) list.add(i.getAsJsonObject().deepCopy());
            inventories.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("forestUsers")) forestUsers.put(str(e.getAsJsonObject(), "uIdx"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonArray pair = e.getAsJsonArray();
            follows.computeIfAbsent(pair.get(0).getAsString(), k -> new HashSet<>()).add(pair.get(1).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            likes.put(str(p, "sbIdx"), strings(p.remove("likedBy")));
            collects.put(str(p, "sbIdx"), strings(p.remove("collectedBy")));
            posts.add(p);
        }

        for (JsonElement e : seed.getAsJsonArray("teacherLikes")) teacherLikes.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("masterComments")) masterComments.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("liveQuestions")) liveQuestions.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("paintings")) paintings.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("multiLessons")) reservations.add(e.getAsJsonObject().deepCopy());

        routes.put("/v2/apps/device", new Route("POST", this::device));
        routes.put("/v2/apps/getVersion", new Route("POST", this::appVersion));
        routes.put("/v2/auth/login/getToken", new Route("POST", this::accessToken));
        routes.put("/v2/auth/regist/student", new Route("POST", this::registStudent));
        routes.put("/v2/auth/login/id", new Route("POST", this::loginId));
        routes.put("/v2/auth/login/phone", new Route("POST", this::loginPhone));
        routes.put("/v2/auth/login/phonecert", new Route("POST", this::loginPhonecert));
        routes.put("/v2/auth/revoke", new Route("PUT", this::logOut));
        routes.put("/v2/auth/regist/visitor", new Route("POST", this::registVisitor));
        routes.put("/v2/auth/changePassword", new Route("POST", this::changePassword));
        routes.put("/v2/sms/requestToken", new Route("POST", this::requestToken));
        routes.put("/v2/sms/requestTokenForUpdate", new Route("POST", this::requestTokenForUpdate));
        routes.put("/v2/sms/verifyToken", new Route("POST", this::verifyToken));
        routes.put("/v2/sms/joinVerifyToken", new Route("POST", this::joinVerifyToken));
        routes.put("/v2/code/code", new Route("GET", this::codeList));
        routes.put("/v2/code/address/cn", new Route("GET", this::codeAddress));
        routes.put("/v2/user/me", new Route("GET", this::userMe));
        routes.put("/v2/board/emoji", new Route("GET", this::emoji));
        routes.put("/v2/board/notice", new Route("GET", this::notice));
        routes.put("/v2/board/noticeList", new Route("GET", this::noticeList));
        routes.put("/v2/board/video", new Route("GET", this::video));
        routes.put("/v2/reservation/myList", new Route("GET", this::myList));
        routes.put("/v2/reservation/class", new Route("GET", this::findClass));
        routes.put("/v2/reservation/classStatus", new Route("GET", this::classStatus));
        routes.put("/v2/reservation/multiInventory", new Route("GET", this::multiInventory));
        routes.put("/adm/historyVideo/historyVideo/getUrlList/*", new Route("GET", this::lessonVideos));
        routes.put("/v2/shortBlog/index", new Route("POST", this::blogIndex));
        routes.put("/v2/shortBlog/myCollect/*", new Route("GET", this::myCollect));
        routes.put("/v2/shortBlog/myFavorite/*", new Route("GET", this::myFavorite));
        routes.put("/v2/shortBlog/user", new Route("GET", this::blogUser));
        routes.put("/v2/shortBlog/rankingList", new Route("GET", this::rankingList));
        // buying
        routes.put("/v2/product/classList", new Route("GET", this::classList));
        routes.put("/v2/product/academyProducts/*", new Route("GET", this::academyProducts));
        routes.put("/v2/order/buyparam", new Route("POST", this::orderBuy));
        routes.put("/v2/order/verifySign/10002", new Route("POST", this::verifyAlipay));
        routes.put("/v2/order/verifyOrder/*", new Route("GET", this::verifyOrder));
        routes.put("/v2/order/academyOrder", new Route("POST", this::academyOrder));
        routes.put("/v2/class/addHistory", new Route("GET", this::addHistory));
        // my teachers, master reviews, teachers' lives and live classes
        routes.put("GET /v2/teacher/likeTeacher", new Route("GET", this::likedTeachers));
        routes.put("DELETE /v2/teacher/likeTeacher", new Route("DELETE", this::unlikeTeacher));
        routes.put("/v2/reservation/myReservationHistory/*", new Route("GET", this::reviewHistory));
        routes.put("/v2/teacher/reviewMasters/*", new Route("GET", this::reviewMasters));
        routes.put("/v2/reservation/comment", new Route("POST", this::applyMasterReview));
        routes.put("/v2/board/threeLives", new Route("GET", this::threeLives));
        routes.put("/v2/board/threeLivesApply", new Route("POST", this::applyThreeLive));
        routes.put("/v2/shortBlog/interact", new Route("GET", this::teacherLive));
        routes.put("/v2/shortBlog/interactQuestions/*", new Route("GET", this::interactQuestions));
        routes.put("POST /v2/shortBlog/interactQuestions", new Route("POST", this::askInteractQuestion));
        routes.put("/v2/board/userSig", new Route("GET", this::userSig));
        routes.put("/v2/board/notice/*", new Route("GET", this::liveDetail));
        routes.put("/v2/board/live/user", new Route("POST", this::liveUser));
        routes.put("/v2/board/live/question", new Route("POST", this::liveQuestion));
        routes.put("/v2/board/live/lock/*", new Route("GET", this::liveLock));
        routes.put("/v2/board/live/release/*", new Route("GET", this::liveRelease));
        routes.put("POST /v2/board/emoji", new Route("POST", this::liveEmoji));
        routes.put("/v2/board/mutipleExit", new Route("POST", this::liveRelease));
        routes.put("/v2/reservation/classLog/*", new Route("POST", this::classLog));
        routes.put("/v2/score/image/*", new Route("GET", this::scorePages));
        routes.put("GET /v2/reservation/painting/*", new Route("GET", this::paintings));
        routes.put("POST /v2/reservation/painting/*", new Route("POST", this::addPainting));
    }

    // ---------------------------------------------------------------- public API

    /** Starts a server on 127.0.0.1:port (0 = any free port), with fresh data from seed.json. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        try {
            // the HttpServer listens on a loopback port of its own; the app comes in through LenientFront
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.setExecutor(s.executor);
            s.http.createContext("/", s::exchange);
            s.http.start();
            s.front = new LenientFront(port, s.http.getAddress().getPort(), s.executor);
        } catch (IOException e) {
            if (s.http != null) s.http.stop(0);
            s.executor.shutdownNow();
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        return s;
    }

    public int port() {
        return front.port();
    }

    public void stop() {
        front.close();
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last code "sent" to that phone, or null. */
    public synchronized String smsCode(String phone) {
        Sms sms = lastSmsByPhone.get(phone);
        return sms == null ? null : sms.code;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.out.println("TianTian stub server listening on http://127.0.0.1:" + s.port() + "/v2/");
        new CountDownLatch(1).await();   // until killed
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Route route = routes.getOrDefault(ex.getRequestMethod() + " " + path, routes.get(path));
            List<String> rest = new ArrayList<>();
            for (String p = path; route == null && p.lastIndexOf('/') > 0; route = routes.getOrDefault(ex.getRequestMethod() + " " + p + "/*", routes.get(p + "/*"))) {
                rest.add(0, decode(p.substring(p.lastIndexOf('/') + 1), false));
                p = p.substring(0, p.lastIndexOf('/'));
            }
            if (route == null) {
                send(ex, 404, "text/plain", "404 Not Found: " + path);
                return;
            }
            if (!route.method.equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().add("Allow", route.method);
                send(ex, 405, "text/plain", "405 Method Not Allowed: use " + route.method + " for " + path);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseParams(ex.getRequestURI().getRawQuery(), false, params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean json = type != null && type.startsWith("application/json");
            if (!json) parseParams(new String(body, StandardCharsets.ISO_8859_1), true, params);
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }

            JsonObject envelope = new JsonObject();
            synchronized (this) {
                try {
                    Request request = new Request(params, headers);
                    request.rest = rest;
                    if (json) request.body = new String(body, StandardCharsets.UTF_8);
                    JsonElement data = route.handler.handle(request);
                    envelope.addProperty("success", true);
                    envelope.addProperty("message", "success");
                    envelope.addProperty("errorCode", 0);
                    envelope.add("data", data == null ? new JsonObject() : data);
                } catch (Refusal r) {
                    envelope.addProperty("success", false);
                    envelope.addProperty("message", r.getMessage());
                    envelope.addProperty("errorCode", r.errorCode);
                    if (r.data != null) envelope.add("data", r.data);
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(envelope));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "500 " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=b&c=d into params. Form bodies are url-encoded ('+' is a space); the app's GET query is not. */
    static void parseParams(String s, boolean plusIsSpace, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    /** Lenient percent-decoding: valid %XX become bytes, anything else stays as it came; bytes read as UTF-8. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else if (c <= 0xFF) {
                out.write(c);            // raw bytes (the request line and body are read as ISO-8859-1)
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- handlers: apps

    /** POST apps/device (GetDeviceReq -> GetDeviceRes): registers the device, hands back its diIdx. */
    private JsonObject device(Request r) {
        String deviceId = r.p("diDeviceId");
        String diIdx = deviceId.isEmpty() ? null : devices.get(deviceId);
        if (diIdx == null) {
            diIdx = nextIdx();
            if (!deviceId.isEmpty()) devices.put(deviceId, diIdx);
        }
        JsonObject info = new JsonObject();
        r.params.forEach(info::addProperty);
        deviceInfo.put(diIdx, info);
        JsonObject data = new JsonObject();
        data.addProperty("diIdx", diIdx);
        return data;
    }

    /** POST apps/getVersion (GetAppVersionReq -> GetAppVersionRes): minVersion, maxVersion, downloadUrl, description. */
    private JsonObject appVersion(Request r) throws Refusal {
        String os = r.p("diOs").isEmpty() ? "ANDROID" : r.p("diOs").toUpperCase();
        JsonObject versions = seed.getAsJsonObject("appVersions");
        if (!versions.has(os)) throw new Refusal(ERR_BAD_REQUEST, "不支持的系统: " + os);
        return versions.getAsJsonObject(os).deepCopy();
    }

    // ---------------------------------------------------------------- handlers: auth

    /** POST auth/regist/student (GetRegistStudentReq -> GetRegistStudentRes, empty data). */
    private JsonObject registStudent(Request r) throws Refusal {
        String phone = r.p("uPhone"), password = r.params.getOrDefault("uPassword", ""), name = r.p("uName");
        String uId = r.p("uId"), amCode = r.p("amCode");
        if (!phone.matches("\\+?[0-9]{5,15}")) throw new Refusal(ERR_BAD_REQUEST, "请输入正确的手机号");
        if (password.length() < 6) throw new Refusal(ERR_BAD_REQUEST, "密码至少需要6位");
        if (name.isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "请输入姓名");
        if (!uId.isEmpty() && findById(uId) != null) throw new Refusal(ERR_TAKEN, "该账号ID已被使用: " + uId);
        if (accountsWithPhone(phone).size() >= MAX_ACCOUNTS_PER_PHONE) {
            throw new Refusal(ERR_TAKEN, "该手机号注册的账号已达上限");
        }
        if (amCode.isEmpty()) amCode = academies.keySet().iterator().next();
        JsonObject academy = academies.get(amCode);
        if (academy == null) throw new Refusal(ERR_BAD_REQUEST, "门店不存在: " + amCode);

        Account a = new Account();
        a.password = password;
        a.user = seed.getAsJsonObject("newUser").deepCopy();
        a.user.addProperty("uIdx", nextIdx());
        a.user.addProperty("amCode", amCode);
        a.user.addProperty("uId", uId);
        a.user.addProperty("uName", name);
        a.user.addProperty("uPhoneCountry", r.p("uCountry"));
        a.user.addProperty("uPhone", phone);
        a.user.addProperty("uDtRegist", now());
        for (String f : new String[]{"uAddr1", "uAddr2", "uAddr3", "uAddr4", "uEmail", "uBirthday", "uGender"}) {
            if (!r.p(f).isEmpty()) a.user.addProperty(f, r.p(f));
        }
        if (!a.user.has("uAddr1")) a.user.addProperty("uAddr1", "");
        if (!a.user.has("uAddr2")) a.user.addProperty("uAddr2", "");
        if (!a.user.has("uAddr3")) a.user.addProperty("uAddr3", "");

        JsonObject s = seed.getAsJsonObject("newStudent").deepCopy();
        s.addProperty("sIdx", nextIdx());
        s.addProperty("uIdx", a.uIdx());
        s.addProperty("smCode", r.p("smCode").isEmpty() ? "10001" : r.p("smCode"));
        s.addProperty("placeName", str(academy, "amName"));
        s.addProperty("placeMap", str(academy, "amArea3"));
        s.addProperty("placeAddress", str(academy, "amArea1") + str(academy, "amArea3") + str(academy, "amArea4"));
        for (String f : new String[]{"sLessonExp", "sHasGradeExam", "sGradeExamType", "sGrade", "sCurrentCourse"}) {
            if (!r.p(f).isEmpty()) s.addProperty(f, r.p(f));
        }
        a.students.add(s);
        accounts.add(a);
        return new JsonObject();
    }

    /**
     * POST auth/regist/visitor (GetLiveVisitorReq -> GetLiveVisitorRes): a new visitor account (a student with
     * isVisitor 1) with an id and password of its own, which the app then logs in with (auth/login/id).
     */
    private JsonObject registVisitor(Request r) {
        String amCode = academies.keySet().iterator().next();
        JsonObject academy = academies.get(amCode);
        Account a = new Account();
        a.password = token(6);
        a.user = seed.getAsJsonObject("newUser").deepCopy();
        a.user.addProperty("uIdx", nextIdx());
        a.user.addProperty("amCode", amCode);
        a.user.addProperty("uId", "visitor" + a.uIdx());
        a.user.addProperty("uName", "游客" + a.uIdx());
        a.user.addProperty("uPhoneCountry", "");
        a.user.addProperty("uPhone", "");
        a.user.addProperty("uDtRegist", now());
        for (String f : new String[]{"uAddr1", "uAddr2", "uAddr3"}) a.user.addProperty(f, "");
        JsonObject s = seed.getAsJsonObject("newStudent").deepCopy();
        s.addProperty("sIdx", nextIdx());
        s.addProperty("uIdx", a.uIdx());
        s.addProperty("smCode", "10001");
        s.addProperty("isVisitor", "1");
        s.addProperty("placeName", str(academy, "amName"));
        s.addProperty("placeMap", str(academy, "amArea3"));
        s.addProperty("placeAddress", str(academy, "amArea1") + str(academy, "amArea3") + str(academy, "amArea4"));
        a.students.add(s);
        accounts.add(a);
        JsonObject student = new JsonObject();
        student.addProperty("isVisitor", "1");
        JsonObject data = new JsonObject();
        data.addProperty("uId", a.uId());
        data.addProperty("uPassword", a.password);
        data.add("student", student);
        return data;
    }

    /** POST auth/changePassword (GetForgetPwReq -> GetForgetPwRes, empty data): phone and SMS code, a new password for the phone's accounts. */
    private JsonObject changePassword(Request r) throws Refusal {
        String phone = r.p("uPhone"), password = r.params.getOrDefault("newPassword", "");
        Sms sms = checkSms(phone, r.p("sslIdx"), r.p("smsSecret"), r.p("smsToken"));
        List<Account> onPhone = accountsWithPhone(phone);
        if (onPhone.isEmpty()) throw new Refusal(ERR_NO_ACCOUNT, "该手机号尚未注册，请先注册");
        if (password.length() < 6) throw new Refusal(ERR_BAD_REQUEST, "密码至少需要6位");
        for (Account a : onPhone) a.password = password;
        forgetSms(sms);
        return new JsonObject();
    }

    /** POST auth/login/id (GetLoginIdReq -> GetLoginIdRes). An account without a uId logs in with its phone. */
    private JsonObject loginId(Request r) throws Refusal {
        String id = r.p("uId");
        if (id.isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "请输入账号");
        List<Account> candidates = new ArrayList<>();
        Account byId = findById(id);
        if (byId != null) candidates.add(byId);
        else for (Account a : accountsWithPhone(id)) if (a.uId().isEmpty()) candidates.add(a);
        return logIn(checkPassword(candidates, r.params.getOrDefault("uPassword", "")));
    }

    /** POST auth/login/phone (GetLoginPhoneReq -> GetLoginPhoneRes): phone and password. */
    private JsonObject loginPhone(Request r) throws Refusal {
        return logIn(checkPassword(accountsWithPhone(r.p("uPhone")), r.params.getOrDefault("uPassword", "")));
    }

    /**
     * POST auth/login/phonecert (GetLoginPhonecertReq -> GetLoginPhonecertRes): phone and SMS code.
     * Several accounts on the phone and none chosen (uIdx): refused with 13035 and data.user, the accounts to
     * pick from. A chosen account without an id may be given one here (uId, uPassword).
     */
    private JsonObject loginPhonecert(Request r) throws Refusal {
        String phone = r.p("uPhone");
        Sms sms = checkSms(phone, r.p("sslIdx"), r.p("smsSecret"), r.p("smsToken"));
        List<Account> onPhone = accountsWithPhone(phone);
        Account target;
        if (!r.p("uIdx").isEmpty()) {
            target = null;
            for (Account a : onPhone) if (a.uIdx().equals(r.p("uIdx"))) target = a;
            if (target == null) throw new Refusal(ERR_NO_ACCOUNT, "该手机号下没有此账号");
        } else if (onPhone.isEmpty()) {
            throw new Refusal(ERR_NO_ACCOUNT, "该手机号尚未注册，请先注册");
        } else if (onPhone.size() > 1) {
            JsonObject data = new JsonObject();
            data.add("user", briefUsers(onPhone));
            throw new Refusal(ERR_MANY_ACCOUNTS, "该手机号下有多个账号，请选择要登录的账号", data);
        } else {
            target = onPhone.get(0);
        }
        String newId = r.p("uId"), newPassword = r.params.getOrDefault("uPassword", "");
        if (!newId.isEmpty() && !newId.equals(target.uId())) {
            if (!target.uId().isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "该账号已有ID: " + target.uId());
            if (findById(newId) != null) throw new Refusal(ERR_TAKEN, "该账号ID已被使用: " + newId);
            if (newPassword.length() < 6) throw new Refusal(ERR_BAD_REQUEST, "密码至少需要6位");
            target.user.addProperty("uId", newId);
            target.password = newPassword;
        }
        forgetSms(sms);
        return logIn(target);
    }

    /** POST auth/login/getToken (GetAccessTokenReq -> GetAccessTokenRes): a new accessToken for a session. */
    private JsonObject accessToken(Request r) throws Refusal {
        Session s = sessionsByAtIdx.get(r.p("atIdx"));
        if (s == null || !s.refreshToken.equals(r.p("refreshToken"))) {
            throw new Refusal(ERR_NOT_LOGGED_IN, "登录已过期，请重新登录");
        }
        Account a = findByIdx(s.uIdx);
        if (a == null) throw new Refusal(ERR_NO_ACCOUNT, "账号不存在");
        sessionsByToken.remove(s.accessToken);
        s.accessToken = token(16);
        sessionsByToken.put(s.accessToken, s);
        JsonObject data = new JsonObject();
        data.addProperty("uIdx", s.uIdx);
        data.addProperty("atIdx", s.atIdx);
        data.addProperty("atAccessToken", s.accessToken);   // GetAccessTokenRes names it so (log-in: accessToken)
        data.addProperty("refreshToken", s.refreshToken);
        data.add("student", students(a, STUDENT_FIELDS));
        return data;
    }

    /** PUT auth/revoke (GetLogOutReq -> GetLogOutRes, empty data): ends the session. */
    private JsonObject logOut(Request r) throws Refusal {
        Session s = sessionsByAtIdx.get(r.p("atIdx"));
        if (s == null || !s.refreshToken.equals(r.p("refreshToken"))) {
            throw new Refusal(ERR_NOT_LOGGED_IN, "登录信息无效或已退出");
        }
        sessionsByAtIdx.remove(s.atIdx);
        sessionsByToken.remove(s.accessToken);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- handlers: sms

    /** POST sms/requestToken (GetRequestTokenReq -> GetRequestTokenRes): sends a code to the phone. */
    private JsonObject requestToken(Request r) throws Refusal {
        return sendSms(r.p("phone"), r.p("country"));
    }

    /** POST sms/requestTokenForUpdate (GetRequestTokenCheckReq -> GetRequestTokenRes): code to a new phone of the user. */
    private JsonObject requestTokenForUpdate(Request r) throws Refusal {
        Account me = caller(r);
        for (Account a : accountsWithPhone(r.p("phone"))) {
            if (a != me) throw new Refusal(ERR_TAKEN, "该手机号已被其他账号使用");
        }
        return sendSms(r.p("phone"), r.p("country"));
    }

    /** POST sms/verifyToken (GetVerifyTokenReq -> GetVerifyTokenRes, empty data): checks the code. */
    private JsonObject verifyToken(Request r) throws Refusal {
        Sms sms = checkSms(r.p("phone"), r.p("sslIdx"), r.p("secret"), r.p("token"));
        sms.verified = true;
        return new JsonObject();
    }

    /** POST sms/joinVerifyToken (GetJoinVerifyTokenReq -> GetJoinVerifyTokenRes): checks the code, lists the phone's accounts. */
    private JsonObject joinVerifyToken(Request r) throws Refusal {
        Sms sms = checkSms(r.p("phone"), r.p("sslIdx"), r.p("secret"), r.p("token"));
        sms.verified = true;
        JsonObject data = new JsonObject();
        data.add("user", briefUsers(accountsWithPhone(sms.phone)));
        return data;
    }

    // ---------------------------------------------------------------- handlers: code lists, user

    /** GET code/code/ (GetCodeReq -> GetCodeRes): the codes of one list (cdDist), optionally by cdUse. */
    private JsonObject codeList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (!r.p("cdDist").isEmpty() && !r.p("cdDist").equals(str(c, "cdDist"))) continue;
            if (!r.p("cdUse").isEmpty() && !r.p("cdUse").equalsIgnoreCase(str(c, "cdUse"))) continue;
            list.add(c.deepCopy());
        }
        String n = String.valueOf(list.size());
        JsonObject paging = new JsonObject();
        paging.addProperty("count", n);
        paging.addProperty("lineSize", n);
        paging.addProperty("nextJumpPage", "1");
        paging.addProperty("page", "1");
        paging.addProperty("pageBegin", "1");
        paging.addProperty("pageEnd", "1");
        paging.addProperty("pagingSize", "10");
        paging.addProperty("preJumpPage", "1");
        paging.addProperty("topIndex", "0");
        paging.addProperty("totalPage", "1");
        paging.addProperty("totalRecords", n);
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("paging", paging);
        data.add("list", list);
        return data;
    }

    /** GET code/address/cn (GetCodeAddressReq -> GetCodeAddressRes): provinces (depth 0), cities (1), districts (2). */
    private JsonObject codeAddress(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            if ("Y".equals(str(e.getAsJsonObject(), "addrUse"))) list.add(e.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** GET user/me (GetUserMeReq -> GetUserMeRes): the caller's user record and students. */
    private JsonObject userMe(Request r) throws Refusal {
        Account a = caller(r);
        if (a == null) throw new Refusal(ERR_NOT_LOGGED_IN, "请先登录");
        JsonObject user = a.user.deepCopy();
        Session s = sessionsByToken.get(bearer(r));
        if (s != null) user.addProperty("atIdx", s.atIdx);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("student", students(a, STUDENT_FIELDS));
        return data;
    }

    // ---------------------------------------------------------------- handlers: board

    /** GET board/emoji (GetEmojiReq -> GetEmojiRes): the emojis (index, url) of comments and live chat. */
    private JsonObject emoji(Request r) {
        JsonObject data = new JsonObject();
        data.add("emojis", seed.getAsJsonArray("emojis").deepCopy());
        return data;
    }

    /**
     * GET board/notice (GetBannerRes): with bnPopup (GetNoticePopReq, Home's popup) the popup notices not yet
     * expired; with bnHasBanner (GetBannerReq, Home's banner) the notices with a banner; newest first, by page.
     */
    private JsonObject notice(Request r) {
        String now = nowUtc();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : notices(r)) {
            if (!r.p("bnPopup").isEmpty() && !(r.p("bnPopup").equalsIgnoreCase(str(n, "bnPopup"))
                    && (str(n, "bnPopupDtExpire").isEmpty() || str(n, "bnPopupDtExpire").compareTo(now) > 0))) continue;
            if (!r.p("bnHasBanner").isEmpty() && !r.p("bnHasBanner").equalsIgnoreCase(str(n, "bnHasBanner"))) continue;
            found.add(n);
        }
        return page(found, intParam(r, "page"), 10);
    }

    /** GET board/noticeList (GetNotiListReq -> GetNotiListRes): all notices, or those whose title has bnTitle; by page. */
    private JsonObject noticeList(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : notices(r)) if (str(n, "bnTitle").contains(r.p("bnTitle"))) found.add(n);
        return page(found, intParam(r, "page"), 10);
    }

    /** GET board/video (GetVideoReq -> GetVideoRes): the video channel, newest first, by page. */
    private JsonObject video(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            if (forAcademy(e.getAsJsonObject(), r.p("amCode"))) found.add(e.getAsJsonObject().deepCopy());
        }
        found.sort(newestFirst("avDtRegist"));
        return page(found, intParam(r, "page"), 10);
    }

    // ---------------------------------------------------------------- handlers: reservation

    /**
     * GET reservation/myList (GetReservationReq -> GetReservationRes): the caller's lessons, latest start first,
     * by page; optionally of one sIdx, rsStatus, rsStatusGroup (see statusGroup) or day (rDate yyyy-MM-dd).
     */
    private JsonObject myList(Request r) throws Refusal {
        Account me = loggedIn(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : reservations) {
            if (!isMine(me, x) || (!r.p("sIdx").isEmpty() && !r.p("sIdx").equals(str(x, "sIdx")))) continue;
            if (!r.p("rsStatus").isEmpty() && !r.p("rsStatus").equals(str(x, "rsStatus"))) continue;
            if (!r.p("rsStatusGroup").isEmpty() && !r.p("rsStatusGroup").equals(statusGroup(str(x, "rsStatus")))) continue;
            if (!str(x, "rTimeStart").startsWith(r.p("rDate"))) continue;
            JsonObject item = withTeacher(x, "tUsProfileImgUrl");
            item.remove("videos");
            item.addProperty("myClass", String.valueOf(lessonNumber(x)));
            found.add(item);
        }
        found.sort(newestFirst("rTimeStart"));
        return page(found, intParam(r, "page"), 10);
    }

    /**
     * GET reservation/class (GetFindClassReq -> GetFindClassRes): the caller's lesson to join now (from 5 minutes
     * before its start to its end); Home polls it and, when there is one, opens the lesson's call screen.
     */
    private JsonObject findClass(Request r) throws Refusal {
        Account me = loggedIn(r);
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        JsonArray list = new JsonArray();
        for (JsonObject x : reservations) {
            if (!isMine(me, x) || !"1".equals(statusGroup(str(x, "rsStatus")))) continue;
            if (now.isBefore(utc(str(x, "rTimeStart")).minusMinutes(5)) || !now.isBefore(utc(str(x, "rTimeEnd")))) continue;
            JsonObject item = withTeacher(x, "tUProfileImgUrl");
            item.remove("videos");
            JsonObject student = new JsonObject();
            for (String f : new String[]{"uIdx", "uId", "uName", "uPhone", "uPhoneCountry", "uType", "uStatus", "usProfileImg"}) {
                student.add(f, me.user.get(f));
            }
            student.add("usProfileImgUrl", me.user.get("usProfileImgUrl"));
            student.addProperty("sIdx", Integer.parseInt(str(x, "sIdx")));
            student.addProperty("sbmIdx", str(x, "sbmIdx"));
            student.addProperty("rRequestMemo", str(x, "rRequestMemo"));
            student.addProperty("isMember", me.memberInfo == null ? 0 : 1);
            student.addProperty("isOnline", false);
            JsonArray students = new JsonArray();
            students.add(student);
            item.addProperty("tUIdx", str(teacher(x), "tUIdx"));
            item.addProperty("tUProfileImg", item.remove("tUsProfileImg").getAsString());
            item.addProperty("sUIdx", me.uIdx());
            item.addProperty("sUId", me.uId());
            item.addProperty("sUName", str(me.user, "uName"));
            item.addProperty("sUProfileImg", str(me.user, "usProfileImg"));
            item.add("sUProfileImgUrl", me.user.get("usProfileImgUrl").deepCopy());
            item.addProperty("userSig", token(16));
            item.add("rRequestMemoUrl", new JsonArray());
            item.add("studentList", students);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(list.size()));
        data.add("list", list);
        return data;
    }

    /**
     * GET reservation/classStatus (GetReservationClassStatusRes): the caller's 1:1 lessons left in stock
     * (classCount), booked and to come (waitCount) and completed (completeCount).
     */
    private JsonObject classStatus(Request r) throws Refusal {
        int[] counts = lessonCounts(loggedIn(r));
        JsonObject data = new JsonObject();
        data.addProperty("classCount", String.valueOf(counts[0]));
        data.addProperty("waitCount", String.valueOf(counts[1]));
        data.addProperty("completeCount", String.valueOf(counts[2]));
        return data;
    }

    /** GET reservation/multiInventory (MultiInventoryBean): the caller's valid small-group class pass; refused if none. */
    private JsonObject multiInventory(Request r) throws Refusal {
        Account me = loggedIn(r);
        String now = nowUtc();
        for (JsonObject s : me.students) {
            for (JsonObject i : inventories.getOrDefault(str(s, "sIdx"), new ArrayList<>())) {
                if ("MULTI".equals(str(i, "ccType")) && str(i, "ciaDtEnd").compareTo(now) > 0) {
                    return pick(i, new String[]{"ccCode", "ciIdx", "ciaDtIn", "ciaDtEnd"});
                }
            }
        }
        throw new Refusal(ERR_BAD_REQUEST, "没有有效的小班课课时");
    }

    /**
     * GET adm/historyVideo/historyVideo/getUrlList/{rIdx}/{uIdx} (GetVideoItemReq, a whole address -> GetVideoItemRes,
     * "data" an array): the recorded parts of the caller's lesson (mediaUrl, time in UTC).
     */
    private JsonArray lessonVideos(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject x = null;
        for (JsonObject y : reservations) if (!r.rest.isEmpty() && str(y, "rIdx").equals(r.rest.get(0)) && isMine(me, y)) x = y;
        if (x == null) throw new Refusal(ERR_BAD_REQUEST, "没有这节课");
        JsonArray videos = x.getAsJsonArray("videos"), data = new JsonArray();
        for (int i = 0; i < videos.size(); i++) {
            JsonObject v = new JsonObject();
            v.addProperty("ridx", Integer.parseInt(str(x, "rIdx")));
            v.addProperty("mediaUrl", videos.get(i).getAsString());
            v.addProperty("time", str(x, "rTimeStart"));
            v.addProperty("currentItem", i + 1);
            v.addProperty("totalItemCount", videos.size());
            v.addProperty("count", videos.size());
            v.addProperty("page", 1);
            data.add(v);
        }
        return data;
    }

    // ---------------------------------------------------------------- handlers: forest (shortBlog)

    /**
     * POST shortBlog/index (ForestRecommend): the forest feed, 10 posts older than timeLine ("": the newest), of
     * the author fUIdx or ("") of everyone.
     */
    private JsonObject blogIndex(Request r) throws Refusal {
        Account me = loggedIn(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : posts) {
            if (!r.p("fUIdx").isEmpty() && !r.p("fUIdx").equals(str(p, "uIdx"))) continue;
            if (!r.p("timeLine").isEmpty() && str(p, "sbDtRegist").compareTo(r.p("timeLine")) >= 0) continue;
            found.add(p);
        }
        return feed(me, found, 1);
    }

    /** GET shortBlog/myCollect/{page} (ForestRecommend): the posts the caller collected. */
    private JsonObject myCollect(Request r) throws Refusal {
        Account me = loggedIn(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : posts) if (collects.get(str(p, "sbIdx")).contains(me.uIdx())) found.add(p);
        return feed(me, found, r.rest.isEmpty() ? 1 : parseInt(r.rest.get(0)));
    }

    /** GET shortBlog/myFavorite/{page} (ForestRecommend): the posts the caller liked. */
    private JsonObject myFavorite(Request r) throws Refusal {
        Account me = loggedIn(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : posts) if (likes.get(str(p, "sbIdx")).contains(me.uIdx())) found.add(p);
        return feed(me, found, r.rest.isEmpty() ? 1 : parseInt(r.rest.get(0)));
    }

    /**
     * GET shortBlog/user (BlogUser): the forest figures of user uIdx (default the caller): follows, fans, posts,
     * likes received, whether the caller follows them, and a student's lessons left, done and to come.
     */
    private JsonObject blogUser(Request r) throws Refusal {
        Account me = loggedIn(r);
        String uIdx = r.p("uIdx").isEmpty() ? me.uIdx() : r.p("uIdx");
        JsonObject data = profile(uIdx);
        if (data == null) throw new Refusal(ERR_NO_ACCOUNT, "用户不存在");
        int fans = 0, blogs = 0, liked = 0;
        for (Set<String> f : follows.values()) if (f.contains(uIdx)) fans++;
        for (JsonObject p : posts) {
            if (!uIdx.equals(str(p, "uIdx"))) continue;
            blogs++;
            liked += p.get("sbLikeCount").getAsInt();
        }
        Account a = findByIdx(uIdx);
        int[] counts = a == null ? new int[3] : lessonCounts(a);
        data.addProperty("followCount", follows.getOrDefault(uIdx, new HashSet<>()).size());
        data.addProperty("fansCount", fans);
        data.addProperty("blogCount", blogs);
        data.addProperty("likeCount", liked);
        data.addProperty("isFollow", follows.getOrDefault(me.uIdx(), new HashSet<>()).contains(uIdx) ? 1 : 0);
        data.addProperty("isMember", a != null ? (a.memberInfo == null ? 0 : 1) : forestUsers.get(uIdx).get("isMember").getAsInt());
        data.addProperty("countRemain", counts[0]);
        data.addProperty("waitingCount", counts[1]);
        data.addProperty("finishCount", counts[2]);
        return data;
    }

    /** GET shortBlog/rankingList (RankingList): the ten users with the most lessons taken (reservationCount). */
    private JsonObject rankingList(Request r) throws Refusal {
        loggedIn(r);
        List<JsonObject> all = new ArrayList<>();
        for (String uIdx : forestUsers.keySet()) {
            JsonObject u = profile(uIdx);
            u.add("reservationCount", forestUsers.get(uIdx).get("reservationCount"));
            all.add(u);
        }
        for (Account a : accounts) {
            if (a.students.isEmpty()) continue;
            JsonObject u = profile(a.uIdx());
            u.addProperty("reservationCount", lessonCounts(a)[2]);
            all.add(u);
        }
        all.sort(Comparator.comparingInt((JsonObject u) -> u.get("reservationCount").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject u : all.subList(0, Math.min(10, all.size()))) list.add(u);
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        return data;
    }

    // ---------------------------------------------------------------- handlers: buying

    /** GET product/classList (ClassList): the packages on sale to online students. */
    private JsonObject classList(Request r) throws Refusal {
        loggedIn(r);
        return list(seed.getAsJsonArray("classProducts"));
    }

    /** GET product/academyProducts/{amCode} (AmClassList): that academy's packages. */
    private JsonObject academyProducts(Request r) throws Refusal {
        loggedIn(r);
        String amCode = r.rest.isEmpty() ? "" : r.rest.get(0);
        JsonObject all = seed.getAsJsonObject("academyProducts");
        if (!all.has(amCode)) throw new Refusal(ERR_BAD_REQUEST, "门店不存在: " + amCode);
        return list(all.getAsJsonArray(amCode));
    }

    /**
     * POST order/buyparam (GetOrderPayReq -> GetOrderPayRes): orders orEa of the package pdIdx, to be paid with
     * plType 10002 (Alipay: "aliPayReq", the order string for PayTask) or 10001 (WeChat: "wxPayReq"). The order
     * waits for the payment service's notice, which nothing here sends: it stays unpaid.
     */
    private JsonObject orderBuy(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject product = null;
        for (JsonElement e : seed.getAsJsonArray("classProducts")) {
            if (str(e.getAsJsonObject(), "pdIdx").equals(r.p("pdIdx"))) product = e.getAsJsonObject();
        }
        if (product == null) throw new Refusal(ERR_BAD_REQUEST, "商品不存在: " + r.p("pdIdx"));
        String plType = r.p("plType");
        if (!plType.equals("10001") && !plType.equals("10002")) throw new Refusal(ERR_BAD_REQUEST, "不支持的支付方式: " + plType);
        int ea = Math.max(1, parseInt(r.p("orEa")));
        String tradeId = "TT" + nextIdx() + token(4);
        JsonObject order = new JsonObject();
        order.addProperty("orIdx", parseInt(nextIdx()));
        order.addProperty("orTitle", str(product, "pdName"));
        order.addProperty("orEa", String.valueOf(ea));
        order.addProperty("orUnitPrice", product.get("pdPrice").getAsFloat());
        order.addProperty("orAmount", product.get("pdPrice").getAsFloat() * ea);
        order.addProperty("orDiscount", 0);
        order.addProperty("orDeliveryFee", 0);
        order.addProperty("orTradeId", tradeId);
        order.addProperty("orTradeIdPrefix", "TT");
        order.addProperty("orType", plType);
        order.addProperty("pdIdx", str(product, "pdIdx"));
        order.addProperty("uIdx", parseInt(me.uIdx()));
        order.addProperty("prStatus", plType.equals("10002") ? "WAIT_BUYER_PAY" : "NOTPAY");
        orders.add(order);

        JsonObject data = orderState(order);
        if (plType.equals("10002")) {
            JsonObject content = new JsonObject();
            content.addProperty("out_trade_no", tradeId);
            content.addProperty("subject", str(order, "orTitle"));
            content.addProperty("total_amount", String.format("%.2f", order.get("orAmount").getAsFloat()));
            data.addProperty("aliPayReq", "app_id=tiantian&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + java.net.URLEncoder.encode(gson.toJson(content), StandardCharsets.UTF_8));
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "tiantian");
            wx.addProperty("partnerid", "tiantian");
            wx.addProperty("prepayid", "wx" + tradeId);
            wx.addProperty("noncestr", token(8));
            wx.addProperty("timestamp", System.currentTimeMillis() / 1000);
            wx.addProperty("packagex", "Sign=WXPay");
            data.add("wxPayReq", wx);
        }
        return data;
    }

    /**
     * POST order/verifySign/10002 (GetOrderVerifyReq -> GetOrderPayRes): Alipay's answer on the phone (the JSON body), checked
     * against the order it names (alipay_trade_app_pay_response.out_trade_no). Only the payment service's own
     * notice pays an order, so the answer is the order's state as the server holds it.
     */
    private JsonObject verifyAlipay(Request r) throws Refusal {
        String tradeId = "";
        try {
            JsonObject answer = JsonParser.parseString(r.body).getAsJsonObject();
            tradeId = str(answer.getAsJsonObject("alipay_trade_app_pay_response"), "out_trade_no");
        } catch (RuntimeException e) {
            throw new Refusal(ERR_BAD_REQUEST, "支付结果无法识别");
        }
        return orderState(order(loggedIn(r), tradeId));
    }

    /** GET order/verifyOrder/{outTradeId} (GetOrderVerifyReq -> GetOrderPayRes): a WeChat order's state. */
    private JsonObject verifyOrder(Request r) throws Refusal {
        return orderState(order(loggedIn(r), r.rest.isEmpty() ? "" : r.rest.get(0)));
    }

    /**
     * POST order/academyOrder (GetAmOrderBuy -> GetOrderBuyRes): the student orders an academy package with a note;
     * it is paid to the academy, whose pay QR code (amPayQrCode, "" if it has none) the answer carries.
     */
    private JsonObject academyOrder(Request r) throws Refusal {
        Account me = loggedIn(r);
        boolean mine = false;
        for (JsonObject s : me.students) mine |= str(s, "sIdx").equals(r.p("sIdx"));
        if (!mine) throw new Refusal(ERR_BAD_REQUEST, "学生不存在: " + r.p("sIdx"));
        JsonObject academy = academies.get(r.p("amCode"));
        JsonArray products = seed.getAsJsonObject("academyProducts").getAsJsonArray(r.p("amCode"));
        boolean found = false;
        for (JsonElement e : products == null ? new JsonArray() : products) found |= str(e.getAsJsonObject(), "apIdx").equals(r.p("apIdx"));
        if (academy == null || !found) throw new Refusal(ERR_BAD_REQUEST, "商品不存在: " + r.p("apIdx"));
        JsonObject order = new JsonObject();
        order.addProperty("apmIdx", nextIdx());
        for (String f : new String[]{"sIdx", "apIdx", "apmMemo", "amCode"}) order.addProperty(f, r.p(f));
        order.addProperty("apmStatus", "WAIT");
        academyOrders.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("apmIdx", str(order, "apmIdx"));
        data.addProperty("amPayQrCode", str(academy, "amPayQrCode"));
        return data;
    }

    /**
     * GET class/addHistory (GetProductClassAddHistoryReq -> GetProductClassAddHistoryRes): the lessons added to the
     * caller's stock (of ccCode if given), with their counts in and used and whether they expired; newest first,
     * or by orderby ciaDtInAsc / ciaDtEndAsc; 10 a page.
     */
    private JsonObject addHistory(Request r) throws Refusal {
        Account me = loggedIn(r);
        String now = nowUtc(), orderBy = r.p("orderby");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : me.students) {
            for (JsonObject i : inventories.getOrDefault(str(s, "sIdx"), new ArrayList<>())) {
                if (!r.p("ccCode").isEmpty() && !r.p("ccCode").equals(str(i, "ccCode"))) continue;
                int in = parseInt(str(i, "ciCountSave"));
                JsonObject item = new JsonObject();
                item.addProperty("ciIdx", str(i, "ciIdx"));
                item.addProperty("ciaIdx", str(i, "ciIdx"));
                item.addProperty("ciaKeyIdx", str(s, "sIdx"));
                item.addProperty("ciaTitle", str(i, "ccName"));
                item.addProperty("ciaType", str(i, "ccType"));
                item.addProperty("ciaCountIn", String.valueOf(in));
                item.addProperty("ciaCountUse", String.valueOf(in - parseInt(str(i, "ciCountRemain"))));
                item.addProperty("ciaDtIn", str(i, "ciaDtIn"));
                item.addProperty("ciaDtEnd", str(i, "ciaDtEnd"));
                item.addProperty("ciaExpired", str(i, "ciaDtEnd").compareTo(now) < 0 ? "Y" : "N");
                list.add(item);
            }
        }
        if ("ciaDtInAsc".equals(orderBy) || "ciaDtEndAsc".equals(orderBy)) {
            String field = orderBy.equals("ciaDtInAsc") ? "ciaDtIn" : "ciaDtEnd";
            list.sort(Comparator.comparing((JsonObject o) -> str(o, field)));
        } else {
            list.sort(newestFirst("ciaDtIn"));
        }
        return page(list, intParam(r, "page"), 10);
    }

    /** The caller's order of that trade id, or a refusal. */
    private JsonObject order(Account me, String tradeId) throws Refusal {
        for (JsonObject o : orders) {
            if (str(o, "orTradeId").equals(tradeId) && str(o, "uIdx").equals(me.uIdx())) return o;
        }
        throw new Refusal(ERR_BAD_REQUEST, "订单不存在: " + tradeId);
    }

    /** GetOrderPayRes.data of an order: paid (validResult, prStatus and prMrchCode SUCCESS) or the state it waits in. */
    private JsonObject orderState(JsonObject order) {
        String status = str(order, "prStatus");
        JsonObject data = new JsonObject();
        data.addProperty("validResult", status.equals("SUCCESS"));
        data.addProperty("prStatus", status);
        data.addProperty("prMrchCode", status);
        data.addProperty("outTradeId", str(order, "orTradeId"));
        JsonObject o = order.deepCopy();
        o.remove("prStatus");
        data.add("order", o);
        return data;
    }

    /** data {count, list} of the whole list. */
    private static JsonObject list(JsonArray items) {
        JsonObject data = new JsonObject();
        data.addProperty("count", items.size());
        data.add("list", items.deepCopy());
        return data;
    }

    // ---------------------------------------------------------------- handlers: my teachers, master reviews, lives, live classes

    /**
     * GET teacher/likeTeacher (sIdx; GetLikeTeacherRes): the teachers the student likes, latest first, each with
     * the teacher's user fields, rating and completed lessons.
     */
    private JsonObject likedTeachers(Request r) throws Refusal {
        String sIdx = ownStudent(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject like : teacherLikes) {
            if (!str(like, "sIdx").equals(sIdx)) continue;
            JsonObject item = like.deepCopy(), t = teachers.get(str(like, "tIdx"));
            for (String f : new String[]{"uIdx", "uId", "uName", "usProfileImg", "usProfileImgUrl", "tRating"}) {
                String from = f.startsWith("u") ? "tU" + f.substring(1) : f;
                if (t.has(from)) item.add(f, t.get(from).deepCopy());
            }
            int lessons = 0;
            for (JsonObject x : reservations) if (str(x, "tIdx").equals(str(t, "tIdx")) && "COMPLETE".equals(str(x, "rsStatus"))) lessons++;
            item.addProperty("tLessonCount", String.valueOf(lessons));
            list.add(item);
        }
        list.sort(newestFirst("ltDtRegist"));
        return page(list, 1, Math.max(1, list.size()));
    }

    /** DELETE teacher/likeTeacher?ltIdx&sIdx: the student no longer likes that teacher. */
    private JsonObject unlikeTeacher(Request r) throws Refusal {
        String sIdx = ownStudent(r);
        if (!teacherLikes.removeIf(l -> str(l, "sIdx").equals(sIdx) && str(l, "ltIdx").equals(r.p("ltIdx")))) {
            throw new Refusal(ERR_BAD_REQUEST, "没有关注这位老师");
        }
        return new JsonObject();
    }

    /**
     * GET reservation/myReservationHistory/{page} (ReservationHistory): the caller's completed lessons, latest first,
     * with the teacher's evaluation, the lesson's rating, whether a master was asked (hasApply) and his review.
     */
    private JsonObject reviewHistory(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject evaluations = seed.getAsJsonObject("lessonEvaluations");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : reservations) {
            if (!isMine(me, x) || !"COMPLETE".equals(str(x, "rsStatus"))) continue;
            JsonObject item = pick(x, new String[]{"rIdx", "sbmIdx", "rTimeStart"});
            if (evaluations.has(str(x, "rIdx"))) {
                for (Map.Entry<String, JsonElement> e : evaluations.getAsJsonObject(str(x, "rIdx")).entrySet()) item.add(e.getKey(), e.getValue());
            }
            item.addProperty("hasApply", 0);
            for (JsonObject c : masterComments) {
                if (!str(c, "rIdx").equals(str(x, "rIdx"))) continue;
                JsonObject master = master(str(c, "uIdx"));
                for (String f : new String[]{"uIdx", "uName", "usProfileImgUrl", "tSign"}) item.add(f, master.get(f));
                for (String f : new String[]{"rcStatus", "rcComment", "rcFileUrl"}) item.add(f, c.get(f));
                item.addProperty("hasApply", 1);
            }
            if (!item.has("usProfileImgUrl")) item.add("usProfileImgUrl", me.user.get("usProfileImgUrl").deepCopy());
            list.add(item);
        }
        list.sort(newestFirst("rTimeStart"));
        return page(list, r.rest.isEmpty() ? 1 : Math.max(1, parseInt(r.rest.get(0))), 10);
    }

    /**
     * GET teacher/reviewMasters/{rIdx}/{page} (ReviewMasters): the masters who review lessons, with the reviews
     * they have to write (waitCount), asked this week, and whether this lesson asked them (hasApply).
     */
    private JsonObject reviewMasters(Request r) throws Refusal {
        Account me = loggedIn(r);
        String rIdx = r.rest.isEmpty() ? "" : r.rest.get(0);
        String weekStart = LocalDate.now(ZoneOffset.UTC).minusDays(LocalDate.now(ZoneOffset.UTC).getDayOfWeek().getValue() - 1) + " 00:00:00";
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("masters")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int wait = 0, week = 0, asked = 0;
            for (JsonObject c : masterComments) {
                if (!str(c, "uIdx").equals(str(item, "uIdx"))) continue;
                if ("WAIT".equals(str(c, "rcStatus"))) wait++;
                if (str(c, "rcDtRegist").compareTo(weekStart) >= 0) week++;
                if (str(c, "rIdx").equals(rIdx)) asked = 1;
            }
            item.addProperty("waitCount", wait);
            item.addProperty("thisWeekApplyCount", String.valueOf(week));
            item.addProperty("hasApply", asked);
            list.add(item);
        }
        return page(list, r.rest.size() < 2 ? 1 : Math.max(1, parseInt(r.rest.get(1))), 10);
    }

    /** POST reservation/comment (rIdx, uIdx): asks the master uIdx to review the caller's completed lesson rIdx. */
    private JsonObject applyMasterReview(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject lesson = null;
        for (JsonObject x : reservations) if (str(x, "rIdx").equals(r.p("rIdx")) && isMine(me, x)) lesson = x;
        if (lesson == null || !"COMPLETE".equals(str(lesson, "rsStatus"))) throw new Refusal(ERR_BAD_REQUEST, "没有这节课");
        if (master(r.p("uIdx")) == null) throw new Refusal(ERR_BAD_REQUEST, "没有这位名师");
        for (JsonObject c : masterComments) if (str(c, "rIdx").equals(r.p("rIdx"))) throw new Refusal(ERR_BAD_REQUEST, "这节课已申请点评");
        JsonObject c = new JsonObject();
        c.addProperty("rcIdx", nextIdx());
        c.addProperty("rIdx", r.p("rIdx"));
        c.addProperty("uIdx", r.p("uIdx"));
        c.addProperty("rcStatus", "WAIT");
        c.addProperty("rcDtRegist", nowUtc());
        masterComments.add(c);
        return new JsonObject();
    }

    /**
     * GET board/threeLives (ThreeLives): the teachers' three-people lives of this month, with the places left
     * (bnApplyAmount less the applications), the applications (bnApplyCount) and whether the caller applied.
     */
    private JsonObject threeLives(Request r) throws Refusal {
        Account me = loggedIn(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("threeLives")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int applied = 0, mine = 0;
            for (JsonObject a : liveApplies) {
                if (!str(a, "bnIdx").equals(str(item, "bnIdx"))) continue;
                applied++;
                if (str(a, "uIdx").equals(me.uIdx())) mine = 1;
            }
            item.addProperty("bnApplyCount", applied);
            item.addProperty("leftCount", Math.max(0, parseInt(str(item, "bnApplyAmount")) - applied));
            item.addProperty("hasApply", mine);
            list.add(item);
        }
        return page(list, 1, Math.max(1, list.size()));
    }

    /** POST board/threeLivesApply (bnIdx, uIdx): the caller applies for a place in the live bnIdx. */
    private JsonObject applyThreeLive(Request r) throws Refusal {
        Account me = loggedIn(r);
        for (JsonElement e : threeLives(r).getAsJsonArray("list")) {
            JsonObject live = e.getAsJsonObject();
            if (!str(live, "bnIdx").equals(r.p("bnIdx"))) continue;
            if (parseInt(str(live, "hasApply")) == 1) throw new Refusal(ERR_BAD_REQUEST, "已申请");
            if (parseInt(str(live, "leftCount")) == 0) throw new Refusal(ERR_BAD_REQUEST, "名额已满");
            JsonObject a = new JsonObject();
            a.addProperty("bnIdx", r.p("bnIdx"));
            a.addProperty("uIdx", me.uIdx());
            liveApplies.add(a);
            return new JsonObject();
        }
        throw new Refusal(ERR_BAD_REQUEST, "没有这个直播");
    }

    /** GET shortBlog/interact (interactDate yyyy-MM; Interact): the teacher's live feature of the month with its lives. */
    private JsonObject teacherLive(Request r) throws Refusal {
        loggedIn(r);
        JsonObject live = seed.getAsJsonObject("teacherLive").deepCopy();
        for (JsonElement e : live.getAsJsonArray("lives")) {
            JsonObject l = e.getAsJsonObject();
            int n = 0;
            for (JsonObject q : liveQuestions) if (str(q, "bnIdx").equals(str(l, "bnIdx"))) n++;
            l.addProperty("questions", n);
        }
        return live;
    }

    /**
     * GET shortBlog/interactQuestions/{bnIdx} (interactQuestions): the questions taken for the live's interaction,
     * and the caller's own (userApply 0 none, 1 sent, 2 taken, 3 refused, with the feedback).
     */
    private JsonObject interactQuestions(Request r) throws Refusal {
        Account me = loggedIn(r);
        String bnIdx = r.rest.isEmpty() ? "" : r.rest.get(0);
        JsonArray list = new JsonArray();
        JsonObject data = new JsonObject();
        data.addProperty("userApply", 0);
        for (JsonObject q : liveQuestions) {
            if (!str(q, "bnIdx").equals(bnIdx)) continue;
            if ("ADOPT".equals(str(q, "liqStatus"))) list.add(q.deepCopy());
            if (!str(q, "uIdx").equals(me.uIdx())) continue;
            data.addProperty("userApply", "ADOPT".equals(str(q, "liqStatus")) ? 2 : "REFUSE".equals(str(q, "liqStatus")) ? 3 : 1);
            data.addProperty("feedback", str(q, "liqFeedback"));
            JsonObject own = new JsonObject();
            own.add("data", q.deepCopy());
            data.add("interactQuestion", own);
        }
        data.addProperty("count", list.size());
        data.add("list", list);
        return data;
    }

    /** POST shortBlog/interactQuestions (bnIdx, liqContent): the caller's question (again, if refused) for the live's interaction. */
    private JsonObject askInteractQuestion(Request r) throws Refusal {
        Account me = loggedIn(r);
        if (r.p("liqContent").isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "请输入问题");
        liveQuestions.removeIf(q -> str(q, "bnIdx").equals(r.p("bnIdx")) && str(q, "uIdx").equals(me.uIdx()) && "REFUSE".equals(str(q, "liqStatus")));
        for (JsonObject q : liveQuestions) {
            if (str(q, "bnIdx").equals(r.p("bnIdx")) && str(q, "uIdx").equals(me.uIdx())) throw new Refusal(ERR_BAD_REQUEST, "已提交问题");
        }
        JsonObject q = new JsonObject();
        q.addProperty("liqIdx", parseInt(nextIdx()));
        q.addProperty("bnIdx", parseInt(r.p("bnIdx")));
        q.addProperty("uIdx", parseInt(me.uIdx()));
        q.addProperty("liqContent", r.p("liqContent"));
        q.addProperty("liqStatus", "WAIT");
        q.addProperty("liqDtRegist", nowUtc());
        liveQuestions.add(q);
        return new JsonObject();
    }

    /** GET board/userSig (UserSig): the caller's signature for entering the live video service's rooms. */
    private JsonObject userSig(Request r) throws Refusal {
        loggedIn(r);
        JsonObject data = new JsonObject();
        data.addProperty("userSig", token(16));
        return data;
    }

    /**
     * GET board/notice/{bnIdx} (GetNotiViewRes): a live as its room reads it: title, content, its viewers
     * (bnFakeCount: the seed's extra count plus those in the room), microphone and question switches, score pages.
     */
    private JsonObject liveDetail(Request r) throws Refusal {
        loggedIn(r);
        String bnIdx = r.rest.isEmpty() ? "" : r.rest.get(0);
        List<JsonElement> lives = new ArrayList<>();
        seed.getAsJsonObject("teacherLive").getAsJsonArray("lives").forEach(lives::add);
        seed.getAsJsonArray("threeLives").forEach(lives::add);
        for (JsonElement e : lives) {
            JsonObject live = e.getAsJsonObject();
            if (!str(live, "bnIdx").equals(bnIdx)) continue;
            JsonObject data = pick(live, new String[]{"bnIdx", "bnTitle", "bnContent", "bnMicrophoneSwitch", "bnQuestionSwitch", "liList"});
            data.addProperty("bnType", "LIVE");
            data.addProperty("bnFakeCount", String.valueOf(parseInt(str(live, "bnFakeCount")) + liveViewers.getOrDefault(bnIdx, new HashSet<>()).size()));
            return data;
        }
        throw new Refusal(ERR_BAD_REQUEST, "没有这个直播");
    }

    /** POST board/live/user (bnIdx, uIdx, luStatus on/off, luRegistrationId): the caller enters or leaves the live room. */
    private JsonObject liveUser(Request r) throws Refusal {
        Account me = loggedIn(r);
        Set<String> in = liveViewers.computeIfAbsent(r.p("bnIdx"), k -> new HashSet<>());
        if ("on".equals(r.p("luStatus"))) in.add(me.uIdx());
        else {
            in.remove(me.uIdx());
            liveMicrophones.remove(r.p("bnIdx"), me.uIdx());
        }
        return new JsonObject();
    }

    /** POST board/live/question (bnIdx, lmMessage): the caller's question to the teacher of the live. */
    private JsonObject liveQuestion(Request r) throws Refusal {
        Account me = loggedIn(r);
        if (r.p("lmMessage").isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "请输入问题");
        liveMessages.add(liveMessage(r.p("bnIdx"), me, "lmMessage", r.p("lmMessage")));
        return new JsonObject();
    }

    /** POST board/emoji (emoji, bnIdx): the caller's emoji in the live room. */
    private JsonObject liveEmoji(Request r) throws Refusal {
        liveMessages.add(liveMessage(r.p("bnIdx"), loggedIn(r), "emoji", r.p("emoji")));
        return new JsonObject();
    }

    private JsonObject liveMessage(String bnIdx, Account me, String field, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("bnIdx", bnIdx);
        m.addProperty("uIdx", me.uIdx());
        m.addProperty(field, value);
        return m;
    }

    /** GET board/live/lock/{bnIdx}/{uIdx}: the caller takes the live's microphone, unless another student holds it. */
    private JsonObject liveLock(Request r) throws Refusal {
        Account me = loggedIn(r);
        String bnIdx = r.rest.isEmpty() ? "" : r.rest.get(0), holder = liveMicrophones.get(bnIdx);
        if (holder != null && !holder.equals(me.uIdx())) throw new Refusal(ERR_BAD_REQUEST, "其他同学正在连麦，请稍后");
        liveMicrophones.put(bnIdx, me.uIdx());
        return new JsonObject();
    }

    /** GET board/live/release/{bnIdx}, POST board/mutipleExit (bnIdx): the caller gives the live's microphone back. */
    private JsonObject liveRelease(Request r) throws Refusal {
        Account me = loggedIn(r);
        liveMicrophones.remove(r.rest.isEmpty() ? r.p("bnIdx") : r.rest.get(0), me.uIdx());
        return new JsonObject();
    }

    /** POST reservation/classLog/{rIdx} (rlType ENTER, STANDBY, JOIN, BACK, END, ...; rlMessage, rlRoomId): the caller's lesson room log. */
    private JsonObject classLog(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject lesson = lessonOf(me, r);
        JsonObject log = new JsonObject();
        log.addProperty("rIdx", str(lesson, "rIdx"));
        log.addProperty("uIdx", me.uIdx());
        for (String f : new String[]{"rlType", "rlMessage", "rlRoomId"}) log.addProperty(f, r.p(f));
        classLogs.add(log);
        return new JsonObject();
    }

    /** GET score/image/{sbmIdx} (GetScorePreviewRes): the pages of the score book sbmIdx, in order. */
    private JsonObject scorePages(Request r) throws Refusal {
        loggedIn(r);
        String sbmIdx = r.rest.isEmpty() ? "" : r.rest.get(0);
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("scorePages")) if (str(e.getAsJsonObject(), "sbmIdx").equals(sbmIdx)) list.add(e.deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(list.size()));
        data.add("list", list);
        return data;
    }

    /**
     * GET reservation/painting/{rIdx}/{rpType}[/{uIdx}] (GetReservationPaintingRes): the marks on the lesson's score
     * (MARK; in a class of several, those for the student uIdx) or whiteboard, by rpSeq.
     */
    private JsonObject paintings(Request r) throws Refusal {
        JsonObject lesson = lessonOf(loggedIn(r), r);
        String type = r.rest.size() < 2 ? "" : r.rest.get(1), forUser = r.rest.size() < 3 ? "" : r.rest.get(2);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : paintings) {
            if (!str(p, "rIdx").equals(str(lesson, "rIdx")) || !str(p, "rpType").equals(type)) continue;
            if (forUser.isEmpty() || forUser.equals(str(p, "forUIdx"))) list.add(p.deepCopy());
        }
        list.sort(Comparator.comparingInt((JsonObject p) -> parseInt(str(p, "rpSeq"))));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(list.size()));
        data.add("list", array);
        return data;
    }

    /** POST reservation/painting/{rIdx} (rpSeq, rpContent): a mark the caller draws on the lesson's score. */
    private JsonObject addPainting(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject lesson = lessonOf(me, r);
        if (r.p("rpContent").isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "没有标记");
        JsonObject p = new JsonObject();
        p.addProperty("rpIdx", nextIdx());
        p.addProperty("rIdx", str(lesson, "rIdx"));
        p.addProperty("uIdx", me.uIdx());
        p.addProperty("rpType", "MARK");
        p.addProperty("rpSeq", r.p("rpSeq"));
        p.addProperty("rpContent", r.p("rpContent"));
        p.addProperty("rpDtRegist", nowUtc());
        paintings.add(p);
        return new JsonObject();
    }

    /** The caller's lesson named by the path's first segment after the route, or a refusal. */
    private JsonObject lessonOf(Account me, Request r) throws Refusal {
        for (JsonObject x : reservations) if (!r.rest.isEmpty() && str(x, "rIdx").equals(r.rest.get(0)) && isMine(me, x)) return x;
        throw new Refusal(ERR_BAD_REQUEST, "没有这节课");
    }

    /** The room log types of the lesson, in order (for tests). */
    public synchronized List<String> classLog(String rIdx) {
        List<String> types = new ArrayList<>();
        for (JsonObject l : classLogs) if (str(l, "rIdx").equals(rIdx)) types.add(str(l, "rlType"));
        return types;
    }

    /** What the server now holds of a live room: viewers, microphone holder, messages (for tests). */
    public synchronized String liveRoom(String bnIdx) {
        JsonArray messages = new JsonArray();
        for (JsonObject m : liveMessages) if (str(m, "bnIdx").equals(bnIdx)) messages.add(m);
        return liveViewers.getOrDefault(bnIdx, new HashSet<>()) + " " + liveMicrophones.get(bnIdx) + " " + messages;
    }

    private JsonObject master(String uIdx) {
        for (JsonElement e : seed.getAsJsonArray("masters")) if (str(e.getAsJsonObject(), "uIdx").equals(uIdx)) return e.getAsJsonObject();
        return null;
    }

    /** The caller's student named by sIdx, or a refusal. */
    private String ownStudent(Request r) throws Refusal {
        for (JsonObject s : loggedIn(r).students) if (str(s, "sIdx").equals(r.p("sIdx"))) return r.p("sIdx");
        throw new Refusal(ERR_BAD_REQUEST, "没有这个学生");
    }

    // ---------------------------------------------------------------- helpers

    /** The log-in answer (GetLoginIdRes / GetLoginPhoneRes / GetLoginPhonecertRes data) with a new session. */
    private JsonObject logIn(Account a) {
        Session s = new Session();
        s.atIdx = nextIdx();
        s.uIdx = a.uIdx();
        s.accessToken = token(16);
        s.refreshToken = token(20);
        sessionsByAtIdx.put(s.atIdx, s);
        sessionsByToken.put(s.accessToken, s);
        JsonObject data = new JsonObject();
        data.addProperty("uIdx", s.uIdx);
        data.addProperty("atIdx", s.atIdx);
        data.addProperty("accessToken", s.accessToken);
        data.addProperty("refreshToken", s.refreshToken);
        JsonObject academy = academies.get(str(a.user, "amCode"));
        if (academy != null) data.add("academyMaster", academy.deepCopy());
        if (a.memberInfo != null) data.add("memberInfo", a.memberInfo.deepCopy());
        data.add("student", students(a, LOGIN_STUDENT_FIELDS));
        return data;
    }

    /** The account asking, or a refusal. */
    private Account loggedIn(Request r) throws Refusal {
        Account a = caller(r);
        if (a == null) throw new Refusal(ERR_NOT_LOGGED_IN, "请先登录");
        return a;
    }

    private static boolean isMine(Account a, JsonObject reservation) {
        for (JsonObject s : a.students) if (str(s, "sIdx").equals(str(reservation, "sIdx"))) return true;
        return false;
    }

    /** GetReservationReq's rsStatusGroup: 1 to come, 2 done, 3 failed, 4 missed, 5 cancelled. */
    static String statusGroup(String rsStatus) {
        switch (rsStatus) {
            case "COMPLETE": case "TEND": case "SEND": return "2";
            case "FAIL": return "3";
            case "MISS": return "4";
            case "CANCEL": return "5";
            default: return "1";   // NOTASSIGNED, WAITING, SSTANDBY, TSTANDBY, STANDBY, RUNNING
        }
    }

    private JsonObject teacher(JsonObject reservation) {
        JsonObject t = teachers.get(str(reservation, "tIdx"));
        return t == null ? new JsonObject() : t;
    }

    /** A copy of the lesson with its teacher's tUId, tUName, tUStatus, tUsProfileImg and picture urls (named so). */
    private JsonObject withTeacher(JsonObject reservation, String imgUrlField) {
        JsonObject item = reservation.deepCopy(), t = teacher(reservation);
        for (String f : new String[]{"tUId", "tUName", "tUStatus", "tUsProfileImg"}) item.addProperty(f, str(t, f));
        item.add(imgUrlField, t.has("tUsProfileImgUrl") ? t.get("tUsProfileImgUrl").deepCopy() : new JsonObject());
        return item;
    }

    /** The lesson's number among its student's lessons not cancelled, by start. */
    private int lessonNumber(JsonObject reservation) {
        int n = 1;
        for (JsonObject x : reservations) {
            if (str(x, "sIdx").equals(str(reservation, "sIdx")) && !"CANCEL".equals(str(x, "rsStatus"))
                    && str(x, "rTimeStart").compareTo(str(reservation, "rTimeStart")) < 0) n++;
        }
        return n;
    }

    /** The account's 1:1 lessons left in stock, lessons booked to come, lessons completed. */
    private int[] lessonCounts(Account a) {
        int[] counts = new int[3];
        for (JsonObject s : a.students) {
            for (JsonObject i : inventories.getOrDefault(str(s, "sIdx"), new ArrayList<>())) {
                if (!"MULTI".equals(str(i, "ccType"))) counts[0] += parseInt(str(i, "ciCountRemain"));
            }
        }
        for (JsonObject x : reservations) {
            if (!isMine(a, x)) continue;
            if ("1".equals(statusGroup(str(x, "rsStatus")))) counts[1]++;
            if ("COMPLETE".equals(str(x, "rsStatus"))) counts[2]++;
        }
        return counts;
    }

    /** Copies of the notices for the academy asking (amCode; a notice without one is for all), newest first. */
    private List<JsonObject> notices(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            if (forAcademy(e.getAsJsonObject(), r.p("amCode"))) list.add(e.getAsJsonObject().deepCopy());
        }
        list.sort(newestFirst("bnDtRegist"));
        return list;
    }

    private static boolean forAcademy(JsonObject o, String amCode) {
        return str(o, "amCode").isEmpty() || str(o, "amCode").equals(amCode);
    }

    private static Comparator<JsonObject> newestFirst(String dateField) {
        return Comparator.comparing((JsonObject o) -> str(o, dateField)).reversed();
    }

    /** One page (from 1) of the list as data {count, paging, list}, with the paging fields of the app's Res classes. */
    static JsonObject page(List<JsonObject> all, int page, int size) {
        int total = all.size(), pages = Math.max(1, (total + size - 1) / size);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) list.add(all.get(i));
        JsonObject paging = new JsonObject();
        paging.addProperty("count", total);
        paging.addProperty("lineSize", size);
        paging.addProperty("nextJumpPage", Math.min(pages, page + 1));
        paging.addProperty("page", page);
        paging.addProperty("pageBegin", 1);
        paging.addProperty("pageEnd", pages);
        paging.addProperty("pagingSize", 10);
        paging.addProperty("preJumpPage", Math.max(1, page - 1));
        paging.addProperty("topIndex", (page - 1) * size);
        paging.addProperty("totalPage", pages);
        paging.addProperty("totalRecords", total);
        JsonObject data = new JsonObject();
        data.addProperty("count", total);
        data.add("paging", paging);
        data.add("list", list);
        return data;
    }

    private static int intParam(Request r, String name) {
        return Math.max(1, parseInt(r.p(name)));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page of 10 of these posts, newest first, as the feed shows them to the account (ForestRecommend data). */
    private JsonObject feed(Account me, List<JsonObject> found, int page) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : found) {
            JsonObject item = p.deepCopy(), author = profile(str(p, "uIdx"));
            for (String f : new String[]{"uIdx", "uName", "usProfileImg", "usProfileImgUrl"}) item.add(f, author.get(f));
            item.addProperty("isFollow", follows.getOrDefault(me.uIdx(), new HashSet<>()).contains(str(p, "uIdx")) ? 1 : 0);
            item.addProperty("isLike", likes.get(str(p, "sbIdx")).contains(me.uIdx()) ? 1 : 0);
            item.addProperty("isCollect", collects.get(str(p, "sbIdx")).contains(me.uIdx()) ? 1 : 0);
            JsonArray all = p.getAsJsonArray("comments"), shown = new JsonArray();
            for (int i = Math.max(0, all.size() - 3); i < all.size(); i++) {   // the feed shows the last three
                JsonObject c = all.get(i).getAsJsonObject(), by = profile(str(c, "uIdx"));
                JsonObject comment = new JsonObject();
                comment.addProperty("uName", by == null ? "" : str(by, "uName"));
                if (c.has("comment")) comment.add("comment", c.get("comment"));
                if (c.has("emojiIndex")) comment.add("emojiIndex", c.get("emojiIndex"));
                shown.add(comment);
            }
            item.addProperty("sbCommentCount", all.size());
            item.add("comments", shown);
            items.add(item);
        }
        items.sort(newestFirst("sbDtRegist"));
        return page(items, Math.max(1, page), 10);
    }

    /** uIdx (a number), uId, uName, usProfileImg, usProfileImgUrl of an account or a forest user; null if neither. */
    private JsonObject profile(String uIdx) {
        Account a = findByIdx(uIdx);
        JsonObject src = a != null ? a.user : forestUsers.get(uIdx);
        if (src == null) return null;
        JsonObject o = pick(src, new String[]{"uId", "uName", "usProfileImg", "usProfileImgUrl"});
        o.addProperty("uIdx", parseInt(uIdx));
        return o;
    }

    private static Set<String> strings(JsonElement array) {
        Set<String> set = new HashSet<>();
        if (array != null) for (JsonElement e : array.getAsJsonArray()) set.add(e.getAsString());
        return set;
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)? (\\d\\d:\\d\\d:\\d\\d)");
    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Seed strings "today+N HH:mm:ss" (today-N, today) become that date in UTC, "yyyy-MM-dd HH:mm:ss". */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(resolveDates(f.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
                return new JsonPrimitive(LocalDate.now(ZoneOffset.UTC).plusDays(days) + " " + m.group(2));
            }
        }
        return e;
    }

    private static String nowUtc() {
        return LocalDateTime.now(ZoneOffset.UTC).format(UTC_TIME);
    }

    private static LocalDateTime utc(String time) {
        return LocalDateTime.parse(time, UTC_TIME);
    }

    private static Account checkPassword(List<Account> candidates, String password) throws Refusal {
        if (candidates.isEmpty()) throw new Refusal(ERR_NO_ACCOUNT, "账号不存在，请先注册");
        for (Account a : candidates) if (a.password.equals(password)) return a;
        throw new Refusal(ERR_WRONG_PASSWORD, "密码错误");
    }

    private JsonObject sendSms(String phone, String country) throws Refusal {
        if (!phone.matches("\\+?[0-9]{5,15}")) throw new Refusal(ERR_BAD_REQUEST, "请输入正确的手机号");
        Sms sms = new Sms();
        sms.sslIdx = nextIdx();
        sms.phone = phone;
        sms.code = String.format("%06d", random.nextInt(1_000_000));
        sms.secret = token(8);
        sms.sentAt = System.currentTimeMillis();
        smsBySslIdx.put(sms.sslIdx, sms);
        lastSmsByPhone.put(phone, sms);
        System.out.println("SMS to " + phone + ": " + sms.code);
        JsonObject data = new JsonObject();
        data.addProperty("secret", sms.secret);
        data.addProperty("sslIdx", sms.sslIdx);
        data.addProperty("token", "");     // the code itself goes by SMS only
        return data;
    }

    /** The SMS that this code answers (by sslIdx and secret, else the phone's last one), or a refusal. */
    private Sms checkSms(String phone, String sslIdx, String secret, String code) throws Refusal {
        Sms sms = sslIdx.isEmpty() ? lastSmsByPhone.get(phone) : smsBySslIdx.get(sslIdx);
        if (sms == null || !sms.phone.equals(phone)) throw new Refusal(ERR_SMS_CODE, "请先获取验证码");
        if (!sslIdx.isEmpty() && !sms.secret.equals(secret)) throw new Refusal(ERR_SMS_CODE, "验证码无效，请重新获取");
        if (System.currentTimeMillis() - sms.sentAt > SMS_VALID_MILLIS) {
            throw new Refusal(ERR_SMS_CODE, "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code)) throw new Refusal(ERR_SMS_CODE, "验证码错误");
        return sms;
    }

    private void forgetSms(Sms sms) {
        smsBySslIdx.remove(sms.sslIdx);
        if (lastSmsByPhone.get(sms.phone) == sms) lastSmsByPhone.remove(sms.phone);
    }

    /** The account asking: by Authorization (the accessToken), else by the uIdx header; null if neither. */
    private Account caller(Request r) {
        Session s = sessionsByToken.get(bearer(r));
        if (s != null) return findByIdx(s.uIdx);
        return r.header("uIdx").isEmpty() ? null : findByIdx(r.header("uIdx"));
    }

    private static String bearer(Request r) {
        String auth = r.header("Authorization");
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
    }

    private Account findById(String uId) {
        for (Account a : accounts) if (!a.uId().isEmpty() && a.uId().equalsIgnoreCase(uId)) return a;
        return null;
    }

    private Account findByIdx(String uIdx) {
        for (Account a : accounts) if (a.uIdx().equals(uIdx)) return a;
        return null;
    }

    private List<Account> accountsWithPhone(String phone) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts) if (!phone.isEmpty() && a.phone().equals(phone)) list.add(a);
        return list;
    }

    private static JsonArray briefUsers(List<Account> list) {
        JsonArray users = new JsonArray();
        for (Account a : list) users.add(pick(a.user, USER_BRIEF_FIELDS));
        return users;
    }

    private static JsonArray students(Account a, String[] fields) {
        JsonArray list = new JsonArray();
        for (JsonObject s : a.students) list.add(pick(s, fields));
        return list;
    }

    /** A copy of src with only the given fields. */
    static JsonObject pick(JsonObject src, String[] fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) if (src.has(f)) o.add(f, src.get(f).deepCopy());
        return o;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String nextIdx() {
        return String.valueOf(++lastIdx);
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
