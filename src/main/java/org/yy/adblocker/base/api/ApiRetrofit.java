/*
 * Builds and caches a Retrofit client for the server address held in Prefs, with Gson converting
 * bodies and RxJava2 adapting calls. getInstance reads the address again on every call and
 * replaces the cached client when it differs. Service objects from getApi stay tied to the client
 * that created them. An OkHttp interceptor adds the stored token header to each outgoing request.
 */
package org.yy.adblocker.base.api;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.PreferenceHelper;
import unnamed.Prefs;
import unnamed.ToastUtil;

/**
 * Retrofit over the server address kept in Prefs; every request carries the stored token.
 */
public class ApiRetrofit {

    private static ApiRetrofit instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private ApiRetrofit(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(ApiRetrofit::addToken).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Rebuilt when the address setting changes. */
    public static synchronized ApiRetrofit getInstance() {
        String url = Prefs.getBaseUrl(ToastUtil.getContext());
        // Comparing against the stored address makes a changed setting take effect on the next
        // getInstance call. Services created earlier keep using the old address.
        if (instance == null || !instance.baseUrl.equals(url))
            instance = new ApiRetrofit(url);
        return instance;
    }

    public <T> T getApi(Class<T> service) {
        return retrofit.create(service);
    }

    private static Response addToken(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read for each request, so a token saved after the client was built is sent
        // at once; with no token the request goes out unchanged.
        String token = PreferenceHelper.getToken(ToastUtil.getContext());
        if (!TextUtils.isEmpty(token))
            request = request.newBuilder().header("token", token).build();
        return chain.proceed(request);
    }
}
