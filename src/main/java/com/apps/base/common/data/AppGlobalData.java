/*
 * Keeps process-wide mutable state in static fields that screens read and write directly: flags
 * for which activities are open or playing, list positions, the connected device's address and udn
 * string, and shared media lists. It also offers network checks through ConnectivityManager, a
 * Google Play Services availability check, a dp-to-pixel helper, and a lazily created
 * DlnaInstance. Nothing here resets itself; clearData resets only the device-connection fields,
 * and getInstance returns null until initInstance has run.
 */
package com.apps.base.common.data;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import com.apps.base.bean.AbstractMediaInfo;
import com.apps.base.utils.crash.Data.PhoneInfo;
import com.apps.base.dlna.DlnaInstance;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

public class AppGlobalData {

    public static final String ACTITON_FMOB_EXIT = "com.pelnolix.fmob.ACTION_EXIT";
    public static final String ACTITON_FMOB_CONFIG_HOME = "com.pelnolix.fmob.CONFIG.home";
    public static final String ACTITON_FMOB_CONFIG_MUSIC = "com.pelnolix.fmob.CONFIG.music";
    public static final String ACTITON_FMOB_CONFIG_VIDEO = "com.pelnolix.fmob.CONFIG.video";
    public static final String ACTITON_FMOB_CONFIG_PIC = "com.pelnolix.fmob.CONFIG.pic";
    public static final String WeChat_Mini_Program_id = "YOUR_WECHAT_MINI_PROGRAM_ID";
    public static final String WeChat_app_id = "YOUR_WECHAT_APP_ID";
    /**
     * Created once when the class loads, so every caller shares and mutates the same list object
     * unless the field is reassigned.
     */
    public static ArrayList<AbstractMediaInfo> selelctImage = new ArrayList<AbstractMediaInfo>();
    /**
     * 判断是否第一次点击进入音乐播放界面
     */
    public static boolean isPlayingMusicAudioActivity = false;
    public static boolean isPlayingMusicVideoActivity = false;
    public static boolean isAudioListActivity = false;
    public static boolean isDisplayControlActivity = false;
    /**
     * 是否自动连接
     */
    public static boolean isAudoConnect = true;
    /**
     * 是否可以开始传送分享的图片
     */
    public static boolean isput = false;
    public static boolean isPicture = false;
    public static boolean DeviceListActivity_isput = false;
    /**
     * 添加发布分享图片
     */
    public static String commit_share_picture = "api/publish.json";
    public static String now_packagename = null;
    public static boolean appDetailActivity = false;
    public static String progressCallBackStringPackName = "";
    public static String progressCallBackStringPackName_DetailActivity = "";
    public static String progressCallBackString = "";
    public static String Type_DetailActivity = "";

    /**
     * These lists and the fields below without initializers start as null or 0 until some caller
     * assigns them.
     */
    public static ArrayList<AbstractMediaInfo> childAudioListaudio1;
    public static ArrayList<AbstractMediaInfo> childVideoList1;
    public static String phone_device_id;
    public static ArrayList<Integer> childAudioRandomList;
    public static int local_audio_position = 0;
    public static int position_item;
    public static int random_audio_position;
    public static String state_item;
    public static boolean isnotrun = true;
    public static int local_video_position = 0;
    public static boolean issearchapp = false;
    public static boolean DeviceListActivity = false;
    public static boolean DisplayDeviceListActivityIsOpen = false;
    public static boolean ISSHOWAPP = false;
    public static boolean ISDEBUG = true;
    public static String nfc_uuid = "";
    public static int isSuccessConnectCast = -1;
    // 网络歌曲或者本地歌曲 0：本地，1：网络
    public static int NET_OR_LOCAL_MUSIC = 0;
    public static boolean isConnectedGoogleCast = false;
    /**
     * 谷歌语言改变
     */
    public static boolean is_language_changed = false;
    /**
     * 正在播放的一个图片的实体类
     */
    public static AbstractMediaInfo mediaBaseEntity1 = null;

    public static boolean isConnectedDeviceFlag = false;
    public static String udnString = null;
    public static int isCircleState = 1;
    public static String dstIPString = null;
    /**
     * 音频和视频
     */
    public static boolean isAudio = false;
    public static boolean isVideo = false;
    /**
     * Unlike the public flags, these three fields are reached only through their getters and
     * setters.
     */
    private static PhoneInfo phoneInfo = null;
    private static WifiInfo wifiInfo = null;
    private static boolean isWiFiEnabled = false; // WiFi是否开启

    public static WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public static void setWifiInfo(WifiInfo wifiInfo) {
        AppGlobalData.wifiInfo = wifiInfo;
    }

    /**
     * Returns the stored flag last passed to setWiFiEnabled; it does not query the system, unlike
     * isWifiConnected.
     */
    public static boolean isWiFiEnabled() {
        return isWiFiEnabled;
    }

    /**
     * Returns false on a null context, when the device reports no WiFi network info, and
     * when WiFi is not connected.
     */
    public static boolean isWifiConnected(Context context) {
        // A null context skips the lookup and falls through to false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Asks only about the WiFi network type; the result is null on devices that report no
            // WiFi, which also yields false.
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public static void setWiFiEnabled(boolean isWiFiEnabled) {
        AppGlobalData.isWiFiEnabled = isWiFiEnabled;
    }

    public static PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public static void setPhoneInfo(PhoneInfo boxBaseInfo) {
        AppGlobalData.phoneInfo = boxBaseInfo;
    }

    public static boolean isAudio() {
        return isAudio;
    }

    public static void setAudio(boolean isAudio) {
        AppGlobalData.isAudio = isAudio;
    }

    public static boolean isVideo() {
        return isVideo;
    }

    public static void setVideo(boolean isVideo) {
        AppGlobalData.isVideo = isVideo;
    }

    /**
     * Resets only the four connection fields; other flags such as isConnectedGoogleCast and the
     * shared lists keep their values.
     */
    public static void clearData() {
        isConnectedDeviceFlag = false;
        dstIPString = null;
        udnString = null;
        mediaBaseEntity1 = null;
    }

    /**
     * Any status other than SUCCESS, for example services missing or needing an update, gives
     * false.
     */
    public static boolean onCheckGooglePlayServices(Context context) {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

        int result = apiAvailability.isGooglePlayServicesAvailable(context);

        if (result != ConnectionResult.SUCCESS) {

            return false;
        }
        return true;
    }

    /**
     * Returns dstIPString as stored, so it is null before assignment and after clearData.
     */
    public static String getIpString() {
        return dstIPString;
    }

    /**
     * Created once by initInstance and then shared by every caller.
     */
    private static DlnaInstance instance;

    /**
     * Only the first call creates the instance; later calls return that same object and ignore the
     * activity they pass.
     */
    public static DlnaInstance initInstance(Activity context) {
        if (null == instance) {
            instance = new DlnaInstance(context);
        }
        return instance;
    }

    /**
     * Returns null until initInstance has been called at least once.
     */
    public static DlnaInstance getInstance() {
        return instance;
    }

    /**
     * The context must be non-null; unlike isWifiConnected, this accepts any network type and
     * returns true at the first one in the CONNECTED state.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            // A null array or an array with no CONNECTED entry leaves the loop without a match and
            // returns false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * 将dp转换为px
     */
    public static int Dp2Px(Context c, float values) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (values * scale + 0.5f);
    }
}
