/*
 * Sends activation and login requests to a regional user-center server and parses each reply into
 * a ResultBean, where an error code of "0" means success. A single shared instance picks its base
 * URL from the package's client zone and builds one Retrofit service. It keeps the mode and
 * pending call as instance state. Callers chain setMode, then StepTwo.setParames, then
 * StepThree.post, in that order, because each step reads what the one before it wrote. Two chains
 * running at once on the instance overwrite each other's mode and call.
 */
package com.apps.appupgrede.module.net;

import android.text.TextUtils;
import android.util.Log;

import com.apps.appupgrede.bean.ResultBean;
import com.apps.appupgrede.util.SysUtil;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetModuleUC {

    private static final String TAG = "NetModuleUC";

    /**
     * MODE_ACTIVE has the same value, 101, as NetModuleOTA.MODE_REPORT, so a mode has meaning only
     * for the class it is passed to.
     */
    public static final int MODE_ACTIVE = 101;
    public static final int MODE_LOGIN = 102;

    private static final long TIME_OUT = 15;

    private static final String CN = "CN";
    private static final String NA = "NA";
    private static final String CA = "CA";
    private static final String AF = "AF";
    private static final String ME = "ME";
    private static final String RU = "RU";
    private static final String AP = "AP";
    private static final String AU = "AU";
    private static final String TW = "TW";
    private static final String HK = "HK";
    private static final String EU = "EU";
    private static final String LA = "LA";

    private static final String URL_AUTH_CN = "https://cn.uc.vendor.example/";
    private static final String URL_AUTH_TEST = "https://test.admin.uc.vendor.example/";
    private static final String URL_AUTH_NA = "https://na.uc.vendor.example/";
    private static final String URL_AUTH_ME = "https://me.uc.vendor.example/";
    private static final String URL_AUTH_AP = "https://ap.uc.vendor.example/";
    private static final String URL_AUTH_EU = "https://eu.uc.vendor.example/";
    private static final String URL_AUTH_LA = "https://la.uc.vendor.example/";

    /**
     * Written only by setUrl; with no property override here, the zone alone picks the server.
     */
    private static String HTTPS_URL;

    /**
     * Created on the first getInstance call; the packageName passed then decides the server, and
     * later arguments are ignored.
     */
    private static NetModuleUC sNetModel;

    private INetService mService;
    private Gson mGson;
    private StepTwo mStepTwo;
    private StepThree mStepThree;
    private Call<ResponseBody> mCall;
    private int mMode;

    private NetModuleUC(String packageName) {
        setUrl(packageName);
        getRetrofit();
        mGson = new Gson();
        mStepTwo = new StepTwo();
        mStepThree = new StepThree();
    }

    public static NetModuleUC getInstance(String packageName) {
        if (sNetModel == null) sNetModel = new NetModuleUC(packageName);
        return sNetModel;
    }

    /**
     * No callback executor is set, so Retrofit's platform default delivers the results, which on
     * Android is the main thread.
     */
    private void getRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(HTTPS_URL);
        retrofitBuilder.client(client);
        Retrofit retrofit = retrofitBuilder.build();

        mService = retrofit.create(INetService.class);
    }

    /**
     * Wraps a JSON string as the body passed to setParames.
     */
    public static RequestBody requestJson(String json) {
        return RequestBody.create(MediaType.parse("Content-Type, application/json"), json);
    }

    // 发起请求
    private void jsonBase(NetCallBack<ResultBean> callBack) {
        // Uses the mCall from the last setParames; a network failure, like any code but "0",
        // ends in the callback's onFailed.
        mCall.enqueue(new RetrofitCallback() {
            @Override
            protected void onSuccess(Response<ResponseBody> response) {
                // For a non-2xx reply, body() is null, so reading it throws and the caller gets
                // onFailed.
                try {
                    String res = response.body().string();
                    ResultBean bean = mGson.fromJson(res, ResultBean.class);
                    // A missing error object or code throws and ends in onFailed. Code "0" is
                    // success; every other code, "1" included, is a failure.
                    switch (bean.error.code) {
                        case "0":
                            callBack.onSuccess(bean);
                            break;
                        default:
                            Log.e(TAG, "-=-=-> onSuccess: bean = " + bean);
                            callBack.onFailed();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailed();
                }
            }

            // Reached only when Retrofit reports a transport failure through onFailure.
            @Override
            protected void onFailed() {
                super.onFailed();
                callBack.onFailed();
            }
        });
    }

    private void setUrl(String packageName) {
        // A null or empty zone becomes "CN", and any unlisted code also falls to the CN server.
        // For example, "CA" selects URL_AUTH_NA and "RU" selects URL_AUTH_AP.
        String zone = SysUtil.getClientTypeZone(packageName);
        if (TextUtils.isEmpty(zone)) zone = "CN";
        Log.d(TAG, "-=-=-> setUrl: zone = " + zone);

        switch (zone) {
            case CN:
                HTTPS_URL = URL_AUTH_CN;
                break;
            case NA:
            case CA:
                HTTPS_URL = URL_AUTH_NA;
                break;
            case AF:
            case ME:
                HTTPS_URL = URL_AUTH_ME;
                break;
            case AP:
            case AU:
            case TW:
            case HK:
            case RU:
                HTTPS_URL = URL_AUTH_AP;
                break;
            case EU:
                HTTPS_URL = URL_AUTH_EU;
                break;
            case LA:
                HTTPS_URL = URL_AUTH_LA;
                break;
            default:
                HTTPS_URL = URL_AUTH_CN;
                break;
        }

        Log.d(TAG, "-=-=-> setUrl: UC_URL = " + HTTPS_URL);
    }

    /**
     * Builds the Call for the stored mode. Any mode other than MODE_ACTIVE or MODE_LOGIN leaves
     * mCall unchanged, and a Call enqueued before cannot be enqueued again.
     */
    public class StepTwo {
        public StepThree setParames(RequestBody formBody) {
            switch (mMode) {
                case MODE_ACTIVE:
                    mCall = mService.activation(formBody);
                    break;
                case MODE_LOGIN:
                    mCall = mService.login(formBody);
                    break;
            }
            return mStepThree;
        }
    }

    /**
     * Final step of the chain; it only forwards the callback to jsonBase.
     */
    public class StepThree {
        public void post(NetCallBack<ResultBean> callBack) {
            jsonBase(callBack);
        }
    }

    /**
     * Entry to the chain, for example setMode(MODE_LOGIN).setParames(requestJson(json)).post(cb).
     */
    public StepTwo setMode(int mode) {
        mMode = mode;
        return mStepTwo;
    }

}
