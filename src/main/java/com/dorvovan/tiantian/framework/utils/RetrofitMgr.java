/*
 * Builds a Retrofit proxy for the NetUtils interface, creating a new OkHttpClient and Retrofit
 * instance on every call with nothing cached between calls. The client's interceptor stamps each
 * outgoing request with app, language, service-key and profile headers. The profile values are
 * read from the MyProfile preferences at send time, not when the client is built. The singleton
 * only holds the application Context.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitMgr {
    private static RetrofitMgr retrofitMgr;
    /**
     * This executor is shared by every client built with loaderID -1, so their callbacks run one
     * at a time in the order they were queued.
     */
    private static final ExecutorService singleCallbackExecutor = Executors.newSingleThreadExecutor();
    private Context context;
    public RetrofitMgr() {
        this.context = BaseApplication.getContext();
    }

    public static RetrofitMgr getInstance() {
        if(retrofitMgr == null)
            retrofitMgr = new RetrofitMgr();
        return retrofitMgr;
    }

    /**
     * 통신
     */
    public NetUtils getNetUtils(int loaderID) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // Preferences are read on each request, so a value saved after the client
                        // was built, such as a new access token, still reaches the headers.
                        PreferenceMgr preference = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

                        Request request = original.newBuilder()
                                .addHeader("Application", "student")
                                .addHeader("Language", DeviceMgr.getLanguage(BaseApplication.getContext()))
                                .addHeader("Service-key", "YOUR_SERVICE_KEY")
                                .addHeader("amCode", preference.getString("amCode"))
                                .addHeader("uIdx", preference.getString("uIdx"))
                                .addHeader("diIdx", preference.getString("diIdx"))
                                .addHeader("Authorization", preference.getString("accessToken"))
                                .build();
                        Response response = chain.proceed(request);
                        return response;
                    }
                });

        Retrofit.Builder mb = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .baseUrl(Constants.url("https://api.service.example/v2/"))
                .addConverterFactory(GsonConverterFactory.create())
                ;
        // Any other loaderID keeps Retrofit's default callback executor, which on Android delivers
        // on the main thread.
        if(loaderID == -1) {
            mb.callbackExecutor(singleCallbackExecutor); //thread 1개로 제한
        }
        Retrofit retrofit = mb.build();

        NetUtils netApi = retrofit.create(NetUtils.class);
        return netApi;
    }
}
