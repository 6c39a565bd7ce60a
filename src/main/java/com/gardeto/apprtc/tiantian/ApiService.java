/*
 * Declares the client's server calls as Retrofit Call objects, each with a typed body: login and
 * tokens, SMS checks, user and teacher data, favourites, evaluations, reservations, inventory and
 * orders, gifts, scores, questions and tuning. A Call runs once, through execute or enqueue, and a
 * retry needs clone. Most paged lists take page and pageSize.
 */
package com.gardeto.apprtc.tiantian;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * The older version's Retrofit interface, with the calls its screens make. The older server's paths are not known,
 * so the calls carry no HTTP annotations; nothing in this version starts these screens.
 */
public interface ApiService {
    Call<LoginResponse> getToken(String grantType, String username, String password);
    Call<LoginResponse> signOut(String accessToken);
    /**
     * deleteToken and deletePushToken take regId and read the body as an untyped list, so any JSON
     * array fits.
     */
    Call<List<Object>> deleteToken(String regId);
    Call<List<Object>> deletePushToken(String regId);
    Call<String> dropOut(String reason);
    Call<ApiResponse> checkVerificationCode(String phone, String code, String privilege);
    Call<ApiResponse> requestSmsToken(String phone);
    Call<ApiResponse> sendSmsToken(String phone);
    Call<ApiResponse> checkSmsToken(String phone, String code, String secret);
    Call<ApiResponse> verifySmsToken(String phone, String code, String token);
    /**
     * With Void no body is converted, and only the response status tells whether it worked.
     */
    Call<Void> resetPassword(String phone, String password, String code, String accessToken, String username);
    /**
     * getUserInfo has three overloads, told apart by their argument: none gives UserInfo2, a
     * username gives UserInfo, and a teacher id gives Teacher.
     */
    Call<UserInfo2> getUserInfo();
    Call<UserInfo2> updateUser(UserInfo2 user);
    Call<UserInfo> getUserInfo(String username);
    Call<Teacher> getUserInfo(int teacherId);
    Call<FavoriteTeacherList> getFavoriteTeachers();
    /**
     * setFavoriteTeacher and cancelPreference take the same mode and teacherId arguments but
     * return different reply types.
     */
    Call<FavoriteTeacherGetResponse> setFavoriteTeacher(int mode, int teacherId);
    Call<CancelResponse> cancelPreference(int mode, int teacherId);
    Call<EvaluationResponse> submitEvaluation(int reservationId, float satisfaction, String ratingSummary, String comment, String data);
    Call<EvaluationResult> getEvaluation(int reservationId);
    Call<RecordingUrlResponse> getRecordingUploadUrl(String fileName);
    Call<Reservation> getReservation(int reservationId);
    /**
     * startTime is a long here and in updateReservation, unlike the String startTime in
     * ReservationRequest.
     */
    Call<Reservation> reserve(int productId, int scoreBookId, long startTime, String teacher, boolean autoAssign);
    Call<Reservation> updateReservation(int reservationId, long startTime);
    Call<Void> registerFile(String score, int product, int reservationId);
    Call<List<InventoryItem>> getInventory();
    Call<ArrayList<PaymentItem>> getInventoryPay(int page, int pageSize);
    Call<List<Product>> getProducts();
    Call<PaymentOrder> createOrder(int productId, int count, int paymentMethod, String name);
    Call<PaymentOrder> getOrderStatus(String orderId);
    Call<List<GiftRecord>> getSentPresents(int page, int pageSize);
    Call<List<GiftRecord>> getReceivedPresents(int page, int pageSize);
    Call<ArrayList<Notice>> a(int page, int pageSize, int type);
    Call<ScoreInfo> a(MultipartBody.Part image);
    /**
     * Uploads take a MultipartBody.Part for the file and a RequestBody for each other part, which
     * is the form Retrofit multipart calls use.
     */
    Call<ScoreInfo> uploadScoreImage(MultipartBody.Part image, int scoreId, RequestBody no);
    Call<ScoreInfo> putScore(String name);
    Call<ScoreInfo> getScoreInfo(int scoreId);
    Call<List<ScoreInfo>> getMyScores();
    Call<List<Book>> getBooks();
    /**
     * postQna sends every field as a String, while uploadQnaWithImage sends the same fields as
     * RequestBody parts beside the image.
     */
    Call<QnaItem> postQna(String title, String type, String content, String etc, String reservationId, String os, String osVersion, String model, String appVersion);
    Call<QnaItem> uploadQnaWithImage(MultipartBody.Part image, RequestBody title, RequestBody type, RequestBody content, RequestBody etc,
                                     RequestBody reservationId, RequestBody os, RequestBody osVersion, RequestBody model, RequestBody appVersion);
    Call<ArrayList<QnaItem>> getQnaList(int page, int pageSize);
    Call<List<TuningRequest>> getTuningList(int page, int pageSize, String order);
    Call<Void> tuningDone(int tuningId);
    Call<UserInfo2> updateUserInfo(UserInfo2 user);
    /**
     * Of the paged calls this is the one without pageSize, and its body is read straight into a
     * Realm list.
     */
    Call<RealmList<Reservation>> getReservations(int page, String status, String teacher, String product, int type, String score,
                                                 String from, String to, String order);
    Call<List<DrawingPage>> getDrawings(int reservationId);
    Call<TunningPayOrder> requestTunning(String address1, String address2, String address3, String address4, String pianoBrand,
                                         String pianoType, String pianoModel, long time, int payType);
    /**
     * verifyPayment and getOrderStatus both take the orderId that a PaymentOrder carries, and both
     * reply with a PaymentOrder.
     */
    Call<PaymentOrder> verifyPayment(String orderId);
}
