/*
 * Builds the one WallpaperApi instance the app shares, backed by Retrofit. It uses a Gson
 * converter that has DataUnwrapTypeAdapterFactory registered, an OkHttp client running
 * RequestInterceptor and then a body-level logger, and a base URL read from a system property. The
 * instance is created on the first getApi call.
 */
package com.norvania.androidwallpaper.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ApiClient {
    public static WallpaperApi getApi() {
        return InstanceHolder.INSTANCE.api;
    }

    /**
     * The wallpaper.api.url system property overrides this default, and WallpaperApi's relative
     * paths resolve against whichever value is used.
     */
    private static final String BASE_URL = System.getProperty("wallpaper.api.url", "http://api.wallpaper.example/index.php/4/");
    private WallpaperApi api;

    private ApiClient() {
        // Every request and response body Retrofit converts goes through this Gson, so the
        // registered factory applies to all endpoints.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new DataUnwrapTypeAdapterFactory())
                .create();

        OkHttpClient client = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        RequestInterceptor interceptor = new RequestInterceptor();
        // At BODY every call logs its full request and response bodies, and each response body is
        // buffered in memory to do so.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // RequestInterceptor is added first, so the logger sees the request after any changes it
        // makes.
        client.interceptors().add(interceptor);
        client.interceptors().add(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson) )
                .build();

        api = retrofit.create(WallpaperApi.class);
    }

    // lazily created singleton
    private static class InstanceHolder {
        /**
         * The JVM loads InstanceHolder once, on the first getApi call, so the client is built once
         * and lazily.
         */
        public static ApiClient INSTANCE = new ApiClient();
    }
}
