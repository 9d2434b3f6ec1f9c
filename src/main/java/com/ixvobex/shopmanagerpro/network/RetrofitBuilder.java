package com.ixvobex.shopmanagerpro.network;

import com.ixvobex.shopmanagerpro.TokenManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. The server's base URL is read from the system property
 * shopmanager.api.url on every build, so a run or a test can point it at another server.
 */
public class RetrofitBuilder {

    public static final String API_URL_SETTING = "shopmanager.api.url";

    /**
     * Scalars come before Gson, so a Call<String> gets the raw body.
     */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_SETTING, "http://127.0.0.1:8000/api/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Each request carries the token saved at the time it is sent.
     */
    public static <T> T createServiceWithAuth(Class<T> service, final TokenManager tokenManager) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                if (tokenManager.getToken() != null) {
                    builder.header("Authorization", "Bearer " + tokenManager.getToken());
                }
                return chain.proceed(builder.build());
            }
        }).build();
        return getRetrofit().newBuilder().client(client).build().create(service);
    }
}
