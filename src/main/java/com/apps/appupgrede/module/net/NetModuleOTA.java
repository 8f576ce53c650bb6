/*
 * Sends OTA check and report requests to a regional server and turns each JSON reply into an
 * OtaResultBean handed to a NetCallBack. One shared instance picks its base URL from the package's
 * client zone, builds one Retrofit service, and keeps the mode and pending call as instance state.
 * Callers chain setMode, then StepTwo.setParames, then StepThree.postJson. Each step writes state
 * the next one reads, so the calls must come in that order, and two chains running at once on the
 * instance overwrite each other's mode and call.
 */
package com.apps.appupgrede.module.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.apps.appupgrede.bean.OtaResultBean;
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

public class NetModuleOTA {

    private static final String TAG = "NetModuleOTA";

    /**
     * Read by setParames to pick the endpoint, and by the reply handler to decide whether a reply
     * without a note counts as success.
     */
    public static final int MODE_CHECK = 100;
    public static final int MODE_REPORT = 101;

    /**
     * Zone codes matched in setUrl; several codes share one regional server.
     */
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

    /**
     * Seconds, applied alike to connect, read and write timeouts.
     */
    private static final long TIME_OUT = 15;

    /**
     * Static, written by setUrl and then possibly replaced in getRetrofit by the ota.url system
     * property before it becomes the base URL.
     */
    private static String HTTPS_URL;
    private static final String URL_OTA_TEST = "https://test.uc.vendor.example/";
    private static final String URL_OTA_CN = "https://cn.ota.vendor.example/";
    private static final String URL_OTA_NA = "https://na.ota.vendor.example/";
    private static final String URL_OTA_ME = "https://me.ota.vendor.example/";
    private static final String URL_OTA_AP = "https://ap.ota.vendor.example/";
    private static final String URL_OTA_EU = "https://eu.ota.vendor.example/";
    private static final String URL_OTA_LA = "https://la.ota.vendor.example/";

    /**
     * Created on the first getInstance call, so the packageName given then fixes the server for
     * the process; later arguments are ignored.
     */
    private static NetModuleOTA sNetModel;

    private INetService mService;
    private Gson mGson;
    private StepTwo mStepTwo;
    private StepThree mStepThree;
    /**
     * mCall and mMode carry the chain's state from setMode and setParames until the request is
     * enqueued and its reply is handled.
     */
    private Call<ResponseBody> mCall;
    private int mMode;

    private NetModuleOTA(String packageName) {
        setUrl(packageName);
        getRetrofit();
        mGson = new Gson();
        mStepTwo = new StepTwo();
        mStepThree = new StepThree();
    }

    public static NetModuleOTA getInstance(String packageName) {
        if (sNetModel == null) sNetModel = new NetModuleOTA(packageName);
        return sNetModel;
    }

    /**
     * Retrofit's builder throws if the base URL does not end in "/"; every URL constant here does,
     * but a value taken from the system property must too.
     */
    private void getRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        // HTTPS_URL is set by setUrl, which the constructor calls first; "ota.url" points runs elsewhere.
        HTTPS_URL = System.getProperty("ota.url", HTTPS_URL);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(HTTPS_URL);
        retrofitBuilder.client(client);
        // results reach the caller on the main thread, as Retrofit hands them on Android
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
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
    private void jsonBase(NetCallBack<OtaResultBean> callBack) {
        // setParames must have run first, or mCall is null. A Retrofit Call can be enqueued only
        // once, so each postJson needs a fresh setParames before it.
        mCall.enqueue(new RetrofitCallback() {
            @Override
            protected void onSuccess(Response<ResponseBody> response) {
                // A non-2xx reply has a null body(), so reading it throws. That failure, a parse
                // error, and a null bean all land in the catch and end in onFailed.
                try {
                    String res = response.body().string();
                    OtaResultBean bean = mGson.fromJson(res, OtaResultBean.class);
                    // In report mode a reply without a note is a success. In check mode a missing
                    // note reaches the switch, which throws on a null String and ends in onFailed.
                    if (MODE_REPORT == mMode && bean.note == null) {
                        callBack.onSuccess(bean);
                    } else {
                        Log.v(TAG, "-=-=-> onSuccess: res = " + res);
                        switch (bean.note) {
                            case "成功":
                                callBack.onSuccess(bean);
                                break;
                            // Any note other than the success text is logged and ends in
                            // onFailed.
                            default:
                                Log.e(TAG, "-=-=-> onSuccess: bean = " + bean);
                                callBack.onFailed();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailed();
                }
            }

            // Reached only through RetrofitCallback.onFailure, after the transport exception has
            // been printed.
            @Override
            protected void onFailed() {
                super.onFailed();
                callBack.onFailed();
                Log.e(TAG, "-=-=-> onFailed: bean = ");
            }
        });
    }

    /**
     * OTA,UC接口地址获取
     */
    private void setUrl(String packageName) {
        // TextUtils.isEmpty treats null as empty, so a missing zone and any unlisted code both
        // reach the CN server. For example, "HK" selects URL_OTA_AP and "XX" selects URL_OTA_CN.
        String zone = SysUtil.getClientTypeZone(packageName);
        if (TextUtils.isEmpty(zone)) zone = "CN";
        Log.d(TAG, "-=-=-> setUrl: zone = " + zone);

        switch (zone) {
            case CN:
                HTTPS_URL = URL_OTA_CN;
                break;
            case NA:
            case CA:
                HTTPS_URL = URL_OTA_NA;
                break;
            case AF:
            case ME:
                HTTPS_URL = URL_OTA_ME;
                break;
            case AP:
            case AU:
            case TW:
            case HK:
            case RU:
                HTTPS_URL = URL_OTA_AP;
                break;
            case EU:
                HTTPS_URL = URL_OTA_EU;
                break;
            case LA:
                HTTPS_URL = URL_OTA_LA;
                break;
            default:
                HTTPS_URL = URL_OTA_CN;
                break;
        }
        Log.d(TAG, "-=-=-> setUrl: appOTA_URL = " + HTTPS_URL);
    }

    /**
     * Turns the stored mode into a concrete Call. A mode other than MODE_CHECK or MODE_REPORT
     * leaves mCall as it was.
     */
    public class StepTwo {
        public StepThree setParames(RequestBody formBody) {
            switch (mMode) {
                case MODE_CHECK:
                    mCall = mService.check(formBody);
                    break;
                case MODE_REPORT:
                    mCall = mService.report(formBody);
                    break;
            }
            return mStepThree;
        }
    }

    /**
     * Final step of the chain; it keeps no state of its own and only forwards the callback.
     */
    public class StepThree {
        public void postJson(NetCallBack<OtaResultBean> callBack) {
            jsonBase(callBack);
        }
    }

    /**
     * Entry to the chain. It stores the mode and returns the shared StepTwo, for example
     * setMode(MODE_CHECK).setParames(requestJson(json)).postJson(cb).
     */
    public StepTwo setMode(int mode) {
        mMode = mode;
        return mStepTwo;
    }

}
