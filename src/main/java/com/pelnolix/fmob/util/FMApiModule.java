/*
 * Decides whether a home-screen AdMob banner is shown and styles a text view, using Firebase
 * Remote Config values and a first-run timestamp kept in the "screen" preferences file. The
 * constructor records that timestamp and initializes the ads SDK. InitBanner must then create the
 * banner before ShowBanner, ConfigApp, isBannerSelected or isBannerShow touch it. ConfigApp and
 * getFirebaseApp start a remote fetch whose callback activates the values and then either updates
 * the banner and text view or broadcasts a show flag. isShowAD, isShowFile and isShowSmartBanner
 * read the active remote values directly, and fall back to fixed answers when the module was built
 * without remote config.
 */
package com.pelnolix.fmob.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

public class FMApiModule {
    //配置广播action前缀
    public static final String ACTITON_FMOB_CONFIG = "com.pelnolix.fmob.CONFIG";
    //退出
    public static final String ACTITON_FMOB_EXIT = "com.pelnolix.fmob.ACTION_EXIT";
    private final static boolean DEBUG = true;
    private static final String TAG = "FMApiModule";
    //主屏页广告开关
    private static final String ad_show_enable = "ss_ad_show_enable";
    //图片页
    private static final String ad_show_pic_enable = "ss_ad_ban_pic_enable";
    //音乐页
    private static final String ad_show_music_enable = "ss_ad_ban_music_enable";
    //视频页
    private static final String ad_show_video_enable = "ss_ad_ban_video_enable";
    //广告延迟显示天数
    private static final String ss_ad_show_delay = "ss_ad_show_delay";
    //设置是否用Smart_banner显示,否则用BANNER(默认为是)
    private static final String smart_banner_enable = "ss_ad_smart_banner_enable";
    //文件是否显示
    private static final String file_share_enable = "file_share_enable";
    //字体大小
    private static final String textsize_tm = "ss_textsize_tm";
    //字体颜色
    private static final String textcolor_tm = "ss_textcolor_tm";
    //广告出现的延迟时间
    private long ad_delay_sec = 60 * 24 * 3600L;
    //字体大小
    private long tsz = 96;
    //广告时间  天
    private long ad_delay_days = 60;
    //字体颜色
    private int ttc = 0xE9E9D8;
    //广告开关
    private boolean ads = false;
    //读取工具
    private fbremotecfg fbcfg = null;
    //OnCompleteListener
    private OnCompleteListener onCompleteListener;
    /**
     * Used to read preferences, look up the version code and send the configuration broadcasts.
     */
    private Context mContext = null;
    //横幅广告
    private AdView mBanner;
    /**
     * Sends a fresh ad request into the banner whenever ShowBanner is asked to show it.
     */
    private FMfbadmob mfbadmob;
    //工具
    private MipiCommon mipiCommon;
    //主页banner广告是否显示
    private boolean bannerIsShowEnable = false;

    /**
     * Same as passing true, so this constructor always creates the remote config helper.
     */
    public FMApiModule(Context context) {
        this(context, true);
    }

    public FMApiModule(Context context, Boolean isUseRemoteUtil) {
        mContext = context;
        mipiCommon = new MipiCommon(context);
        if (DEBUG)
            Log.d(TAG, "create FMApiModule");
        // The first-run start time is written only once, in epoch seconds, and only when a network
        // is available. An offline first launch leaves it at 0, so a later construction tries
        // again. Until it is written, readers default to the current time, which gives a runtime
        // of 0 and keeps the delayed banner hidden.
        if (mipiCommon.getXmlLongVal("screen", "start", 0L) == 0L) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netwrokInfo = connectivityManager.getActiveNetworkInfo();
            if (DEBUG) Log.d(TAG, "netwrokInfo=" + netwrokInfo);
            if (netwrokInfo != null && netwrokInfo.isAvailable())
                mipiCommon.setXmlLongVal("screen", "start", System.currentTimeMillis() / 1000);
        }

