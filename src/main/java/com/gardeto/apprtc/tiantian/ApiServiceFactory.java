/*
 * Builds the Retrofit client for ApiService with a Gson converter. init must run before
 * getApiService, which returns null until then, and each call to init replaces the service with a
 * new one.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;

import com.dorvovan.tiantian.framework.protocol.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Makes the older screens' ApiService: Retrofit with Gson on the app's server address. */
public class ApiServiceFactory {
    private ApiService apiService;

    public ApiServiceFactory(Context context) {
    }

    public void init() {
        // Retrofit rejects a base URL whose path lacks a trailing slash, so whatever Constants.url
        // returns must keep one.
        apiService = new Retrofit.Builder()
                .baseUrl(Constants.url("https://api.service.example/v2/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
