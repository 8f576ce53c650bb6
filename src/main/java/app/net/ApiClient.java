/*
 * Builds the Retrofit client and hands out one shared ApiService. getInstance().init() must run
 * before getApiService, because the service is created from the static retrofit that init sets.
 * Requests pass the logging interceptor, then CommonParamsInterceptor, and go to the host in the
 * report.host system property or the default URL.
 */
package app.net;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static volatile ApiService apiService;
    private static ApiClient instance;
    private static Retrofit retrofit;

    /**
     * Built once and cached, so calling init again later does not replace the service.
     */
    public static ApiService getApiService(){
        if(apiService==null){
            synchronized (ApiService.class) {
                apiService = retrofit.create(ApiService.class);
            }
        }
        return apiService;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void init() {
        // 日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // 公共参数拦截器
        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor.Builder()
                .addHeader("Content-Type", "application/json")
                .build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(commonParamsInterceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("report.host", "https://api.backend.example"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
