package app.net;

import g.x;

import retrofit2.adapter.rxjava2.g_2;
import retrofit2.m;

public class ApiClient {

    private static volatile ApiService apiService;
    private static ApiClient instance;
    private static m retrofit;

    /**
     * Builds the service once; init() must run first, or retrofit is null.
     */
    public static ApiService getApiService(){
        if(apiService==null){
            synchronized (ApiService.class) {
                // The null check is not repeated inside the lock, so two threads racing here may
                // each create a service. The last one written wins.
                apiService = retrofit.a(ApiService.class);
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
        g.i0.a_2 loggingInterceptor = new g.i0.a_2();
        loggingInterceptor.a(g.i0.a_2.a_3.BASIC);
        // 公共参数拦截器
        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor.Builder()
                .addHeader("Content-Type", "application/json")
                .build();

        // Logging runs before the common-params interceptor, so the logged request does not show
        // the added headers.
        x okHttpClient = new x.b_2()
                .a(loggingInterceptor)
                .a(commonParamsInterceptor)
                .a();
        retrofit = new m.b_2()
                .a(okHttpClient)
                .a("https://api.backend.example")
                .a(g_2.a())
                .a(retrofit2.p.a.a_2.a())
                .a();
    }
}
