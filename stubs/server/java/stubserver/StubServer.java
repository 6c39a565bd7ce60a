/*
 * Stand-in for the TianTian backend, for the start command and tests: keeps its data in memory,
 * seeded from seed.json.
 *
 * A JDK HttpServer on 127.0.0.1 only, behind LenientFront, speaking the app's protocol
 * (framework/protocol/ProtocolMgr): paths are "/v2/" + a Req's getApiPath(); POST/PUT/DELETE carry
 * form-urlencoded parameters, GET carries them url-encoded in the query (LenientFront escapes what the
 * HttpServer would refuse, decode() takes it back). A multipart/form-data POST (the direct uploads)
 * gives its text parts as parameters and its files in Request.files; a route may take more than one method
 * ("GET POST"). The user is known by the Authorization header (the accessToken handed out at log-in), else by
 * the uIdx header. Every answer is HTTP 200 with the envelope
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
import com.google.gson.JsonNull;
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
import java.util.LinkedHashSet;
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
        String method = "";
        Map<String, byte[]> files = new HashMap<>(); // a multipart body's files by part name (the file name in params)
        String body = "";                      // a JSON or multipart body as it came (form bodies are in params)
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
    private final List<JsonObject> scoreBooks = new ArrayList<>();               // the system's books and the students' own
    private final List<JsonObject> teacherLikes = new ArrayList<>();             // liked teachers {ltIdx, sIdx, tIdx, ltDtRegist}
    private final List<JsonObject> masterComments = new ArrayList<>();           // masters' reviews asked {rIdx, uIdx, rcStatus, ...}
    private final List<JsonObject> liveApplies = new ArrayList<>();              // three-people lives applied for {bnIdx, uIdx}
    private final List<JsonObject> liveQuestions = new ArrayList<>();            // questions for a live's interaction {bnIdx, uIdx, liqContent, liqStatus}
    private final Map<String, Set<String>> liveViewers = new HashMap<>();        // bnIdx -> uIdx in the live room
    private final Map<String, String> liveMicrophones = new HashMap<>();         // bnIdx -> uIdx speaking with the teacher
    private final List<JsonObject> liveMessages = new ArrayList<>();             // questions and emojis sent in a live room {bnIdx, uIdx, lmMessage | emoji}
    private final List<JsonObject> classLogs = new ArrayList<>();                // a lesson's room log {rIdx, uIdx, rlType, rlMessage, rlRoomId}
    private final List<JsonObject> paintings = new ArrayList<>();                // marks on a lesson's score or whiteboard {rpIdx, rIdx, uIdx, rpType, rpSeq, rpContent}
    private final Map<String, JsonObject> reviews = new LinkedHashMap<>();       // rvIdx -> review of a lesson
    private final List<JsonObject> recorded = new ArrayList<>();                 // recorded lessons and other videos
    private final Map<String, Set<String>> played = new HashMap<>();             // sbIdx -> uIdx who played it
    private final Map<String, List<JsonObject>> inventories = new HashMap<>();   // sIdx -> lessons in stock
    private final Map<String, JsonObject> forestUsers = new LinkedHashMap<>();   // uIdx -> author who is no account
    private final Map<String, Set<String>> follows = new HashMap<>();            // uIdx -> uIdx it follows
    private final List<JsonObject> posts = new ArrayList<>();                    // forest short blogs
    private final Map<String, Set<String>> likes = new HashMap<>();              // sbIdx -> uIdx of known likers
    private final Map<String, Set<String>> collects = new HashMap<>();           // sbIdx -> uIdx of known collectors
    private final List<JsonObject> orders = new ArrayList<>();                   // product orders (Order), with "uIdx" and "prStatus"
    private final List<JsonObject> academyOrders = new ArrayList<>();            // academy product orders, to be paid to the academy
    private final List<JsonObject> qnas = new ArrayList<>();                     // 1:1 inquiries, with "uIdx" and "amCode"
    private final Map<String, byte[]> qnaFiles = new HashMap<>();                // bqIdx -> the picture sent with it
    private final Map<String, String> inviteCodes = new HashMap<>();             // uIdx -> its invite code
    private final Map<String, Set<String>> unions = new HashMap<>();             // uIdx -> uIdx of the accounts bound to it, in binding order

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
        for (JsonElement e : seed.getAsJsonArray("multiReservations")) reservations.add(e.getAsJsonObject().deepCopy());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("moreInventories").entrySet()) {
            for (JsonElement i : e.getValue().getAsJsonArray()) inventories.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(i.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("scoreBooks")) scoreBooks.add(e.getAsJsonObject().deepCopy());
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
        for (JsonElement e : seed.getAsJsonArray("unions")) {
            JsonArray pair = e.getAsJsonArray();
            unions.computeIfAbsent(pair.get(0).getAsString(), k -> new LinkedHashSet<>()).add(pair.get(1).getAsString());
            unions.computeIfAbsent(pair.get(1).getAsString(), k -> new LinkedHashSet<>()).add(pair.get(0).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("recordedVideos")) {   // short blogs too: liked, collected and commented on as posts
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.add("comments", new JsonArray());
            likes.put(str(v, "sbIdx"), new HashSet<>());
            collects.put(str(v, "sbIdx"), new HashSet<>());
            recorded.add(v);
        }
        for (JsonElement e : seed.getAsJsonArray("reviews")) reviews.put(str(e.getAsJsonObject(), "rvIdx"), e.getAsJsonObject().deepCopy());

        for (JsonElement e : seed.getAsJsonArray("teacherLikes")) teacherLikes.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("masterComments")) masterComments.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("liveQuestions")) liveQuestions.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("paintings")) paintings.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("classLogs")) classLogs.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("multiLessons")) reservations.add(e.getAsJsonObject().deepCopy());

        routes.put("/v2/apps/device", new Route("POST", this::device));
        routes.put("/v2/apps/getVersion", new Route("POST", this::appVersion));
        routes.put("/v2/auth/login/getToken", new Route("POST", this::accessToken));
        routes.put("/v2/auth/regist/student", new Route("POST", this::registStudent));
        routes.put("/v2/auth/login/id", new Route("POST", this::loginId));
        routes.put("/v2/auth/login/phone", new Route("POST", this::loginPhone));
        routes.put("/v2/auth/login/phonecert", new Route("POST", this::loginPhonecert));
        routes.put("/v2/auth/revoke", new Route("PUT", this::logOut));
        // booking: lesson stock, teachers and their free times, reservations, scores
        routes.put("/v2/class/myInventory", new Route("GET", this::myInventory));
        routes.put("/v2/teacher/availableTeacherByGroup", new Route("GET", this::teachersByGroup));
        routes.put("/v2/schedule/availableTime", new Route("POST", this::availableTime));
        routes.put("/v2/reservation", new Route("POST", this::reserve));
        routes.put("/v2/reservation/multiClass", new Route("GET", this::multiClass));
        routes.put("/v2/reservation/changeSbm/*", new Route("POST", this::changeScore));
        routes.put("/v2/score/system", new Route("GET", this::scoreSystem));
        routes.put("/v2/score/latest", new Route("GET", this::scoreLatest));
        routes.put("/v2/score/me", new Route("GET", this::scoreMe));
        routes.put("/v2/score/regist", new Route("POST", this::scoreRegist));
        routes.put("/v2/score/*", new Route("DELETE", this::scoreRemove));
        // home: the lesson about to start
        routes.put("/v2/reservation/enter/*", new Route("PUT", this::enterClass));
        routes.put("/v2/auth/regist/visitor", new Route("POST", this::registVisitor));
        // forest: likes, collects, follows, comments; the piano contest
        routes.put("/v2/shortBlog/like", new Route("POST", this::blogLike));
        routes.put("/v2/shortBlog/collect", new Route("POST", this::blogCollect));
        routes.put("/v2/shortBlog/follow", new Route("POST", r -> follow(r, true)));
        routes.put("/v2/shortBlog/cancelFollow", new Route("POST", r -> follow(r, false)));
        routes.put("/v2/shortBlog/comment", new Route("POST", this::blogComment));
        routes.put("/v2/shortBlog/comments/*", new Route("GET", this::blogComments));
        routes.put("/v2/shortBlog/childComments/*", new Route("GET", this::childComments));
        routes.put("/v2/dorvovanActivity/newsList/*", new Route("GET", this::contestNews));
        routes.put("/v2/dorvovanActivity/info", new Route("GET", this::contestInfo));
        routes.put("/v2/dorvovanActivity/signIn", new Route("POST", this::contestSignIn));
        routes.put("/v2/dorvovanActivity/review", new Route("GET", this::contestReview));
        routes.put("/v2/dorvovanActivity/queryScore", new Route("GET", this::queryScore));
        routes.put("/v2/dorvovanActivity/matchLives", new Route("GET", this::matchLives));
        for (JsonObject p : posts) for (JsonElement c : p.getAsJsonArray("comments")) numberComment(c.getAsJsonObject(), str(p, "sbDtRegist"));
        routes.put("/v2/auth/changePassword", new Route("POST", this::changePassword));
        // my teachers, master reviews, teachers' lives and live classes
        routes.put("GET /v2/teacher/likeTeacher", new Route("GET", this::likedTeachers));
        routes.put("/v2/reservation/myReservationHistory/*", new Route("GET", this::reviewHistory));
        routes.put("/v2/teacher/reviewMasters/*", new Route("GET", this::reviewMasters));
        routes.put("/v2/reservation/comment", new Route("POST", this::applyMasterReview));
        routes.put("/v2/board/threeLives", new Route("GET", this::threeLives));
        routes.put("/v2/board/threeLivesApply", new Route("POST", this::applyThreeLive));
        routes.put("/v2/shortBlog/interact", new Route("GET", this::teacherLive));
        routes.put("/v2/shortBlog/interactQuestions/*", new Route("GET", this::interactQuestions));
        routes.put("POST /v2/shortBlog/interactQuestions", new Route("POST", this::askInteractQuestion));
        routes.put("/v2/board/userSig", new Route("GET", this::userSig));
        routes.put("/v2/board/live/user", new Route("POST", this::liveUser));
        routes.put("/v2/board/live/question", new Route("POST", this::liveQuestion));
        routes.put("/v2/board/live/lock/*", new Route("GET", this::liveLock));
        routes.put("/v2/board/live/release/*", new Route("GET", this::liveRelease));
        routes.put("POST /v2/board/emoji", new Route("POST", this::liveEmoji));
        routes.put("/v2/board/mutipleExit", new Route("POST", this::liveRelease));
        routes.put("/v2/reservation/classLog/*", new Route("POST", this::classLog));
        routes.put("GET /v2/reservation/painting/*", new Route("GET", this::paintings));
        routes.put("POST /v2/reservation/painting/*", new Route("POST", this::addPainting));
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
        // my reservations, lesson review, replays
        routes.put("/v2/reservation/detail/*", new Route("GET", this::reservationDetail));
        routes.put("/v2/reservation/memo/*", new Route("PUT", this::reservationMemo));
        routes.put("/v2/reservation/cancel/*", new Route("PUT", this::reservationCancel));
        routes.put("/v2/reservation/classCount/*", new Route("GET", this::reservationClassCount));
        routes.put("/v2/score/image/*", new Route("GET", this::scoreImages));
        routes.put("/v2/review/*", new Route("GET", this::lessonReview));
        routes.put("/v2/review", new Route("POST", this::addReview));
        routes.put("/v2/teacher/likeTeacher", new Route("POST", this::likeTeacher));
        routes.put("DELETE /v2/teacher/likeTeacher", new Route("DELETE", this::unlikeTeacher));
        // recorded lessons
        routes.put("/v2/shortBlog/topVideo", new Route("GET", this::topVideos));
        routes.put("/v2/shortBlog/videos/*", new Route("GET", this::recordedVideos));
        routes.put("/v2/video/play/*", new Route("GET", this::playVideo));
        // buying
        routes.put("/v2/product/classList", new Route("GET", this::classList));
        routes.put("/v2/product/academyProducts/*", new Route("GET", this::academyProducts));
        routes.put("/v2/order/buyparam", new Route("POST", this::orderBuy));
        routes.put("/v2/order/verifySign/10002", new Route("POST", this::verifyAlipay));
        routes.put("/v2/order/verifyOrder/*", new Route("GET", this::verifyOrder));
        routes.put("/v2/order/academyOrder", new Route("POST", this::academyOrder));
        routes.put("/v2/class/addHistory", new Route("GET", this::addHistory));
        // notices and events, FAQ, 1:1 inquiries, recommendations
        for (JsonElement e : seed.getAsJsonArray("qnas")) qnas.add(e.getAsJsonObject().deepCopy());
        routes.put("/v2/board/notice/*", new Route("GET", this::noticeView));
        routes.put("/v2/board/event", new Route("GET", this::eventList));
        routes.put("/v2/board/event/*", new Route("GET", this::eventView));
        routes.put("/v2/board/faq", new Route("GET", this::faqList));
        routes.put("/v2/board/qna", new Route("GET POST", this::qna));
        routes.put("/v2/board/qna/*", new Route("GET", this::qnaView));
        routes.put("/v2/user/generateInviteLink", new Route("GET", this::inviteLink));
        // my page, profile and account
        routes.put("/v2/user/update", new Route("PUT", this::userUpdate));
        routes.put("/v2/student/update", new Route("PUT", this::studentUpdate));
        routes.put("/v2/user/password", new Route("PUT", this::userPassword));
        routes.put("/v2/user/profileImage", new Route("PUT", this::profileImage));
        routes.put("/v2/auth/academySearch", new Route("GET", this::academySearch));
        routes.put("/v2/user/bindAcademy", new Route("GET", this::bindAcademy));
        routes.put("/v2/user/unionAccountList", new Route("GET", this::unionAccountList));
        routes.put("/v2/auth/unionAccountLogin", new Route("POST", this::unionAccountLogin));
        routes.put("/v2/user/unbindUnionAccount", new Route("DELETE", this::unbindUnionAccount));
        routes.put("/v2/user/bindUnionAccount", new Route("PUT", this::bindUnionAccount));
        routes.put("/v2/shortBlog/myFollow", new Route("GET", r -> followList(r, true)));
        routes.put("/v2/shortBlog/myFans", new Route("GET", r -> followList(r, false)));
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

    /** The phone loses its network: the port refuses every call; the server's data stay. */
    public void offline() {
        front.close();
    }

    /** The network is back, on the same port. */
    public void online() throws IOException {
        front = new LenientFront(front.port(), http.getAddress().getPort(), executor);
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
            if (!route.method.contains(ex.getRequestMethod())) {
                ex.getResponseHeaders().add("Allow", route.method);
                send(ex, 405, "text/plain", "405 Method Not Allowed: use " + route.method + " for " + path);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseParams(ex.getRequestURI().getRawQuery(), true, params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean json = type != null && type.startsWith("application/json");
            boolean multipart = type != null && type.startsWith("multipart/form-data");
            Map<String, byte[]> files = new HashMap<>();
            if (multipart) parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            else if (!json) parseParams(new String(body, StandardCharsets.ISO_8859_1), true, params);
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }

            JsonObject envelope = new JsonObject();
            synchronized (this) {
                try {
                    Request request = new Request(params, headers);
                    request.rest = rest;
                    request.method = ex.getRequestMethod();
                    request.files = files;
                    if (json || multipart) request.body = new String(body, json ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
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

    /** A multipart/form-data body: text parts into params, file parts into files (their file name into params). */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find() || name.start() > end) continue;
            String head = part.substring(0, end), value = part.substring(end + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            boolean isFile = file.find();
            if (isFile) files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            params.put(name.group(1), new String((isFile ? file.group(1) : value).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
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
     * before its start to its end), with its students (all of a class of several) and whether each is in the room;
     * Home polls it and, when there is one, opens the lesson's call screen.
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
            List<JsonObject> lessons = List.of(x);
            if ("MULTI".equals(str(x, "rType"))) for (List<JsonObject> g : multiGroups(str(x, "rTimeStart"))) if (g.contains(x)) lessons = g;
            JsonArray students = new JsonArray();
            for (JsonObject y : lessons) {
                Account a = studentAccount(str(y, "sIdx"));
                JsonObject student = new JsonObject();
                for (String f : new String[]{"uIdx", "uId", "uName", "uPhone", "uPhoneCountry", "uType", "uStatus", "usProfileImg"}) {
                    student.add(f, a.user.get(f));
                }
                student.add("usProfileImgUrl", a.user.get("usProfileImgUrl"));
                student.addProperty("sIdx", Integer.parseInt(str(y, "sIdx")));
                student.addProperty("sbmIdx", str(y, "sbmIdx"));
                student.addProperty("rRequestMemo", str(y, "rRequestMemo"));
                student.addProperty("isMember", a.memberInfo == null ? 0 : 1);
                student.addProperty("isOnline", inRoom(y));
                students.add(student);
            }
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
        return list(list);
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
        return list(list);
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
        JsonArray products = seed.getAsJsonArray("classProducts").deepCopy();
        products.addAll(seed.getAsJsonObject("contest").getAsJsonArray("products"));   // the contest's video membership
        for (JsonElement e : products) {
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

    // ---------------------------------------------------------------- handlers: notices and events, FAQ, 1:1 inquiries, recommendations

    /** GET board/notice/{bnIdx} (GetNotiViewReq -> GetNotiViewRes): one notice, or a live as its room reads it. */
    private JsonObject noticeView(Request r) throws Refusal {
        try {
            return byIdx(seedItems("notices"), "bnIdx", r.rest.get(0), "公告不存在");
        } catch (Refusal notNotice) {
            try {
                return liveDetail(r);  // a live's room reads its live here too
            } catch (Refusal notLive) {
                throw notNotice;
            }
        }
    }

    /** GET board/event/ (GetEventListReq -> GetEventListRes): the events for the academy asking (amCode; one without is for all), or those whose title has bnTitle; newest first, by page. */
    private JsonObject eventList(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : seedItems("events")) {
            if (forAcademy(n, r.p("amCode")) && str(n, "bnTitle").contains(r.p("bnTitle"))) found.add(n);
        }
        found.sort(newestFirst("bnDtRegist"));
        return page(found, intParam(r, "page"), 10);
    }

    /** GET board/event/{bnIdx} (GetEventViewReq -> GetEventViewRes): one event. */
    private JsonObject eventView(Request r) throws Refusal {
        return byIdx(seedItems("events"), "bnIdx", r.rest.get(0), "活动不存在");
    }

    /** Copies of the seed's items under that key. */
    private List<JsonObject> seedItems(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject().deepCopy());
        return list;
    }

    /** GET board/faq/ (GetFaqListReq -> GetFaqListRes): the FAQ by bfLevel, optionally of one bfCategory or with bnTitle in the question; by page. */
    private JsonObject faqList(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : seedItems("faqs")) {
            if (!r.p("bfCategory").isEmpty() && !r.p("bfCategory").equals(str(f, "bfCategory"))) continue;
            if (str(f, "bfTitle").contains(r.p("bnTitle"))) found.add(f);
        }
        found.sort(Comparator.comparing((JsonObject f) -> parseInt(str(f, "bfLevel"))));
        return page(found, intParam(r, "page"), 10);
    }

    /**
     * board/qna/: GET (GetQnaListReq -> GetQnaListRes) the caller's inquiries, newest first, by page, optionally of
     * one bqType or bqStatus or with bqTitle in the title; POST (multipart, MyOneInquiryAddFragment -> GetQnaRegistRes)
     * a new inquiry: bqType, bqTitle, bqContent, a picture bqFile if any, amCode.
     */
    private JsonObject qna(Request r) throws Refusal {
        Account me = loggedIn(r);
        if ("GET".equals(r.method)) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : qnas) {
                if (!str(q, "uIdx").equals(me.uIdx()) || !str(q, "bqTitle").contains(r.p("bqTitle"))) continue;
                if (!r.p("bqType").isEmpty() && !r.p("bqType").equals(str(q, "bqType"))) continue;
                if (r.p("bqStatus").isEmpty() || r.p("bqStatus").equals(str(q, "bqStatus"))) found.add(q.deepCopy());
            }
            found.sort(newestFirst("bqDtRegist"));
            return page(found, intParam(r, "page"), 10);
        }
        if (r.p("bqType").isEmpty() || r.p("bqTitle").isEmpty() || r.p("bqContent").isEmpty()) {
            throw new Refusal(ERR_BAD_REQUEST, "请填写咨询类型、标题和内容");
        }
        JsonObject q = new JsonObject();
        q.addProperty("bqIdx", nextIdx());
        q.addProperty("uIdx", me.uIdx());
        for (String f : new String[]{"amCode", "bqType", "bqTitle", "bqContent"}) q.addProperty(f, r.p(f));
        q.addProperty("bqDtRegist", nowUtc());
        q.addProperty("bqStatus", "RECEIPT");
        JsonObject url = new JsonObject();
        byte[] picture = r.files.get("bqFile");
        String name = picture == null ? "" : "qna" + str(q, "bqIdx") + ".jpg";
        if (picture != null) qnaFiles.put(str(q, "bqIdx"), picture);
        for (String size : new String[]{"large", "original", "thumb"}) {
            url.addProperty(size, name.isEmpty() ? "" : "https://img.tiantian.example/qna/" + size + "/" + name);
        }
        q.addProperty("bqFileName", name);
        q.add("bqFileNameUrl", url);
        qnas.add(q);
        return new JsonObject();
    }

    /** GET board/qna/{bqIdx} (GetQnaViewReq -> GetQnaViewRes): one of the caller's inquiries. */
    private JsonObject qnaView(Request r) throws Refusal {
        Account me = loggedIn(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : qnas) if (str(q, "uIdx").equals(me.uIdx())) mine.add(q.deepCopy());
        return byIdx(mine, "bqIdx", r.rest.get(0), "咨询不存在");
    }

    /** Answers the inquiry with that title, as the academy's staff would (the app has no screen for it). */
    public synchronized void answerInquiry(String bqTitle, String answer) {
        JsonObject q = inquiry(bqTitle);
        q.addProperty("bqAnswer", answer);
        q.addProperty("bqDtAnswer", nowUtc());
        q.addProperty("bqStatus", "ANSWER");
    }

    /** The picture sent with the inquiry with that title, or null. */
    public synchronized byte[] inquiryPicture(String bqTitle) {
        return qnaFiles.get(str(inquiry(bqTitle), "bqIdx"));
    }

    private JsonObject inquiry(String bqTitle) {
        for (JsonObject q : qnas) if (str(q, "bqTitle").equals(bqTitle)) return q;
        throw new IllegalArgumentException("no inquiry titled " + bqTitle);
    }

    /** GET user/generateInviteLink (GetRecommendReq -> GetRecommendRes): the caller's invite page, its code kept. */
    private JsonObject inviteLink(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject data = new JsonObject();
        data.addProperty("inviteUrl", str(seed, "inviteUrl") + inviteCodes.computeIfAbsent(me.uIdx(), k -> token(4)));
        return data;
    }

    /** The item whose field is idx, or a refusal. */
    private static JsonObject byIdx(List<JsonObject> items, String field, String idx, String missing) throws Refusal {
        for (JsonObject o : items) if (str(o, field).equals(idx)) return o;
        throw new Refusal(ERR_BAD_REQUEST, missing);
    }

    // ---------------------------------------------------------------- handlers: my page, profile and account

    /**
     * PUT user/update (GetUserUpdateReq -> GetUserUpdateRes, empty data): the caller's details that are sent. A new
     * phone must have had its SMS code checked (sms/verifyToken); a new id must be free.
     */
    private JsonObject userUpdate(Request r) throws Refusal {
        Account me = loggedIn(r);
        String uId = r.p("uId"), phone = r.p("uPhone");
        if (r.params.containsKey("uId") && uId.isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "请输入账号ID");
        if (!uId.isEmpty() && !me.uId().isEmpty() && !uId.equals(me.uId())) throw new Refusal(ERR_BAD_REQUEST, "该账号已有ID: " + me.uId());
        if (!uId.isEmpty() && findById(uId) != null && findById(uId) != me) throw new Refusal(ERR_TAKEN, "该账号ID已被使用: " + uId);
        if (r.params.containsKey("uName") && r.p("uName").isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "请输入姓名");
        if (!phone.isEmpty() && !phone.equals(me.phone())) {
            Sms sms = lastSmsByPhone.get(phone);
            if (sms == null || !sms.verified) throw new Refusal(ERR_SMS_CODE, "请先验证手机号");
            forgetSms(sms);
        }
        for (String f : new String[]{"uId", "uPhoneCountry", "uPhone", "uEmail", "uName", "uAddr1", "uAddr2", "uAddr3", "uAddr4", "uGender"}) {
            if (r.params.containsKey(f)) me.user.addProperty(f, r.p(f));
        }
        return new JsonObject();
    }

    /** PUT student/update (GetStudentUpdateReq -> GetStudentUpdateRes, empty data): the details sent of the caller's student sIdx. */
    private JsonObject studentUpdate(Request r) throws Refusal {
        Account me = loggedIn(r);
        for (JsonObject s : me.students) {
            if (!str(s, "sIdx").equals(r.p("sIdx"))) continue;
            for (String f : new String[]{"sLessonExp", "sGradeExamType", "sGrade", "sCurrentCourse"}) {
                if (r.params.containsKey(f)) s.addProperty(f, r.p(f));
            }
            if (r.params.containsKey("sGradeExamType")) s.addProperty("sHasGradeExam", r.p("sGradeExamType").isEmpty() ? "N" : "Y");
            return new JsonObject();
        }
        throw new Refusal(ERR_BAD_REQUEST, "学生不存在: " + r.p("sIdx"));
    }

    /** PUT user/password (GetUserPasswordReq -> GetUserPasswordRes, empty data): the old password checked, the new one kept. */
    private JsonObject userPassword(Request r) throws Refusal {
        Account me = loggedIn(r);
        if (!me.password.equals(r.params.getOrDefault("oldPassword", ""))) throw new Refusal(ERR_WRONG_PASSWORD, "原密码错误");
        String password = r.params.getOrDefault("newPassword", "");
        if (password.length() < 6) throw new Refusal(ERR_BAD_REQUEST, "密码至少需要6位");
        me.password = password;
        return new JsonObject();
    }

    /** PUT user/profileImage (multipart, part profileImage -> GetProfileImageRes): the picture's new addresses, kept as the caller's. */
    private JsonObject profileImage(Request r) throws Refusal {
        Account me = loggedIn(r);
        Matcher m = Pattern.compile("name=\"profileImage\"; filename=\"([^\"]*)\"").matcher(r.body);
        if (!m.find()) throw new Refusal(ERR_BAD_REQUEST, "请选择图片");
        String name = m.group(1).substring(m.group(1).lastIndexOf('/') + 1), base = "http://127.0.0.1:" + port() + "/files/profile/" + nextIdx() + "/";
        JsonObject urls = new JsonObject();
        urls.addProperty("original", base + name);
        urls.addProperty("large", base + "large_" + name);
        urls.addProperty("thumb", base + "thumb_" + name);
        me.user.addProperty("usProfileImg", name);
        me.user.add("usProfileImgUrl", urls);
        JsonObject data = new JsonObject();
        data.add("usProfileImgUrl", urls.deepCopy());
        return data;
    }

    /** GET auth/academySearch (GetStoreLocationListReq -> GetStoreLocationListRes): academies in use whose name holds amName. */
    private JsonObject academySearch(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : academies.values()) {
            if (!"Y".equals(str(a, "amUse")) || !str(a, "amName").contains(r.p("amName"))) continue;
            if (!r.p("amCode").isEmpty() && !r.p("amCode").equals(str(a, "amCode"))) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"amCode", "amName", "amArea1", "amArea2", "amArea3", "amArea4", "amPerson", "amTel", "amUse", "appTitle", "amLogo"}) {
                o.add(f.replaceAll("([A-Z])", "_$1").toLowerCase(), a.get(f));
            }
            list.add(o);
        }
        return list(list);
    }

    /** GET user/bindAcademy (GetBindAccountReq -> GetLoginPhonecertRes): the caller now belongs to academy amCode. */
    private JsonObject bindAcademy(Request r) throws Refusal {
        Account me = loggedIn(r);
        if (!academies.containsKey(r.p("amCode"))) throw new Refusal(ERR_BAD_REQUEST, "门店不存在: " + r.p("amCode"));
        me.user.addProperty("amCode", r.p("amCode"));
        return new JsonObject();
    }

    /** GET user/unionAccountList (GetUnionAccountListRes): the accounts bound to the caller's, as u_idx, u_name, u_id. */
    private JsonArray unionAccountList(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonArray list = new JsonArray();
        for (String uIdx : unions.getOrDefault(me.uIdx(), new HashSet<>())) {
            Account a = findByIdx(uIdx);
            JsonObject o = new JsonObject();
            o.addProperty("u_idx", uIdx);
            o.addProperty("u_name", str(a.user, "uName"));
            o.addProperty("u_id", a.uId());
            list.add(o);
        }
        return list;
    }

    /** POST auth/unionAccountLogin (GetUnionAccountLoginRes): a log-in as the bound account uIdx. */
    private JsonObject unionAccountLogin(Request r) throws Refusal {
        Account me = loggedIn(r);
        if (!unions.getOrDefault(me.uIdx(), new HashSet<>()).contains(r.p("uIdx"))) throw new Refusal(ERR_NO_ACCOUNT, "该账号未绑定");
        JsonObject data = logIn(findByIdx(r.p("uIdx")));
        for (JsonElement e : data.getAsJsonArray("student")) {   // GetUnionAccountLoginRes.Student has these as int
            for (String f : new String[]{"sAssignCancelCount", "sAssignCount", "sFinalDoneRIdx", "sLessonCount", "sLevel",
                    "sPayAmount", "sPayCount", "sRating", "sRatingCount", "sRatingSum"}) {
                if (e.getAsJsonObject().has(f)) e.getAsJsonObject().addProperty(f, parseInt(str(e.getAsJsonObject(), f)));
            }
        }
        return data;
    }

    /** PUT user/bindUnionAccount (GetBindUnionAccountReq -> GetLoginPhonecertRes, empty data): the phone's accounts, proven by its SMS code, bound to the caller's. */
    private JsonObject bindUnionAccount(Request r) throws Refusal {
        Account me = loggedIn(r);
        Sms sms = checkSms(r.p("uPhone"), r.p("sslIdx"), r.p("smsSecret"), r.p("smsToken"));
        List<Account> onPhone = accountsWithPhone(r.p("uPhone"));
        onPhone.remove(me);
        if (onPhone.isEmpty()) throw new Refusal(ERR_NO_ACCOUNT, "该手机号没有可绑定的账号");
        for (Account a : onPhone) {
            unions.computeIfAbsent(me.uIdx(), k -> new LinkedHashSet<>()).add(a.uIdx());
            unions.computeIfAbsent(a.uIdx(), k -> new LinkedHashSet<>()).add(me.uIdx());
        }
        forgetSms(sms);
        return new JsonObject();
    }

    /** DELETE user/unbindUnionAccount (workGetUnbindAccountRes): the caller's account bound to no other. */
    private JsonObject unbindUnionAccount(Request r) throws Refusal {
        Account me = loggedIn(r);
        Set<String> bound = unions.remove(me.uIdx());
        if (bound == null || bound.isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "没有绑定的账号");
        for (String uIdx : bound) unions.getOrDefault(uIdx, new HashSet<>()).remove(me.uIdx());
        return new JsonObject();
    }

    /** GET shortBlog/myFollow, shortBlog/myFans (MyEvents): whom the caller follows, or who follows the caller, with their follows (mflCount) and fans (mfnCount). */
    private JsonObject followList(Request r, boolean following) throws Refusal {
        Account me = loggedIn(r);
        List<JsonObject> found = new ArrayList<>();
        for (String uIdx : profileIdxs()) {
            boolean listed = following ? follows.getOrDefault(me.uIdx(), new HashSet<>()).contains(uIdx)
                    : follows.getOrDefault(uIdx, new HashSet<>()).contains(me.uIdx());
            if (!listed) continue;
            JsonObject o = profile(uIdx);
            int fans = 0;
            for (Set<String> f : follows.values()) if (f.contains(uIdx)) fans++;
            o.addProperty("mflCount", follows.getOrDefault(uIdx, new HashSet<>()).size());
            o.addProperty("mfnCount", fans);
            found.add(o);
        }
        return page(found, 1, Math.max(1, found.size()));
    }

    private List<String> profileIdxs() {
        List<String> all = new ArrayList<>(forestUsers.keySet());
        for (Account a : accounts) all.add(a.uIdx());
        return all;
    }

    // ---------------------------------------------------------------- handlers: my reservations, review, replay

    /** GET reservation/detail/{rIdx} (GetReservationDetailRes): the caller's lesson with its teacher, number and like. */
    private JsonObject reservationDetail(Request r) throws Refusal {
        JsonObject x = myLesson(r), item = withTeacher(x, "tUsProfileImgUrl");
        item.remove("videos");
        item.addProperty("myClass", String.valueOf(lessonNumber(x)));
        JsonObject like = likedTeacher(str(x, "sIdx"), str(x, "tIdx"));
        if (like != null) item.addProperty("ltIdx", str(like, "ltIdx"));
        String latest = "";
        for (JsonObject y : reservations) {
            if (str(y, "sIdx").equals(str(x, "sIdx")) && str(y, "tIdx").equals(str(x, "tIdx"))
                    && "2".equals(statusGroup(str(y, "rsStatus"))) && str(y, "rTimeStart").compareTo(latest) > 0) latest = str(y, "rTimeStart");
        }
        if (!latest.isEmpty()) item.addProperty("latestDtLesson", latest);
        return item;
    }

    /** PUT reservation/memo/{rIdx} (rRequestMemo): the memo of a lesson to come. */
    private JsonObject reservationMemo(Request r) throws Refusal {
        JsonObject x = myLesson(r);
        if (!"1".equals(statusGroup(str(x, "rsStatus")))) throw new Refusal(ERR_BAD_REQUEST, "这节课已结束，不能修改留言");
        x.addProperty("rRequestMemo", r.p("rRequestMemo"));
        return new JsonObject();
    }

    /**
     * PUT reservation/cancel/{rIdx} (rCancelMemo): cancels a lesson to come, at least 3 hours before its start; the
     * lesson goes back to the student's stock of its course.
     */
    private JsonObject reservationCancel(Request r) throws Refusal {
        JsonObject x = myLesson(r);
        if (!"1".equals(statusGroup(str(x, "rsStatus")))) throw new Refusal(ERR_BAD_REQUEST, "这节课不能取消");
        if (utc(str(x, "rTimeStart")).minusHours(3).isBefore(LocalDateTime.now(ZoneOffset.UTC))) {
            throw new Refusal(ERR_BAD_REQUEST, "上课前3小时内不能取消");
        }
        x.addProperty("rsStatus", "CANCEL");
        x.addProperty("rDtCancel", nowUtc());
        x.addProperty("rCancelMemo", r.p("rCancelMemo"));
        for (JsonObject i : inventories.getOrDefault(str(x, "sIdx"), new ArrayList<>())) {
            if (str(i, "ccCode").equals(str(x, "ccCode")) && i.has("ciCountRemain")) {
                i.addProperty("ciCountRemain", String.valueOf(parseInt(str(i, "ciCountRemain")) + 1));
                break;
            }
        }
        return new JsonObject();
    }

    /** GET reservation/classCount/{rIdx} (GetReservationClassCountRes): the student's lessons not cancelled, and this one's number. */
    private JsonObject reservationClassCount(Request r) throws Refusal {
        JsonObject x = myLesson(r);
        int count = 0;
        for (JsonObject y : reservations) if (str(y, "sIdx").equals(str(x, "sIdx")) && !"CANCEL".equals(str(y, "rsStatus"))) count++;
        JsonObject data = new JsonObject();
        data.addProperty("classEa", String.valueOf(count));
        data.addProperty("myClass", String.valueOf(lessonNumber(x)));
        return data;
    }

    /** GET review/{rIdx} (GetReviewRes): the teacher's review of the caller's lesson. */
    private JsonObject lessonReview(Request r) throws Refusal {
        JsonObject review = reviews.get(str(myLesson(r), "rReviewIdxByT"));
        if (review == null) throw new Refusal(ERR_BAD_REQUEST, "老师还没有评价");
        return review.deepCopy();
    }

    /**
     * POST review (GetReviewAddReq: rIdx, rvRate0..4, rvtTag, rvComment, sIdx): the student's review of a finished
     * lesson, once; the lesson is then complete and the rating counts in the teacher's.
     */
    private JsonObject addReview(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject x = null;
        for (JsonObject y : reservations) if (str(y, "rIdx").equals(r.p("rIdx")) && isMine(me, y)) x = y;
        if (x == null) throw new Refusal(ERR_BAD_REQUEST, "没有这节课");
        if (!"2".equals(statusGroup(str(x, "rsStatus")))) throw new Refusal(ERR_BAD_REQUEST, "课程结束后才能评价");
        if (!str(x, "rReviewIdxByS").isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "这节课已经评价过了");
        JsonObject review = new JsonObject();
        review.addProperty("rvIdx", nextIdx());
        review.addProperty("rIdx", str(x, "rIdx"));
        review.addProperty("uIdx", me.uIdx());
        review.addProperty("rvReviewerUIdx", me.uIdx());
        review.addProperty("rvDist", "S");
        double sum = 0;
        int n = 0;
        for (int i = 0; i <= 4; i++) {
            String rate = r.p("rvRate" + i);
            if (rate.isEmpty() || "null".equals(rate)) continue;
            review.addProperty("rvRate" + i, rate);
            sum += Double.parseDouble(rate);
            n++;
        }
        double rate = n == 0 ? 0 : sum / n;
        review.addProperty("rvRate", String.format("%.1f", rate));
        review.addProperty("rvComment", r.p("rvComment"));
        review.addProperty("rvDtRegist", nowUtc());
        review.add("tag", new JsonArray());
        reviews.put(str(review, "rvIdx"), review);
        x.addProperty("rReviewIdxByS", str(review, "rvIdx"));
        x.addProperty("rsStatus", "COMPLETE");
        JsonObject t = teacher(x);
        int count = parseInt(str(t, "tRatingCount")) + 1;
        double total = (str(t, "tRatingSum").isEmpty() ? 0 : Double.parseDouble(str(t, "tRatingSum"))) + rate;
        t.addProperty("tRatingCount", String.valueOf(count));
        t.addProperty("tRatingSum", String.format("%.1f", total));
        t.addProperty("tRating", String.format("%.1f", total / count));
        return new JsonObject();
    }

    /** POST teacher/likeTeacher (sIdx, tIdx): the student keeps the teacher among his liked ones. */
    private JsonObject likeTeacher(Request r) throws Refusal {
        String sIdx = myStudent(r);
        if (!teachers.containsKey(r.p("tIdx"))) throw new Refusal(ERR_BAD_REQUEST, "没有这位老师");
        if (likedTeacher(sIdx, r.p("tIdx")) == null) {
            JsonObject like = new JsonObject();
            like.addProperty("ltIdx", nextIdx());
            like.addProperty("sIdx", sIdx);
            like.addProperty("tIdx", r.p("tIdx"));
            like.addProperty("ltDtRegist", nowUtc());
            teacherLikes.add(like);
        }
        return new JsonObject();
    }

    /** DELETE teacher/likeTeacher?ltIdx&sIdx: the student no longer likes that teacher. */
    private JsonObject unlikeTeacher(Request r) throws Refusal {
        String sIdx = myStudent(r);
        if (!teacherLikes.removeIf(l -> str(l, "sIdx").equals(sIdx) && str(l, "ltIdx").equals(r.p("ltIdx")))) {
            throw new Refusal(ERR_BAD_REQUEST, "没有关注这位老师");
        }
        return new JsonObject();
    }

    /** The caller's lesson named by the path's first segment after the route, or a refusal. */
    private JsonObject myLesson(Request r) throws Refusal {
        Account me = loggedIn(r);
        for (JsonObject y : reservations) if (!r.rest.isEmpty() && str(y, "rIdx").equals(r.rest.get(0)) && isMine(me, y)) return y;
        throw new Refusal(ERR_BAD_REQUEST, "没有这节课");
    }

    /** The caller's student named by sIdx, or a refusal. */
    private String myStudent(Request r) throws Refusal {
        for (JsonObject s : loggedIn(r).students) if (str(s, "sIdx").equals(r.p("sIdx"))) return r.p("sIdx");
        throw new Refusal(ERR_BAD_REQUEST, "没有这个学生");
    }

    // ---------------------------------------------------------------- handlers: recorded lessons

    /** GET shortBlog/topVideo (TopVideo): the newest video of each sbVideoType, newest first. */
    private JsonObject topVideos(Request r) throws Refusal {
        Account me = loggedIn(r);
        Map<String, JsonObject> top = new LinkedHashMap<>();
        for (JsonObject v : recordedByCaller(me)) top.putIfAbsent(str(v, "sbVideoType"), v);
        return page(new ArrayList<>(top.values()), 1, 10);
    }

    /** GET shortBlog/videos/{page} (Videos; videoType, amCode optional): the videos, newest first, by page of 10. */
    private JsonObject recordedVideos(Request r) throws Refusal {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : recordedByCaller(loggedIn(r))) {
            if (r.p("videoType").isEmpty() || r.p("videoType").equals(str(v, "sbVideoType"))) found.add(v);
        }
        return page(found, r.rest.isEmpty() ? 1 : Math.max(1, parseInt(r.rest.get(0))), 10);
    }

    /** GET video/play/{sbIdx}: one more play of the video, and the caller has played it. */
    private JsonObject playVideo(Request r) throws Refusal {
        Account me = loggedIn(r);
        for (JsonObject v : recorded) {
            if (!r.rest.isEmpty() && str(v, "sbIdx").equals(r.rest.get(0))) {
                v.addProperty("sbPlayCount", parseInt(str(v, "sbPlayCount")) + 1);
                played.computeIfAbsent(str(v, "sbIdx"), k -> new HashSet<>()).add(me.uIdx());
                return new JsonObject();
            }
        }
        throw new Refusal(ERR_BAD_REQUEST, "没有这个视频");
    }

    /** Copies of the videos, newest first, with what the caller did with them (hasPlay, isPlayed, isLike, isCollect). */
    private List<JsonObject> recordedByCaller(Account me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : recorded) {
            JsonObject item = v.deepCopy();
            int playedIt = played.getOrDefault(str(v, "sbIdx"), new HashSet<>()).contains(me.uIdx()) ? 1 : 0;
            item.addProperty("hasPlay", playedIt);
            item.addProperty("isPlayed", playedIt);
            item.addProperty("isLike", 0);
            item.addProperty("isCollect", 0);
            list.add(item);
        }
        list.sort(newestFirst("sbDtRegist"));
        return list;
    }

    // ---------------------------------------------------------------- handlers: home

    /** PUT reservation/enter/{rIdx} (GetJoinSigReq -> GetJoinSigRes): the caller's lesson of that rIdx if it can be joined now, as reservation/class gives it. */
    private JsonObject enterClass(Request r) throws Refusal {
        JsonObject data = findClass(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("list")) if (!r.rest.isEmpty() && str(e.getAsJsonObject(), "rIdx").equals(r.rest.get(0))) list.add(e);
        data.addProperty("count", String.valueOf(list.size()));
        data.add("list", list);
        return data;
    }

    // ---------------------------------------------------------------- handlers: booking and scores

    /** GET class/myInventory (GetMyInventoryRes): the caller's 1:1 lesson packages in stock (ccCode, ciCountRemain, ...). */
    private JsonObject myInventory(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonArray list = new JsonArray();
        for (JsonObject s : me.students) {
            for (JsonObject i : inventories.getOrDefault(str(s, "sIdx"), new ArrayList<>())) {
                if (!"MULTI".equals(str(i, "ccType"))) list.add(i.deepCopy());
            }
        }
        return list(list);
    }

    /**
     * GET teacher/availableTeacherByGroup (GetAvailableTeacherByGroupRes): the teachers the student likes, those of the
     * caller's academy and the others, each with isMatch 1 when free at rTimeStart (UTC).
     */
    private JsonObject teachersByGroup(Request r) throws Refusal {
        Account me = loggedIn(r);
        String sIdx = str(myStudent(me, r.p("sIdx")), "sIdx");
        JsonArray liked = new JsonArray(), academy = new JsonArray(), normal = new JsonArray();
        for (String tIdx : teachers.keySet()) {
            JsonObject t = teacherCard(tIdx, sIdx);
            t.addProperty("isMatch", isFree(tIdx, r.p("rTimeStart"), null) ? "1" : "0");
            if (likedTeacher(sIdx, tIdx) != null) liked.add(t);
            else if (str(t, "amCode").equals(str(me.user, "amCode"))) academy.add(t);
            else normal.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("favoriteTeacherList", liked);
        data.add("academyTeacherList", academy);
        data.add("normalTeacherList", normal);
        data.addProperty("amCount", String.valueOf(academy.size()));
        data.addProperty("normalCount", String.valueOf(normal.size()));
        return data;
    }

    /** POST schedule/availableTime (GetAvailableTimeRes): the teacher's free times (UTC HH:mm) on day rDate. */
    private JsonObject availableTime(Request r) throws Refusal {
        loggedIn(r);
        JsonObject profile = seed.getAsJsonObject("teacherProfiles").getAsJsonObject(r.p("tIdx"));
        if (profile == null) throw new Refusal(ERR_BAD_REQUEST, "老师不存在");
        JsonArray times = new JsonArray();
        for (JsonElement e : profile.getAsJsonArray("freeTimes")) {
            if (isFree(r.p("tIdx"), r.p("rDate") + " " + e.getAsString() + ":00", null)) times.add(e.getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("availableTime", times);
        return data;
    }

    /**
     * POST reservation (GetReservationAddNUpdateReq -> GetReservationAddNUpdateRes): books a 1:1 lesson of package ccCode
     * at rTimeStart (UTC) with teacher tIdx, or (raAssignType AUTO) the first teacher free then, taking one lesson from
     * stock; with rIdx, moves that lesson instead. rType MULTI books a small-group class (see reserveMulti).
     */
    private JsonObject reserve(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject student = myStudent(me, r.p("sIdx"));
        String time = r.p("rTimeStart");
        if (!time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) throw new Refusal(ERR_BAD_REQUEST, "请选择上课时间");
        if (utc(time).isBefore(LocalDateTime.now(ZoneOffset.UTC))) throw new Refusal(ERR_BAD_REQUEST, "不能预约已经过去的时间");
        if ("MULTI".equals(r.p("rType"))) return reserveMulti(r, me, student);
        JsonObject x = r.p("rIdx").isEmpty() ? null : myReservation(me, r.p("rIdx")), stock = null;
        if (x == null) {
            for (JsonObject i : inventories.getOrDefault(str(student, "sIdx"), new ArrayList<>())) {
                if (str(i, "ccCode").equals(r.p("ccCode")) && parseInt(str(i, "ciCountRemain")) > 0) stock = i;
            }
            if (stock == null) throw new Refusal(ERR_BAD_REQUEST, "该课程课时不足，请先购买");
        }
        String tIdx = r.p("tIdx");
        if (tIdx.isEmpty()) for (String t : teachers.keySet()) if (tIdx.isEmpty() && isFree(t, time, x)) tIdx = t;
        if (!teachers.containsKey(tIdx) || !isFree(tIdx, time, x)) throw new Refusal(ERR_BAD_REQUEST, "该时间没有可预约的老师，请选择其他时间");
        if (x == null) {
            stock.addProperty("ciCountRemain", String.valueOf(parseInt(str(stock, "ciCountRemain")) - 1));
            x = newReservation(student, "SINGLE", str(stock, "ccCode"), str(stock, "ccDuration"));
        }
        x.addProperty("tIdx", tIdx);
        x.addProperty("rTimeStart", time);
        x.addProperty("rTimeEnd", utc(time).plusMinutes(parseInt(str(x, "rDuration"))).format(UTC_TIME));
        setLessonScore(x, r);
        x.addProperty("rRequestMemo", r.p("rRequestMemo"));
        x.addProperty("raAssignType", r.p("raAssignType"));
        return reservationAnswer(x, str(student, "sIdx"));
    }

    /**
     * POST reservation with rType MULTI: joins the small-group class rIdx (three students at most), or opens one with
     * teacher tIdx at rTimeStart; the caller needs a valid class pass (reservation/multiInventory).
     */
    private JsonObject reserveMulti(Request r, Account me, JsonObject student) throws Refusal {
        multiInventory(r);
        String tIdx = r.p("tIdx"), time = r.p("rTimeStart");
        if (!r.p("rIdx").isEmpty()) {
            List<JsonObject> group = null;
            for (List<JsonObject> g : multiGroups("")) if (str(g.get(0), "rIdx").equals(r.p("rIdx"))) group = g;
            if (group == null) throw new Refusal(ERR_BAD_REQUEST, "课堂不存在");
            if (group.size() >= 3) throw new Refusal(ERR_BAD_REQUEST, "当前课堂已爆满,请选择其它课堂");
            for (JsonObject y : group) if (isMine(me, y)) throw new Refusal(ERR_BAD_REQUEST, "您已加入当前课堂");
            tIdx = str(group.get(0), "tIdx");
            time = str(group.get(0), "rTimeStart");
        } else if (!teachers.containsKey(tIdx) || !isFree(tIdx, time, null)) {
            throw new Refusal(ERR_BAD_REQUEST, "该时间老师不可预约，请选择其他时间");
        }
        JsonObject x = newReservation(student, "MULTI", r.p("ccCode"), "45");
        x.addProperty("tIdx", tIdx);
        x.addProperty("rTimeStart", time);
        x.addProperty("rTimeEnd", utc(time).plusMinutes(45).format(UTC_TIME));
        setLessonScore(x, r);
        x.addProperty("rRequestMemo", r.p("rRequestMemo"));
        x.addProperty("convertType", r.p("convertType"));
        return reservationAnswer(x, str(student, "sIdx"));
    }

    /**
     * GET reservation/multiClass (MultiBookingBean): on day rDate, the small-group classes (existMultiResversion, with
     * their students) and the teachers of the caller's academy (academyTeacherList).
     */
    private JsonObject multiClass(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonArray classes = new JsonArray(), academy = new JsonArray();
        for (List<JsonObject> group : multiGroups(r.p("rDate"))) {
            JsonObject c = withTeacher(group.get(0), "usProfileImgUrl");
            c.remove("videos");
            c.addProperty("uName", str(teacher(c), "tUName"));
            JsonArray students = new JsonArray();
            for (JsonObject y : group) {
                Account a = studentAccount(str(y, "sIdx"));
                JsonObject s = a == null ? new JsonObject() : pick(a.user, new String[]{"uIdx", "uName", "usProfileImgUrl"});
                s.addProperty("rIdx", str(y, "rIdx"));
                s.addProperty("raType", "STUDENT");
                students.add(s);
            }
            c.add("studentList", students);
            classes.add(c);
        }
        for (String tIdx : teachers.keySet()) {
            JsonObject t = teacherCard(tIdx, "");
            if (str(t, "amCode").equals(str(me.user, "amCode"))) academy.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("existMultiResversion", classes);
        data.add("academyTeacherList", academy);
        return data;
    }

    /** POST reservation/changeSbm/{rIdx} (GetReplaceScoreReq): the caller's lesson gets another score (sbmIdx or pages sbiIdxArray). */
    private JsonObject changeScore(Request r) throws Refusal {
        JsonObject x = myReservation(loggedIn(r), r.rest.isEmpty() ? "" : r.rest.get(0));
        if (x == null) throw new Refusal(ERR_BAD_REQUEST, "没有这节课");
        setLessonScore(x, r);
        return new JsonObject();
    }

    /** GET score/system/ (GetScoreSystemRes): the system's score series whose title has sbsTitle, each with its books; by page. */
    private JsonObject scoreSystem(Request r) throws Refusal {
        loggedIn(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("scoreSeries")) {
            JsonObject series = e.getAsJsonObject(), item = pick(series, new String[]{"sbsIdx", "sbsTitle", "sbsLevel", "sbsType"});
            if (!str(series, "sbsTitle").contains(r.p("sbsTitle"))) continue;
            JsonArray books = new JsonArray();
            for (JsonElement b : series.getAsJsonArray("books")) books.add(scoreBookItem(scoreBook(b.getAsString())));
            item.addProperty("sbsUse", "Y");
            item.addProperty("sbsCountBook", String.valueOf(books.size()));
            item.add("scoreBook", books);
            found.add(item);
        }
        JsonObject data = page(found, intParam(r, "page"), 10);
        data.addProperty("scoreCount", String.valueOf(found.size()));
        return data;
    }

    /** GET score/latest/ (GetScoreLatestRes): the books of the student's lessons, the latest used first, each once. */
    private JsonObject scoreLatest(Request r) throws Refusal {
        Account me = loggedIn(r);
        String sIdx = str(myStudent(me, r.p("sIdx")), "sIdx");
        List<JsonObject> lessons = new ArrayList<>(reservations);
        lessons.sort(newestFirst("rTimeStart"));
        JsonArray list = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject x : lessons) {
            JsonObject book = scoreBook(str(x, "sbmIdx"));
            if (!sIdx.equals(str(x, "sIdx")) || book == null || !seen.add(str(x, "sbmIdx"))) continue;
            if (!str(book, "sbmTitle").contains(r.p("sbmTitle"))) continue;
            JsonObject item = scoreBookItem(book);
            item.addProperty("rIdx", str(x, "rIdx"));
            item.addProperty("rDtRegist", str(x, "rTimeStart").substring(0, 10));
            list.add(item);
        }
        return list(list);
    }

    /** GET score/me/ (GetScoreMeRes): the caller's own books whose title has sbmTitle, newest first; by page. */
    private JsonObject scoreMe(Request r) throws Refusal {
        Account me = loggedIn(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : scoreBooks) {
            if (me.uIdx().equals(str(b, "uIdx")) && str(b, "sbmTitle").contains(r.p("sbmTitle"))) found.add(scoreBookItem(b));
        }
        found.sort(newestFirst("sbmDtRegist"));
        return page(found, intParam(r, "page"), 10);
    }

    /** GET score/image/{sbmIdx} (GetScorePreviewRes): the pages of a book (sbiIdx and picture urls). */
    private JsonObject scoreImages(Request r) throws Refusal {
        loggedIn(r);
        JsonObject book = scoreBook(r.rest.isEmpty() ? "" : r.rest.get(0));
        if (book == null) throw new Refusal(ERR_BAD_REQUEST, "曲谱不存在");
        JsonArray list = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("pages")) {
            JsonObject page = new JsonObject(), url = new JsonObject();
            for (String size : new String[]{"thumb", "large", "original"}) {
                url.addProperty(size, "https://img.tiantian.example/score/" + e.getAsString() + "_" + size + ".jpg");
            }
            page.addProperty("sbiIdx", e.getAsString());
            page.addProperty("sbiFileName", e.getAsString() + ".jpg");
            page.addProperty("sbiLevel", str(book, "sbmLevel"));
            page.addProperty("sbmIdx", str(book, "sbmIdx"));
            page.addProperty("sbiDtRegist", str(book, "sbmDtRegist"));
            page.add("sbiFileNameUrl", url);
            list.add(page);
        }
        return list(list);
    }

    /** POST score/regist, multipart (ScoreAddActivity): a new book of the caller named sbmName, one page per "score" file. */
    private JsonObject scoreRegist(Request r) throws Refusal {
        Account me = loggedIn(r);
        Map<String, String> fields = new HashMap<>();
        int files = 0;
        String type = r.header("Content-Type"), boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : r.body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
            if (!name.find()) continue;
            if (part.substring(0, end).contains("filename=")) files++;
            else fields.put(name.group(1), new String(part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        String title = fields.getOrDefault("sbmName", "").trim();
        if (title.isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "请输入曲谱名称");
        if (files == 0) throw new Refusal(ERR_BAD_REQUEST, "请选择曲谱图片");
        JsonObject book = new JsonObject();
        JsonArray pages = new JsonArray();
        for (int i = 0; i < files; i++) pages.add(nextIdx());
        book.addProperty("sbmIdx", nextIdx());
        book.addProperty("sbmTitle", title);
        book.addProperty("sbmLevel", "1");
        book.addProperty("sbmDtRegist", nowUtc());
        book.addProperty("uIdx", me.uIdx());
        book.add("pages", pages);
        scoreBooks.add(book);
        return scoreBookItem(book);
    }

    /** DELETE score/{sbmIdx} (GetMyScoreRemoveReq): removes one of the caller's own books. */
    private JsonObject scoreRemove(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject book = scoreBook(r.rest.isEmpty() ? "" : r.rest.get(0));
        if (book == null || !me.uIdx().equals(str(book, "uIdx"))) throw new Refusal(ERR_BAD_REQUEST, "只能删除自己的曲谱");
        scoreBooks.remove(book);
        return new JsonObject();
    }

    /** The caller's student sIdx (the first when none is named), or a refusal. */
    private static JsonObject myStudent(Account me, String sIdx) throws Refusal {
        for (JsonObject s : me.students) if (sIdx.isEmpty() || sIdx.equals(str(s, "sIdx"))) return s;
        throw new Refusal(ERR_BAD_REQUEST, "学生信息不存在");
    }

    private JsonObject myReservation(Account me, String rIdx) {
        for (JsonObject x : reservations) if (str(x, "rIdx").equals(rIdx) && isMine(me, x)) return x;
        return null;
    }

    private Account studentAccount(String sIdx) {
        for (Account a : accounts) for (JsonObject s : a.students) if (str(s, "sIdx").equals(sIdx)) return a;
        return null;
    }

    /** Whether the teacher teaches at that UTC time (one of the daily freeTimes) and has no other lesson than x then. */
    private boolean isFree(String tIdx, String time, JsonObject x) {
        JsonObject profile = seed.getAsJsonObject("teacherProfiles").getAsJsonObject(tIdx);
        if (profile == null || time.length() < 16 || !profile.getAsJsonArray("freeTimes").contains(new JsonPrimitive(time.substring(11, 16)))) return false;
        if (utc(time).isBefore(LocalDateTime.now(ZoneOffset.UTC))) return false;
        for (JsonObject y : reservations) {
            if (y != x && tIdx.equals(str(y, "tIdx")) && time.equals(str(y, "rTimeStart")) && !"CANCEL".equals(str(y, "rsStatus"))) return false;
        }
        return true;
    }

    private JsonObject likedTeacher(String sIdx, String tIdx) {
        for (JsonObject l : teacherLikes) if (sIdx.equals(str(l, "sIdx")) && tIdx.equals(str(l, "tIdx"))) return l;
        return null;
    }

    /** A teacher as the teacher lists show one: profile, rating, and myClass, the student's lessons done with them. */
    private JsonObject teacherCard(String tIdx, String sIdx) {
        JsonObject t = teachers.get(tIdx), card = seed.getAsJsonObject("teacherProfiles").getAsJsonObject(tIdx).deepCopy();
        card.remove("freeTimes");
        int done = 0;
        for (JsonObject x : reservations) if (sIdx.equals(str(x, "sIdx")) && tIdx.equals(str(x, "tIdx")) && "COMPLETE".equals(str(x, "rsStatus"))) done++;
        card.addProperty("tIdx", tIdx);
        card.addProperty("uIdx", str(t, "tUIdx"));
        card.addProperty("uId", str(t, "tUId"));
        card.addProperty("uName", str(t, "tUName"));
        card.addProperty("usProfileImg", str(t, "tUsProfileImg"));
        card.add("usProfileImgUrl", t.get("tUsProfileImgUrl").deepCopy());
        for (String f : new String[]{"tRating", "tRatingCount", "tRatingSum", "tLessonCount"}) card.addProperty(f, str(t, f));
        card.addProperty("myClass", String.valueOf(done));
        card.addProperty("likeTeacher", likedTeacher(sIdx, tIdx) == null ? "0" : "1");
        return card;
    }

    private JsonObject newReservation(JsonObject student, String type, String ccCode, String duration) {
        JsonObject x = new JsonObject();
        x.addProperty("rIdx", nextIdx());
        x.addProperty("sIdx", str(student, "sIdx"));
        x.addProperty("smCode", str(student, "smCode"));
        x.addProperty("ccCode", ccCode);
        x.addProperty("rType", type);
        x.addProperty("rsStatus", "STANDBY");
        x.addProperty("rDuration", duration);
        x.addProperty("rDtRegist", nowUtc());
        x.add("videos", new JsonArray());
        reservations.add(x);
        return x;
    }

    /** The lesson's score: the book sbmIdx (named after the book when no sbmName comes), or the pages sbiIdxArray under the name sbmName. */
    private void setLessonScore(JsonObject x, Request r) {
        JsonObject book = r.p("sbmName").isEmpty() ? scoreBook(r.p("sbmIdx")) : null;
        x.addProperty("sbmIdx", r.p("sbmIdx"));
        x.addProperty("sbmTitle", book == null ? r.p("sbmName") : str(book, "sbmTitle"));
        x.addProperty("sbiIdxArray", r.p("sbiIdxArray"));
    }

    /** GetReservationAddNUpdateRes data: the lesson, its score and its teacher. */
    private JsonObject reservationAnswer(JsonObject x, String sIdx) {
        JsonObject data = new JsonObject(), lesson = x.deepCopy(), card = teacherCard(str(x, "tIdx"), sIdx);
        lesson.remove("videos");
        data.add("reservation", lesson);
        data.add("score", pick(x, new String[]{"sbmIdx", "sbmTitle"}));
        data.add("teacher", pick(card, new String[]{"tIdx", "uIdx", "uId", "uName", "usProfileImg", "usProfileImgUrl", "myClass", "tLessonCount"}));
        return data;
    }

    /** The small-group classes not cancelled on the day (a UTC date prefix, "" all): the lessons of one teacher and start. */
    private List<List<JsonObject>> multiGroups(String day) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject x : reservations) {
            if (!"MULTI".equals(str(x, "rType")) || "CANCEL".equals(str(x, "rsStatus")) || !str(x, "rTimeStart").startsWith(day)) continue;
            groups.computeIfAbsent(str(x, "tIdx") + " " + str(x, "rTimeStart"), k -> new ArrayList<>()).add(x);
        }
        return new ArrayList<>(groups.values());
    }

    private JsonObject scoreBook(String sbmIdx) {
        for (JsonObject b : scoreBooks) if (str(b, "sbmIdx").equals(sbmIdx)) return b;
        return null;
    }

    /** A book as the score lists show it: sbmIdx, sbmTitle, sbmLevel, sbmDtRegist, uIdx and its page count. */
    private static JsonObject scoreBookItem(JsonObject book) {
        JsonObject item = pick(book, new String[]{"sbmIdx", "sbmTitle", "sbmLevel", "sbmDtRegist", "uIdx"});
        item.addProperty("smCode", "10001");
        item.addProperty("sbmCountPage", String.valueOf(book.getAsJsonArray("pages").size()));
        return item;
    }

    // ---------------------------------------------------------------- handlers: forest (likes, collects, follows, comments), piano contest

    /** POST shortBlog/like: the caller likes the post sbIdx (sblType "blog") or the comment cIdx ("comment"), once. */
    private JsonObject blogLike(Request r) throws Refusal {
        Account me = loggedIn(r);
        if (r.p("sblType").equals("comment")) {
            if (!addOnce(comment(r.p("cIdx"))[1], "likedBy", me.uIdx())) throw new Refusal(ERR_BAD_REQUEST, "已经赞过了");
            return null;
        }
        JsonObject p = post(r.p("sbIdx"));
        if (!likes.get(str(p, "sbIdx")).add(me.uIdx())) throw new Refusal(ERR_BAD_REQUEST, "已经赞过了");
        p.addProperty("sbLikeCount", p.get("sbLikeCount").getAsInt() + 1);
        return null;
    }

    /** POST shortBlog/collect: the caller collects the post sbIdx, once. */
    private JsonObject blogCollect(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject p = post(r.p("sbIdx"));
        if (!collects.get(str(p, "sbIdx")).add(me.uIdx())) throw new Refusal(ERR_BAD_REQUEST, "已经收藏过了");
        p.addProperty("sbCollectCount", p.get("sbCollectCount").getAsInt() + 1);
        return null;
    }

    /** POST shortBlog/follow, shortBlog/cancelFollow: the caller follows (or no longer follows) the user fUIdx. */
    private JsonObject follow(Request r, boolean on) throws Refusal {
        Account me = loggedIn(r);
        if (profile(r.p("fUIdx")) == null) throw new Refusal(ERR_NO_ACCOUNT, "用户不存在");
        Set<String> mine = follows.computeIfAbsent(me.uIdx(), k -> new HashSet<>());
        if (on) mine.add(r.p("fUIdx")); else mine.remove(r.p("fUIdx"));
        return null;
    }

    /**
     * POST shortBlog/comment: a comment (or an emoji, emojiIndex) on the post sbIdx (cType "blog"), or a reply to the
     * comment cIdx ("comment"), kept in the thread of the post's comment that it answers.
     */
    private JsonObject blogComment(Request r) throws Refusal {
        Account me = loggedIn(r);
        if (r.p("comment").isEmpty() && r.p("emojiIndex").isEmpty()) throw new Refusal(ERR_BAD_REQUEST, "评论内容不能为空");
        JsonArray to = r.p("cType").equals("comment") ? comment(r.p("cIdx"))[0].getAsJsonArray("replies")
                : post(r.p("sbIdx")).getAsJsonArray("comments");
        JsonObject c = new JsonObject();
        c.addProperty("uIdx", me.uIdx());
        c.addProperty(r.p("comment").isEmpty() ? "emojiIndex" : "comment", r.p("comment").isEmpty() ? r.p("emojiIndex") : r.p("comment"));
        to.add(numberComment(c, nowUtc()));
        return null;
    }

    /** GET shortBlog/comments/{sbIdx}/{page} (BlogComments): the post's comments, newest first, each with its first four replies. */
    private JsonObject blogComments(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject p = post(r.rest.isEmpty() ? "" : r.rest.get(0));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject(), item = commentItem(me, p, c, "blog");
            JsonArray replies = c.getAsJsonArray("replies"), children = new JsonArray();
            for (int i = 0; i < Math.min(4, replies.size()); i++) {
                JsonObject child = pick(replies.get(i).getAsJsonObject(), new String[]{"cIdx", "comment", "emojiIndex"});
                child.addProperty("uName", str(profile(str(replies.get(i).getAsJsonObject(), "uIdx")), "uName"));
                children.add(child);
            }
            item.add("childComment", children);
            items.add(item);
        }
        items.sort(newestFirst("cDtRegist"));
        return page(items, r.rest.size() > 1 ? Math.max(1, parseInt(r.rest.get(1))) : 1, 10);
    }

    /** GET shortBlog/childComments/{cIdx}/{page} (BlogComments): the replies to the comment cIdx, newest first. */
    private JsonObject childComments(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject[] found = comment(r.rest.isEmpty() ? "" : r.rest.get(0));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : found[0].getAsJsonArray("replies")) items.add(commentItem(me, found[2], e.getAsJsonObject(), "comment"));
        items.sort(newestFirst("cDtRegist"));
        return page(items, r.rest.size() > 1 ? Math.max(1, parseInt(r.rest.get(1))) : 1, 10);
    }

    /** GET dorvovanActivity/newsList/{page} (NewsListBean): the contest's news, newest first. */
    private JsonObject contestNews(Request r) throws Refusal {
        loggedIn(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : contest().getAsJsonArray("news")) items.add(e.getAsJsonObject());
        items.sort(newestFirst("snDtRegist"));
        return page(items, r.rest.isEmpty() ? 1 : Math.max(1, parseInt(r.rest.get(0))), 10);
    }

    /** GET dorvovanActivity/info (PianoUserInfo): the caller's entry in the contest, with the days left until it; none for others. */
    private JsonElement contestInfo(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject data = new JsonObject(), player = contest().getAsJsonObject("players").getAsJsonObject(me.uIdx());
        if (player == null) return JsonNull.INSTANCE;
        JsonObject info = player.deepCopy();
        if (!info.has("hasSign")) info.addProperty("hasSign", "N");
        info.addProperty("isVideoMember", videoMember(me) ? "Y" : "N");
        info.addProperty("leftDays", Math.max(0, LocalDate.parse(str(player, "matchTime").substring(0, 10)).toEpochDay()
                - LocalDate.now(ZoneOffset.UTC).toEpochDay()));
        data.add("sInfo", info);
        return data;
    }

    /** POST dorvovanActivity/signIn: the caller, a player, signs in to the contest. */
    private JsonObject contestSignIn(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject player = contest().getAsJsonObject("players").getAsJsonObject(me.uIdx());
        if (player == null) throw new Refusal(ERR_BAD_REQUEST, "仅对参加比赛的选手开放");
        player.addProperty("hasSign", "Y");
        return null;
    }

    /** GET dorvovanActivity/review (PianoReviewBean): the contest's videos, with the total of those marked. */
    private JsonObject contestReview(Request r) throws Refusal {
        loggedIn(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : contest().getAsJsonArray("entries")) {
            list.add(pick(e.getAsJsonObject(), new String[]{"uIdx", "uName", "groupIdx", "syIdx", "opusName", "opusUrl",
                    "score1", "score2", "score3", "score4", "scoreTotal", "scoreMark", "status", "tUIdx"}));
        }
        return list(list);
    }

    /** GET dorvovanActivity/queryScore (QueryScoreBean): the caller's entries and marks; isVideoMember once the video membership is paid. */
    private JsonObject queryScore(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : contest().getAsJsonArray("entries")) {
            if (!str(e.getAsJsonObject(), "uIdx").equals(me.uIdx())) continue;
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("isVideoMember", videoMember(me) ? "Y" : "N");
            list.add(entry);
        }
        return list(list);
    }

    /** GET dorvovanActivity/matchLives (GetBannerRes): the live classes of the academy amCode, newest first. */
    private JsonObject matchLives(Request r) throws Refusal {
        loggedIn(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : contest().getAsJsonArray("lives")) {
            if (str(e.getAsJsonObject(), "amCode").equals(r.p("amCode"))) items.add(e.getAsJsonObject());
        }
        items.sort(newestFirst("bnDtRegist"));
        return page(items, 1, items.size() + 1);
    }

    private JsonObject contest() {
        return seed.getAsJsonObject("contest");
    }

    /** Whether the account has paid for the contest's video membership (pdIdx 50). */
    private boolean videoMember(Account a) {
        for (JsonObject o : orders) {
            if (str(o, "pdIdx").equals("50") && str(o, "uIdx").equals(a.uIdx()) && str(o, "prStatus").equals("SUCCESS")) return true;
        }
        return false;
    }

    private JsonObject post(String sbIdx) throws Refusal {
        for (JsonObject p : posts) if (str(p, "sbIdx").equals(sbIdx)) return p;
        for (JsonObject v : recorded) if (str(v, "sbIdx").equals(sbIdx)) return v;
        throw new Refusal(ERR_BAD_REQUEST, "动态不存在: " + sbIdx);
    }

    /** {the post's comment whose thread holds cIdx, the comment cIdx itself, the post}. */
    private JsonObject[] comment(String cIdx) throws Refusal {
        for (JsonObject p : posts) {
            for (JsonElement e : p.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "cIdx").equals(cIdx)) return new JsonObject[]{c, c, p};
                for (JsonElement x : c.getAsJsonArray("replies")) {
                    if (str(x.getAsJsonObject(), "cIdx").equals(cIdx)) return new JsonObject[]{c, x.getAsJsonObject(), p};
                }
            }
        }
        throw new Refusal(ERR_BAD_REQUEST, "评论不存在: " + cIdx);
    }

    /** Gives a comment and its replies what a kept comment has: cIdx, cDtRegist (default: at), likers and replies. */
    private JsonObject numberComment(JsonObject c, String at) {
        if (!c.has("cIdx")) c.addProperty("cIdx", nextIdx());
        if (!c.has("cDtRegist")) c.addProperty("cDtRegist", at);
        if (!c.has("likedBy")) c.add("likedBy", new JsonArray());
        if (!c.has("replies")) c.add("replies", new JsonArray());
        for (JsonElement x : c.getAsJsonArray("replies")) numberComment(x.getAsJsonObject(), at);
        return c;
    }

    /** A BlogComments item of the comment c on the post p, as the caller sees it. */
    private JsonObject commentItem(Account me, JsonObject p, JsonObject c, String cType) {
        JsonObject item = pick(c, new String[]{"comment", "emojiIndex", "cDtRegist"}), by = profile(str(c, "uIdx"));
        for (String f : new String[]{"uIdx", "uName", "usProfileImg", "usProfileImgUrl"}) item.add(f, by.get(f));
        item.addProperty("cIdx", parseInt(str(c, "cIdx")));
        item.addProperty("cType", cType);
        item.addProperty("sbIdx", p.get("sbIdx").getAsInt());
        item.addProperty("isLike", strings(c.get("likedBy")).contains(me.uIdx()) ? 1 : 0);
        item.addProperty("likeCount", c.getAsJsonArray("likedBy").size());
        item.addProperty("replyCount", c.getAsJsonArray("replies").size());
        return item;
    }

    /** Adds value to the array o[field] unless it is there; whether it was added. */
    private static boolean addOnce(JsonObject o, String field, String value) {
        if (strings(o.get(field)).contains(value)) return false;
        o.getAsJsonArray(field).add(value);
        return true;
    }

    // ---------------------------------------------------------------- handlers: my teachers, master reviews, lives, live classes

    /**
     * GET teacher/likeTeacher (sIdx; GetLikeTeacherRes): the teachers the student likes, latest first, each with
     * the teacher's user fields, rating and lesson count.
     */
    private JsonObject likedTeachers(Request r) throws Refusal {
        String sIdx = myStudent(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject like : teacherLikes) {
            if (!str(like, "sIdx").equals(sIdx)) continue;
            JsonObject item = like.deepCopy(), t = teachers.get(str(like, "tIdx"));
            for (String f : new String[]{"uIdx", "uId", "uName", "usProfileImg", "usProfileImgUrl", "tRating", "tLessonCount"}) {
                String from = f.startsWith("u") ? "tU" + f.substring(1) : f;
                if (t.has(from)) item.add(f, t.get(from).deepCopy());
            }
            list.add(item);
        }
        list.sort(newestFirst("ltDtRegist"));
        return page(list, 1, Math.max(1, list.size()));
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
        JsonObject lesson = myLesson(r);
        JsonObject log = new JsonObject();
        log.addProperty("rIdx", str(lesson, "rIdx"));
        log.addProperty("uIdx", me.uIdx());
        for (String f : new String[]{"rlType", "rlMessage", "rlRoomId"}) log.addProperty(f, r.p(f));
        classLogs.add(log);
        return new JsonObject();
    }

    /**
     * GET reservation/painting/{rIdx}/{rpType}[/{uIdx}] (GetReservationPaintingRes): the marks on the lesson's score
     * (MARK; in a class of several, those for the student uIdx) or whiteboard, by rpSeq.
     */
    private JsonObject paintings(Request r) throws Refusal {
        JsonObject lesson = myLesson(r);
        String type = r.rest.size() < 2 ? "" : r.rest.get(1), forUser = r.rest.size() < 3 ? "" : r.rest.get(2);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : paintings) {
            if (!str(p, "rIdx").equals(str(lesson, "rIdx")) || !str(p, "rpType").equals(type)) continue;
            if (forUser.isEmpty() || forUser.equals(str(p, "forUIdx"))) list.add(p.deepCopy());
        }
        list.sort(Comparator.comparingInt((JsonObject p) -> parseInt(str(p, "rpSeq"))));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return list(array);
    }

    /** POST reservation/painting/{rIdx} (rpSeq, rpContent): a mark the caller draws on the lesson's score. */
    private JsonObject addPainting(Request r) throws Refusal {
        Account me = loggedIn(r);
        JsonObject lesson = myLesson(r);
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

    /** Whether the lesson's student is in its room: its room log has them entered and not left since. */
    private boolean inRoom(JsonObject lesson) {
        String last = "END";
        for (JsonObject l : classLogs) if (str(l, "rIdx").equals(str(lesson, "rIdx"))) last = str(l, "rlType");
        return !"BACK".equals(last) && !"END".equals(last);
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

    /** Seed strings "today+N HH:mm:ss" (today-N, today) and "now+Nm" (N minutes on) become that time in UTC, "yyyy-MM-dd HH:mm:ss". */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(resolveDates(f.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.matches("now[+-]\\d+m")) {
                return new JsonPrimitive(LocalDateTime.now(ZoneOffset.UTC).plusMinutes(Long.parseLong(v.substring(3, v.length() - 1))).format(UTC_TIME));
            }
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