        // The ads SDK is initialized on every construction, before any banner can be created.
        mfbadmob = new FMfbadmob();
        InitApp(context);
        // Without remote config, ConfigApp falls back to the local delay rule and both
        // broadcasting methods report false.
        if (isUseRemoteUtil)
            fbcfg = new fbremotecfg();
    }

    /**
     * Reads the AdMob application id from the manifest meta-data and passes it to
     * FMfbadmob.AdInit. The lookup starts from the context's own application info, so a
     * NameNotFoundException still leaves a value in place. The fixed id is used only when that
     * value is null.
     */
    public static void InitApp(Context context) {
        ApplicationInfo appMetaInfo = context.getApplicationInfo();

        try {
            appMetaInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (appMetaInfo == null)
            FMfbadmob.AdInit(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        else
            FMfbadmob.AdInit(context, appMetaInfo.metaData.getString("com.google.android.gms.ads.APPLICATION_ID"));

    }

    /**
     * Runs the same meta-data lookup as InitApp but only validates it, throwing
     * IllegalArgumentException when the info is null, and then logs the OS release and default
     * country. No ads are initialized here.
     */
    public static void InitAppMetadata(Context context) {
        ApplicationInfo appMetaInfo = context.getApplicationInfo();

        try {
            appMetaInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (appMetaInfo == null)
            throw new IllegalArgumentException(" get application info = null, has no meta data! ");

        if (DEBUG)
            Log.d(TAG, "android.os.Build.VERSION.RELEASE=" + Build.VERSION.RELEASE + " a:" + Locale.getDefault().getCountry());

    }

    /**
     * Returns the package versionCode as a decimal string, used as a suffix on remote config keys;
     * for example, version 12 turns "ss_textsize_tm" into "ss_textsize_tm12". Any exception is
     * logged and leaves the empty string, so the plain unsuffixed key is read instead.
     */
    private String getVersionCode(Context context) {
        String versionCode = "";
        try {
            versionCode = Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            if (versionCode == null || versionCode.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
        if (DEBUG)
            Log.d(TAG, "versionCode=" + versionCode);
        return versionCode;
    }

    /*
     * 设置各种广告显示时间，控制各种字体大小
     * */
    private void refreshProp(TextView tv) {
        // Sizes of 24 or below are ignored and the current size is kept; the default of 96 passes.
        if (tsz > 24)
            tv.setTextSize(tsz);
        // The remote color is a 24-bit RGB value, so a full alpha byte is added: 0xE9E9D8 becomes
        // 0xFFE9E9D8.
        tv.setTextColor(0xFF000000 | ttc);
        long sec_runtime = 0;
        // When ads are off or the remote day count is 0, the previous delay is kept (60 days by
        // default, 5,184,000 s). Example: 7 days gives 7 × 24 × 3600 = 604,800 seconds.
        if (ads && ad_delay_days != 0) {
            ad_delay_sec = ad_delay_days * 24 * 3600;
        }
        // Seconds since the first-run timestamp; if none was stored, the default is now, which
        // gives 0.
        sec_runtime = System.currentTimeMillis() / 1000 - (mipiCommon.getXmlLongVal("screen", "start", System.currentTimeMillis() / 1000));

        if (DEBUG)
            Log.d(TAG, "System.currentTimeMillis=" + System.currentTimeMillis() + " xml=" + mipiCommon.getXmlLongVal("screen", "start", System.currentTimeMillis() / 1000)
                    + " ads=" + ads + " sec_runtime=" + sec_runtime + " ad_delay_sec=" + ad_delay_sec
                    + " bs=" + (sec_runtime - ad_delay_sec) + " ads&&(ad_delay_days!=0)=" + (ads && (ad_delay_days != 0)));
        // The banner is shown only when ads are enabled and the runtime strictly exceeds the
        // delay. With 8 days (691,200 s) against a 7-day delay (604,800 s), the difference is
        // 86,400 > 0, so it is shown; at exactly 7 days it is not.
        ShowBanner((ads && ((sec_runtime - ad_delay_sec)) > 0));
    }

    /**
     * Copies the active remote values into the fields that refreshProp reads, using
     * version-suffixed keys so each app version can be configured on its own. It must run after
     * ActviteFetched, or it sees the previously active or default values. A null or
     * non-hexadecimal color string throws NumberFormatException, which falls back to 0xEFA508.
     */
    private void setData() {
        tsz = fbcfg.getLong(textsize_tm + getVersionCode(mContext));
        ad_delay_days = fbcfg.getLong(ss_ad_show_delay + getVersionCode(mContext));
        ads = fbcfg.getBoolean(ad_show_enable + getVersionCode(mContext));
        try {
            ttc = Integer.parseInt(fbcfg.getString(textcolor_tm + getVersionCode(mContext)), 16);
        } catch (NumberFormatException nfe) {
            Log.e(TAG, nfe.getMessage());
            ttc = 0xEFA508;
        }

        if (DEBUG)
            Log.d(TAG, " tsz:" + tsz + " ads: " + ads + " ttc: " + ttc + " ad_delay_days: " + ad_delay_days);
    }

    /**
     * Without remote config, the banner is shown once the runtime exceeds one and a half times the
     * current delay; with the default 5,184,000 s that is 7,776,000 s, or 90 days. With remote
     * config, a successful fetch activates the values, reloads the fields and applies them to tv
     * and the banner. A failed fetch only logs and leaves both unchanged.
     */
    public void ConfigApp(final TextView tv) {
        if (fbcfg == null) {
            long sec_runtime = System.currentTimeMillis() / 1000 - (mipiCommon.getXmlLongVal("screen", "start", System.currentTimeMillis() / 1000));
            ShowBanner(sec_runtime > (ad_delay_sec * 3 / 2));
            return;
        }

        onCompleteListener = new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    if (DEBUG)
                        Log.d(TAG, "Fetch Succeeded");
                    fbcfg.ActviteFetched();
                    setData();
                    refreshProp(tv);
                } else {
                    if (DEBUG)
                        Log.d(TAG, "Fetch Failed");
                }
            }
        };

        // 5 * 60 = 300 is the cache expiration in seconds given to fetch, so a cached result
        // younger than that may be used without a network request.
        fbcfg.RefreshData(5 * 60, onCompleteListener);
    }

    /**
     * Creates the banner with a fixed ad unit id; see the three-argument overload.
     */
    public void InitBanner(final LinearLayout ll, final Drawable sel_ad) {
        InitBanner(ll, sel_ad, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    /**
     * Requires InitBanner to have created mBanner. Showing sends a new ad request on every call.
     * Hiding uses INVISIBLE, so the banner keeps its space in the layout.
     */
    public void ShowBanner(boolean isShow) {

        if (DEBUG)
            Log.d(TAG, "ShowBanner bShow=" + isShow);
        if (isShow) {
            mBanner.setVisibility(View.VISIBLE);
            mfbadmob.LoadBanner(mBanner);
        } else {
            mBanner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when no banner was created.
     */
    public void destroy() {
        if (DEBUG)
            Log.d(TAG, "destory banner");
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

    /**
     * Broadcasts the home banner flag on ACTITON_FMOB_CONFIG + ".home" with the extra "isShow".
     * Unlike setData, it reads the unsuffixed ss_ad_show_enable key. Missing remote config or a
     * failed fetch broadcasts false. Only a successful fetch sets bannerIsShowEnable, which gates
     * pause and resume.
     */
    public void getFirebaseApp() {
        if (fbcfg == null){
            Intent intent=new Intent();
            intent.setAction(ACTITON_FMOB_CONFIG + ".home");
            intent.putExtra("isShow", false);
            mContext.sendBroadcast(intent);
            return;
        }
        onCompleteListener = new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    if (DEBUG)
                        Log.d(TAG, "Fetch Succeeded");
                    fbcfg.ActviteFetched();
                    bannerIsShowEnable = fbcfg.getBoolean(ad_show_enable);
                    Intent intent = new Intent();
                    intent.setAction(ACTITON_FMOB_CONFIG + ".home");
                    intent.putExtra("isShow", bannerIsShowEnable);
                    mContext.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(ACTITON_FMOB_CONFIG + ".home");
                    intent.putExtra("isShow", false);
                    mContext.sendBroadcast(intent);
                    if (DEBUG)
                        Log.d(TAG, "Fetch Failed");
                }
            }
        };

        fbcfg.RefreshData(5 * 60, onCompleteListener);
    }

    /**
     * Both banner queries require InitBanner to have run first.
     */
    public boolean isBannerSelected() {
        boolean bBanner = mBanner.isSelected();
        if (DEBUG)
            Log.d(TAG, "selected:" + bBanner);
        return bBanner;
    }

    public boolean isBannerShow() {
        boolean bBanner = mBanner.getVisibility() == View.VISIBLE;
        if (DEBUG)
            Log.d(TAG, "isBannerShow=" + bBanner);
        return bBanner;
    }

    /**
     * Broadcast action and extra key both carry the activity name, e.g.
     * "com.pelnolix.fmob.CONFIG.music" with "isShow_music". Unknown names send true.
     */
    public void isShowAD(String activity) {
        if (fbcfg == null) {
            //fbcfg为null时，需要结束所有广告
            if (DEBUG)
                Log.d(TAG, "isShowEnable: fbcfg == null");
            //发广播关闭该界面的广告
            Intent intent = new Intent();
            intent.setAction(ACTITON_FMOB_CONFIG + "." + activity);
            intent.putExtra("isShow_" + activity, false);
            mContext.sendBroadcast(intent);
            return;
        }

        boolean bBannerShownEnable = true;
        // Each page reads its own unsuffixed key; "home" shares the key that getFirebaseApp reads.
        switch (activity) {
            case "home":
                bBannerShownEnable = fbcfg.getBoolean(ad_show_enable);
                break;
            case "music":
                bBannerShownEnable = fbcfg.getBoolean(ad_show_music_enable);
                break;
            case "pic":
                bBannerShownEnable = fbcfg.getBoolean(ad_show_pic_enable);
                break;
            case "video":
                bBannerShownEnable = fbcfg.getBoolean(ad_show_video_enable);
                break;
        }
        if (DEBUG)
            Log.d(TAG, "isShowEnable:" + bBannerShownEnable);
        //发广播通知该界面
        Intent intent = new Intent();
        intent.setAction(ACTITON_FMOB_CONFIG + "." + activity);
        intent.putExtra("isShow_" + activity, bBannerShownEnable);
        mContext.sendBroadcast(intent);
    }

    /**
     * Without remote config, file sharing is reported as off.
     */
    public boolean isShowFile() {
        if (fbcfg != null) {
            boolean showFile = fbcfg.getBoolean(file_share_enable);
            if (DEBUG)
                Log.d(TAG, "isShowFile = " + showFile);
            return showFile;
         } else {
            return false;
        }
    }

    /**
     * Returns true when there is no remote config, so InitBanner then picks SMART_BANNER.
     */
    public boolean isShowSmartBanner() {
        boolean isShow=true;
        if (fbcfg != null) {
            isShow=fbcfg.getBoolean(smart_banner_enable);
            if (DEBUG)
                Log.d(TAG, "isSmartBanner = " + isShow);
        }

        return isShow;
    }

    /**
     * Pause and resume act only after a successful getFirebaseApp has enabled the home banner; the
     * ConfigApp path never sets that flag.
     */
    public void pause() {

        if (bannerIsShowEnable && mBanner != null) {
            mBanner.pause();
        }
    }

    public void resume() {
        if (bannerIsShowEnable && mBanner != null) {
            mBanner.resume();
        }
    }

    /*
     * 创建横幅广告并加入布局容器，调用ShowBanner后显示并加载
     * */
    public void InitBanner(final LinearLayout ll, final Drawable sel_ad, String unit_id) {
        mBanner = new AdView(mContext);
        mBanner.setAdUnitId(unit_id);
        // The size is fixed when the banner is created, so a later change to the remote
        // smart-banner flag only affects banners created afterwards.
        if (isShowSmartBanner()) {
            mBanner.setAdSize(AdSize.SMART_BANNER);
        } else {
            mBanner.setAdSize(AdSize.BANNER);
        }

        // The cast assumes ll sits inside a LinearLayout; params of any other type throw
        // ClassCastException. The banner takes the container's own layout params and is then added
        // as its child.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
        mBanner.setLayoutParams(params);
        ll.addView(mBanner);

        // Set an AdListener on the AdView to respond to lifecycle events.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                if (DEBUG)
                    Log.d(TAG, "AD clicked");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (DEBUG)
                    Log.d(TAG, "AD closed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                if (DEBUG)
                    Log.d(TAG, "AD onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication();
                if (DEBUG)
                    Log.d(TAG, "Left app");
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                if (DEBUG)
                    Log.d(TAG, "Banner Loaded!");

                // The supplied drawable becomes the banner background only once an ad has loaded.
                mBanner.setBackground(sel_ad);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                if (DEBUG)
                    Log.d(TAG, "Banner Opened!");
            }
        };

        mBanner.setAdListener(adListener);
    }
}
