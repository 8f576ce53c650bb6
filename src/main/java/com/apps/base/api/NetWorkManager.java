/*
 * Builds the app's single Retrofit client and hands out the event-reporting service created from
 * it. init() builds an OkHttp client with basic logging and the common-header interceptor. It then
 * takes the base URL from the report.host system property or the default host, and adds RxJava2
 * and Gson support. init() must run before getBuryingPointRequest(), which creates the service
 * from the retrofit field that init() sets.
 */
package com.apps.base.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络连接管理器
 */
public class NetWorkManager {
    private static Retrofit retrofit;
    private final static String HOST = "https://cn.micro.server.example";
    private final static String TestHost = "http://test.micro.server.example";
    public final static boolean isDeBug = false;
    private static NetWorkManager mInstance;

    /**
     * Creates the instance on first call; the second null check inside the lock stops a thread
     * that waited there from building another one.
     */
    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs one line per request and response, without headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Every request gets a JSON Content-Type header plus the Key header computed from its
        // body.
        HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("Content-Type", "application/json")
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(commonInterceptor)
                .build();
        Retrofit.Builder builder = new Retrofit.Builder().client(okHttpClient);
        // Setting the report.host system property before init() sends every report to that host
        // instead of HOST.
        builder.baseUrl(System.getProperty("report.host", HOST));
        retrofit = builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static volatile BuryingPointService mBuryingPointRequest;

    /**
     * After the first call the cached service is returned; retrofit must already be set by init().
     */
    public static BuryingPointService getBuryingPointRequest() {
        if (mBuryingPointRequest == null) {
            synchronized (BuryingPointService.class) {
                mBuryingPointRequest = retrofit.create(BuryingPointService.class);
            }
        }
        return mBuryingPointRequest;
    }
}
