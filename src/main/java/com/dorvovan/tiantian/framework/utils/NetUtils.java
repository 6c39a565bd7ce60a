/*
 * Declares the Retrofit endpoints for downloading an APK and for order payment. The relative paths
 * resolve against the Retrofit instance's base URL. The payment calls use typed bodies and the
 * download uses a raw ResponseBody.
 */
package com.dorvovan.tiantian.framework.utils;

import com.dorvovan.tiantian.framework.pay.entity.PaymentDetails;
import com.dorvovan.tiantian.framework.pay.entity.VerifyOrder;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The server calls that go through Retrofit (RetrofitMgr). */
public interface NetUtils {
    @Streaming
    @GET
    Call<ResponseBody> updateApk(@Url String url);

    /**
     * The three ints are sent as the query parameters pdIdx, orEa and plType.
     */
    @GET("order/buyparam")
    Call<PaymentDetails> buyProduct(@Query("pdIdx") int pdIdx, @Query("orEa") int orEa, @Query("plType") int plType);

    @POST("order/verifySign/10002")
    Call<VerifyOrder> payAliPayVerify(@Body RequestBody body);

    /**
     * outTradeId is placed into the path segment, URL-encoded by Retrofit.
     */
    @GET("order/verifyOrder/{outTradeId}")
    Call<VerifyOrder> payWechatVerify(@Path("outTradeId") String outTradeId);
}
