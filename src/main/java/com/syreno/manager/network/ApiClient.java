package com.syreno.manager.network;

import android.content.Context;

import com.syreno.manager.BuildConfig;
import com.syreno.manager.session.SessionManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService of the process. Every request asks for JSON and carries the saved
 * token, read when the request is sent, so a sign-in takes effect at once. The system property
 * api.base.url, when set, replaces BuildConfig.API_BASE_URL.
 */
public final class ApiClient {
    private static ApiService service;

    private ApiClient() {
    }

    public static synchronized void initialize(Context context) {
        SessionManager sessionManager = new SessionManager(context.getApplicationContext());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder().header("Accept", "application/json");
                    String token = sessionManager.getToken();
                    if (token != null) {
                        request.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BuildConfig.API_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService service() {
        return service;
    }
}
