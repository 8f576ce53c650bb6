/*
 * Hosts the app's main tabbed screen and drives device connection and remote playback from it.
 * onCreate registers receivers, trims history tables, builds the tab views and, once storage and
 * internet permissions are held, fills a ViewPager whose pages depend on tabCount. A Timer works
 * through the Handler to auto-connect either a saved cast route or a name-matched UPnP renderer,
 * and each connect or disconnect posts message 3 to rebuild tabs and pages together. EventBus
 * events from other screens choose the audio or video item that the send methods push to the
 * device. Playback-update broadcasts near a track's end call playNext, and connection state lives
 * in static fields of AppGlobalData, UpnpData, DeviceManager and DisplayDeviceListActivity.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.media.MediaRouter;
import androidx.viewpager.widget.ViewPager;

import app.state.RecordState;

import com.apps.appupgrede.AppUpgradeManager;
import com.apps.appupgrede.bean.OtaResultBean;
import com.apps.base.api.BuryingPointService;
import com.apps.base.api.NetWorkManager;
import com.apps.base.bean.AudioMedia;
import com.apps.base.bean.VideoMedia;
import com.apps.base.common.base.AppBaseFragmentActivity;
import com.apps.base.common.data.AppGlobalData;
import com.apps.base.common.util.ScreenStatusController;
import com.apps.base.common.util.ScreenStatusListener;
import com.apps.base.database.DatabaseUtil;
import com.apps.base.dlna.DlnaInstance;
import com.apps.cast.LongLiveService;
import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;
import com.apps.base.dlna.bean.DeviceItem;
import com.apps.base.dlna.dmc.DMCControl;
import com.apps.base.dlna.globaldata.UpnpData;
import com.apps.base.eventbusevent.AudioListActivityEvent;
import com.apps.base.eventbusevent.AudioSendToUrlEvent;
import com.apps.base.eventbusevent.CastDeviceStatusEvent;
import com.apps.base.eventbusevent.ControlBarDeviceFragmentEvent;
import com.apps.base.eventbusevent.DLNAEvent;
import com.apps.base.eventbusevent.DeviceListActivityEvent;
import com.apps.base.eventbusevent.DisplayControlActivityEvent;
import com.apps.base.eventbusevent.DisplayDeviceListActivityEvent;
import com.apps.base.eventbusevent.NoWiFiEvent;
import com.apps.base.eventbusevent.RefreshHomeActivityEvent;
import com.apps.base.eventbusevent.RefreshMediaRouteEvent;
import com.apps.base.eventbusevent.VideoListActivityEvent;
import com.apps.base.eventbusevent.VideoSendToUrlEvent;
import com.apps.base.eventbusevent.ViewPagerAppFragmentParentEvent;
import com.apps.base.googlecast.CastPlayMedia;
import com.apps.base.observer.FragmentActivityObserver;
import com.apps.base.request.SearchDeviceRequest;
import com.apps.base.response.BaseResponse;
import com.apps.base.utils.ApplicationUtils;
import com.apps.base.utils.Common;
import com.apps.base.utils.DeviceInfoUtils;
import com.apps.base.utils.DeviceManager;
import com.apps.base.utils.TimeUtils;
import com.apps.base.utils.MusicUtils;
import com.apps.base.utils.NativeImageLoader;
import com.apps.base.utils.NewActivityManagerTool;
import com.apps.base.utils.PermissionUtils;
import com.apps.base.utils.ThemeManager;
import com.apps.base.utils.VibratorUtils;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.audio.ViewPagerAudioFragmentParent;
import com.fennolor.fastscreen.phone.fun.audio.audioplaylist.PlayingAudioActivity;
import com.fennolor.fastscreen.phone.fun.broadcastreceiver.WiFiStateChangeBroadcastReceiver;
import com.fennolor.fastscreen.phone.fun.devicelist.DisplayDeviceListActivity;
import com.fennolor.fastscreen.phone.fun.file.ViewPagerFileFragmentParent;
import com.fennolor.fastscreen.phone.fun.loseconnect.LoseConnectionActivity;
import com.fennolor.fastscreen.phone.fun.openApp.ViewPagerOpenAppFragmentParent;
import com.fennolor.fastscreen.phone.fun.picture.ViewPagerPictureFragmentParent;
import com.fennolor.fastscreen.phone.fun.playcontrol.DisplayControlActivity;
import com.fennolor.fastscreen.phone.fun.recoder.CastFragment;
import com.fennolor.fastscreen.phone.fun.utils.Utils;
import com.fennolor.fastscreen.phone.fun.video.videoplaylist.PlayingVideoActivity;
import com.fennolor.fastscreen.phone.remote.RemoteControlFragment;
import com.fennolor.fastscreen.phone.video.VideoFragment;
import com.pelnolix.fmob.util.FMApiModule;
import com.pelnolix.fmob.util.fbAnalytisc;
import app.base.init.StatusBarHelper;
import app.logging.Logger;
import com.structure.androidlib.frame.utils.CustomToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.DIDLContent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * The View.OnClickListener contract is met by an empty onClick; tab clicks are handled by the
 * listeners that refreshTab attaches to each tab container. EventBus delivers events here only
 * while this instance is registered, which onStart arranges and onDestroy undoes.
 */
public class HomeActivity extends AppBaseFragmentActivity implements View.OnClickListener{

    /**
     * Also the key under which NewActivityManagerTool stores the live instance, so onStart can
     * find and unregister an older HomeActivity before registering this one.
     */
    public static String TAG = HomeActivity.class.getSimpleName();
    protected static String mPageName = TAG;
    private ViewPager mViewPager;
    private LinearLayout tv_top_tab_video_linear;
    private LinearLayout tv_top_tab_picture_linear;
    private LinearLayout tv_top_tab_audio_linear;
    private LinearLayout tv_top_tab_remote_linear;
    private LinearLayout tv_top_tab_open_app_linear;
    private LinearLayout tv_top_tab_file_linear;
    private LinearLayout tv_top_tab_display_cast_linear;
    private LinearLayout tv_top_tab_speed_circle_linear;
    private LinearLayout googleAdmobLinearLayout;
    /**
     * Tab containers that receive click listeners in refreshTab; each is mapped to a pager index
     * by its view id.
     */
    private ArrayList<LinearLayout> tvListLinearLayout;
    /**
     * Runs autoConnectDeviceTask and is cancelled only in onDestroy; a cancelled java.util.Timer
     * cannot be scheduled again, so each instance gets exactly one auto-connect schedule.
     */
    private Timer autoTimer = new Timer();
    private Timer timeOutTimer=new Timer();

    /**
     * History database helper, trimmed in dbOptional and written by the send methods when the
     * matching history switch is on.
     */
    public DatabaseUtil dbutil;
    /**
     * The setting_share preferences; device_select holds the last connected device's friendly name
     * or, for a cast route, its route id, and isNormalProtocol, tabShowCount and the service logic
     * all read it.
     */
    public SharedPreferences pre;
    private WiFiStateChangeBroadcastReceiver networkChangeReceiver;

    private ImageView iv_video_tip;
    private ImageView iv_picture_tip;
    private ImageView iv_audio_tip;
    private ImageView iv_remote_tip;
    private ImageView iv_speed_circle_tip;
    private ImageView iv_open_app_tip;
    private ImageView iv_file_tip;
    private ImageView iv_display_tip;
    private TextView tv_top_tab_video;
    private TextView tv_top_tab_picture;
    private TextView tv_top_tab_audio;
    private TextView tv_top_tab_remote;
    private TextView tv_top_tab_speed_circle;
    private TextView tv_top_tab_open_app;
    private TextView tv_top_tab_file;
    private TextView tv_top_tab_display;
    /**
     * refreshTab rebuilds ivTipList and tvList so that index i names the tab for ViewPager page i;
     * initViewPager adds fragments in the same order, so with tabCount 5 both run video, picture,
     * remote, open app, audio.
     */
    private ArrayList<ImageView> ivTipList;
    private ArrayList<TextView> tvList;

    /**
     * Each page fragment is created on the first initViewPager call and reused by every later
     * rebuild, so changing tabCount only changes which of them appear in fragmentList.
     */
    private Fragment viewPagerVideoFragmentContainer;
    private Fragment viewPagerPictureFragmentContainer;
    private Fragment viewPagerAudioFragmentContainer;
    private Fragment viewPagerRemoteFragmentContainer;
    private Fragment viewPagerFileFragmentContainer;
    private Fragment viewPagerDisplayFragmentContainer;
    private Fragment viewPagerOpenAppFragmentContainer;

    private VPPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> fragmentList;
    /**
     * Page index last reported by onPageSelected; each tab index is compared against it to pick
     * the selected or unselected text color.
     */
    private int currIndex;
    /**
     * Request code for the unknown-app-sources settings screen opened from checkIsAndroidO;
     * onActivityResult retries the install when this code comes back.
     */
    private final static int INSTALL_PACKAGES_REQUESTCODE = 10087;
    private String language;
    //自动连接设备的定时器
    private TimerTask autoConnectDeviceTask;
    private TimerTask linkDeviceTask;
    //心跳计时器实例
    private Timer heardTimer = null;
    // 定时器变量
    private Timer timer;
    /**
     * Polling task run by timer once a second while playback control is active; both are null when
     * polling is stopped, and startGetPositionInfoTimerTask creates them only when timer is null.
     */
    private TimerTask getPositionInfoTimerTask;
    private ProgressDialog mDialog;
    private String mFilePath;
    /**
     * Configured in initData and used for the update check, the background APK download and the
     * install.
     */
    private AppUpgradeManager mUpgradeManager;
    /**
     * Replaced on every onResume; the scanner client's callbacks always use whichever connection
     * is current.
     */
    private MediaScannerConnection mediaScanConn = null;
    private File filePath = null;
    private String fileType = null;
    public boolean isShowApp = false;
    /**
     * Selects the tab and page layout: 4 gives video, picture, audio, an optional file page and
     * cast; 5 gives video, picture, remote, open app and audio. Code in this class assigns only 4
     * or 5, while refreshTab, initViewPager and the audio index checks also handle 3.
     */
    public int tabCount=4;
    public boolean isFirstRefresh = false;
    public boolean isLe = false;
    /**
     * Limits the already-connected toast in setConnectDLNA to the first automatic connection made
     * by this activity instance.
     */
    public boolean is_first_go = true;
    /**
     * Set in initAdmob from fmApiModule.isShowFile; when true, the file page sits before the cast
     * page in 4-tab mode, shifting the cast page from index 3 to index 4.
     */
    boolean isShowFileShare = false;
    /**
     * Media routes last reported by RefreshMediaRouteEvent; autoConnectDevice looks here for a
     * route whose id equals the saved device_select value.
     */
    public List<MediaRouter. RouteInfo> routeInfoList;
    private CastPlayMedia castPlayMedia;
    private ScreenStatusController mScreenStatusController = null;
    /**
     * Reference time for the connection report; initData sets it to creation time plus 3000 ms,
     * and sendDeviceData resets it to 0 so only the first connection is reported.
     */
    private long startTime = 0;
    /**
     * Created on the main thread, so messages posted from the auto-connect Timer thread run their
     * UI work here. Codes: 1 auto-connects when all three permissions are held, 2 connects the
     * first listed device, 3 rebuilds the tab views and pages.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean status1 = PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean status2 = PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean status3 = PermissionUtils.hasPermission(context, Manifest.permission.INTERNET);
                    if (status1 && status2 && status3) {
                        autoConnectDevice();
                    }
                    break;


                case 2:
                    jumpToDeviceList();
                    break;
                case 3:
                    // Without the permissions, message 3 returns before touching the tabs, so a
                    // new tabCount only shows on a later rebuild after the grant.
                    if(!checkPermission()) return;
                    refreshTab();
                    initViewPager();
                    break;
            }
        }
    };

    /**
     * Starts a network search and, when nothing is connected but DeviceManager already lists
     * devices, sizes the tabs from the first device's friendly name and rebuilds. It sets no
     * connection flag or UpnpData state; it only posts event 11 and refreshes the tab layout.
     */
    protected void jumpToDeviceList() {

        if (!AppGlobalData.isWiFiEnabled()) {
            return;
        }
        if (AppGlobalData.getInstance() != null)
            AppGlobalData.getInstance().searchDeviceInNet();
        if (!AppGlobalData.isConnectedDeviceFlag) {
            //没有链接到设备时连接到第一个设备
            if(DeviceManager.getDeviceList() != null && DeviceManager.getDeviceList().size() >= 1) {
                EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
                tabShowCount(DeviceManager.getDeviceList().get(0).getDevice().getDetails().getFriendlyName());
                handler.sendEmptyMessage(3);
                return;
            }
        }
    }

    /**
     * Matching is by prefix: FASTCAST and SPEED are compared in upper case, SMARTTV and SMART TV
     * as written, and a connected cast route forces 4. With no cast route, 'Fastcast-01' gives 4,
     * 'SMART TV Hall' gives 5, and 'Smart TV Hall' falls to the else branch and gives 4. A null
     * name throws NullPointerException.
     */
    public void tabShowCount(String filename) {
        if (filename.toUpperCase().startsWith("FASTCAST") || filename.toUpperCase().startsWith("SPEED") || filename.startsWith("速投") || AppGlobalData.isConnectedGoogleCast) {
            tabCount=4;
        } else if (filename.startsWith("SMARTTV") || filename.startsWith("SMART TV")) {
            tabCount=5;
        }else{
            tabCount=4;
        }
        Logger.info("jiyaqin " + "目前Tab ="+tabCount);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&AppGlobalData.issearchapp){
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setContext(this);
        // Connectivity changes go to WiFiStateChangeBroadcastReceiver for the whole life of the
        // activity; onDestroy unregisters it.
        IntentFilter mIntentFilterMain = new IntentFilter();
        mIntentFilterMain.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new WiFiStateChangeBroadcastReceiver();
        registerReceiver(networkChangeReceiver,mIntentFilterMain);
        ThemeManager.getInstance().setStatusBarColor(this, R.color.color_fafafa);
        StatusBarHelper.setLightStatusBar(this);
        isShowApp = false;
        //获取当前手机语言
        language=ThemeManager.getInstance().getLanguage(this);
        if (!language.endsWith("zh")) {
            isShowApp = false;
        }
        dbOptional();
        initData();
        initViews();
        initAdmob();
        registerReceiver();
        //注册屏幕亮灭的广播
        screenStatusListener();
    }

    /**
     * Starts ScreenStatusController and maps screen on and off to resuming and pausing the banner
     * module; userPresent does nothing. onDestroy stops the listener and drops the controller.
     */
    public void screenStatusListener() {
        mScreenStatusController = new ScreenStatusController(this);
        mScreenStatusController.setScreenStatusListener(new ScreenStatusListener() {
            @Override
            public void onScreenOn() {
                screenChangeAction(true);
            }

            @Override
            public void onScreenOff() {
                screenChangeAction(false);
            }

            @Override
            public void userPresent() {

            }
        });
        mScreenStatusController.startListen();
    }

    /**
     * Acts only when onCheckGooglePlayServices passes, the same check under which initAdmob
     * creates fmApiModule.
     */
    public void screenChangeAction(boolean isOnAction) {
        if (AppGlobalData.onCheckGooglePlayServices(this)) {
            if (isOnAction) {
                fmApiModule.resume();
            } else {
                fmApiModule.pause();
            }
        }
    }

    /**
     * Builds a new fbAnalytisc on every call and records one screen view; any exception is
     * dropped, because e.getStackTrace only returns the trace without printing it.
     */
    public void initfbAnalytisc(String screenName, String screenClass){
        if (AppGlobalData.onCheckGooglePlayServices(this)) {
            try {
                fbAnalytisc mFirebaseInstance = new fbAnalytisc(this);
                mFirebaseInstance.recordScreen(this, screenName, screenClass);
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }

    /**
     * The exit and config receiver is registered before the banner is created, so config
     * broadcasts sent during banner setup can already change its visibility. isShowFileShare keeps
     * its default false when the services check fails or setup throws before isShowFile is read.
     */
    public void initAdmob(){
        if (AppGlobalData.onCheckGooglePlayServices(this)) {
            try{
                //注册用于接收fmob事件的广播
                registerAdmobReceiver();
                fmApiModule = new FMApiModule(context);
                fmApiModule.InitBanner(googleAdmobLinearLayout,null , "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                fmApiModule.ShowBanner(true);

                //Firebase
                fmApiModule.getFirebaseApp();
                isShowFileShare = fmApiModule.isShowFile();
            }catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Listens for the banner module's exit and home-config actions; onDestroy unregisters this
     * receiver under the same services check that guards its registration.
     */
    public void registerAdmobReceiver(){
        admobReceiver = new AdmobReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelnolix.fmob.ACTION_EXIT");
        intentFilter.addAction("com.pelnolix.fmob.CONFIG.home");
        registerReceiver(admobReceiver, intentFilter );
    }

    /**
     * Opens the preferences used later for device_select and the history switches, so it must run
     * before anything reads pre; the same size check is applied to all three history tables.
     */
    private  void dbOptional() {
        pre = getSharedPreferences("setting_share", MODE_PRIVATE);
        dbutil = new DatabaseUtil(HomeActivity.this);
        // Once a history table holds more than 200 rows, its 100 oldest rows (lowest _id) are
        // deleted. With 201 video rows, 101 stay.
        if (dbutil.queryCount_video() > 200) {
            dbutil.DeleteAll_video();
        }

        if (dbutil.queryCount() > 200) {
            dbutil.DeleteAll();
        }

        if (dbutil.queryCount_music() > 200) {
            dbutil.DeleteAll_music();
        }
    }

    @Override
    public void onDestroy() {


        Intent pupplesIntent  = new Intent(this,LongLiveService.class);
        stopService(pupplesIntent);

        //取消eventbus订阅
        EventBus.getDefault().unregister(this);

        AppGlobalData.initInstance(this).unbind();
        super.onDestroy();
        //注销admob广播和屏幕亮灭的监听
        if (AppGlobalData.onCheckGooglePlayServices(this)) {
            unregisterReceiver(admobReceiver);
        }
        if (mScreenStatusController != null) {
            mScreenStatusController.stopListen();
            mScreenStatusController = null;
        }
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(updatePlayTime);
        autoTimer.cancel();
        if(heardTimer!=null){
            heardTimer.cancel();
            heardTimer = null;
        }

        stopTimerTask();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Only one HomeActivity should receive events, so the instance stored under TAG is
     * unregistered first. When onStart repeats for the same instance, the stored one is this, and
     * unregistering before registering again keeps EventBus from rejecting a duplicate
     * registration.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //注销旧实例的eventbus订阅，避免事件重复执行
        Activity thisHomeActivityOld = NewActivityManagerTool.getNewActivityInstantiation(TAG);
        if(thisHomeActivityOld!=null){
            EventBus.getDefault().unregister(thisHomeActivityOld);
        }
        NewActivityManagerTool.addActivityInstantiation(TAG,this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        if(castPlayMedia != null){
            castPlayMedia.clearMediaRouter();
        }
        super.onStop();
    }

    /**
     * 设备是否在线<p>
     *
     */
    private boolean isDeviceOnline() {
        if(UpnpData.remoteMediaRendererDevice == null)
            return false;
        java.net.URL uri = UpnpData.remoteMediaRendererDevice.normalizeURI(URI.create(""));
        String ipString = uri.toString();
        String ipadso=ipString.substring(7, ipString.lastIndexOf(":"));
        String portt = ipString.substring(7,ipString.lastIndexOf("/")).split(":")[1].split("/")[0];
        System.out.println("port = " + portt);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ipadso, Integer.valueOf(portt)), 2000);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }



    @Override
    protected void initViews() {
        initTab();
        checkPermissionHelper();
    }

    /**
     * Builds a new CastPlayMedia when there is none, when it has no session or when the session
     * has no remote media client, then asks it for devices; any exception is swallowed.
     */
    private void getGoogleCast() {
        //GoogleCast 连接到Android Tv 需要的设备
        if (AppGlobalData.onCheckGooglePlayServices(this)) {
            try{
                if(castPlayMedia == null || castPlayMedia.mCastSession == null || castPlayMedia.getCastSession().getRemoteMediaClient() == null){
                    castPlayMedia = null;
                    castPlayMedia =new CastPlayMedia(this);
                    castPlayMedia.getDeviceList();
                }
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }

    @Override
    protected void initData() {
        mUpgradeManager = AppUpgradeManager.init(HomeActivity.this).setParameter("FASTCAST-CN-PHONE-0000A", "1");
        tvList = new ArrayList<>();
        ivTipList = new ArrayList<>();
        tvListLinearLayout = new ArrayList<>();
        fragmentList = new ArrayList<>();
        routeInfoList = new ArrayList<>();
        getGoogleCast();
        AppGlobalData.initInstance(this).bind();
        //自动连接设备的定时器
        startTime = new Date().getTime() + 3000;
        // Runs on the Timer thread, so connection work goes through handler message 1 and the
        // route check through runOnUiThread. With auto-connect off it only posts event 11. When
        // the selected route is the system default route, CastDeviceStatusEvent(0) makes its
        // handler clear any cast connection.
        autoConnectDeviceTask = new TimerTask() {
            @Override
            public void run() {
                if (AppGlobalData.isAudoConnect) {
                    handler.sendEmptyMessage(1);
                } else {
                    EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (castPlayMedia != null && castPlayMedia.getMediaRouter() != null && castPlayMedia.getCurrentSelectMediaRouter() != null &&
                                castPlayMedia.getCurrentSelectMediaRouter().getId().equals("android/androidx.mediarouter.media.SystemMediaRouteProvider:DEFAULT_ROUTE")) {
                            EventBus.getDefault().post(new CastDeviceStatusEvent(0));
                        }
                    }
                });
            }
        };
        // First run 3 seconds after creation, then every 5 seconds at a fixed rate until onDestroy
        // cancels autoTimer.
        autoTimer.scheduleAtFixedRate(autoConnectDeviceTask, 3000, 5000);
    }
    /**
     * Turns auto-connect on, searches when Wi-Fi is enabled and stops if a device is already
     * connected. A connected cast route only needs its flags, events and the rebuild. Otherwise
     * nothing happens until DeviceManager lists at least one UPnP device; then a route whose id
     * equals the saved device_select wins, and every other case falls back to setConnectDLNA.
     */
    protected void autoConnectDevice() {
        AppGlobalData.isAudoConnect = true;
        // 进行搜索UPNP设备操作
        if (AppGlobalData.isWiFiEnabled()) {
            if (AppGlobalData.getInstance() != null)
                AppGlobalData.getInstance().searchDeviceInNet();
        }

        if(AppGlobalData.isConnectedDeviceFlag) return;
        boolean isFoundGoogleCast = false;
        if (AppGlobalData.isConnectedGoogleCast) {
            AppGlobalData.isConnectedDeviceFlag = true;
            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
            EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
            EventBus.getDefault().post(new DeviceListActivityEvent());
            handler.sendEmptyMessage(3);
             return;
        } else {
            if(DeviceManager.getDeviceList() != null && DeviceManager.getDeviceList().size() >= 1) {
                //如果检索到了谷歌的设备
                if(routeInfoList.size() > 0){
                    isFoundGoogleCast = false;
                    MediaRouter.RouteInfo selectRouteInfo = null;
                    String deviceID =  pre.getString("device_select","");
                    for(MediaRouter.RouteInfo  routeInfo:routeInfoList){
                        if(deviceID.equals(routeInfo.getId())){
                            selectRouteInfo = routeInfo;
                            isFoundGoogleCast = true;
                            break;
                        }
                    }
                    if(isFoundGoogleCast){
                        defaultConnectGoogleCast(selectRouteInfo);
                    }else{
                        setConnectDLNA();
                    }

                }else if(!isFoundGoogleCast){
                    setConnectDLNA();
                }
            }
        }
    }

    /**
     * Picks a renderer in two passes and does nothing when neither matches. The first pass takes
     * the device whose friendly name equals the saved device_select and starts with 速投, SPEED,
     * FASTCAST or SMART. The second has no break, so it keeps the last name starting with 速投,
     * SPEED or FASTCAST: for ['Fastcast A', 'Speed B'] with nothing saved it picks index 1. A
     * SMART device is chosen only through the saved name.
     */
    public void setConnectDLNA(){
        String deviceID = pre.getString("device_select", "");
        boolean isFindLock = false;
        int selectIndex = 0;
        if(!TextUtils.isEmpty(deviceID)){
            for (int i = 0; i < DeviceManager.getDeviceList().size(); i++) {
                String deviceName = DeviceManager.getDeviceList().get(i).getDevice().getDetails().getFriendlyName();
                if(deviceName.equals(deviceID) && ( deviceName.startsWith("速投") || deviceName.toUpperCase().startsWith("SPEED")  || deviceName.toUpperCase().startsWith("FASTCAST")  || deviceName.toUpperCase().startsWith("SMART") )
                        ){
                    isFindLock = true;
                    selectIndex = i;
                    break;
                }
            }
        }

        if(!isFindLock){
            //连接名为速投、SPEED或FASTCAST的设备
            for (int i = 0; i < DeviceManager.getDeviceList().size(); i++) {
                String deviceName = DeviceManager.getDeviceList().get(i).getDevice().getDetails().getFriendlyName();
                if (deviceName.startsWith("速投") || deviceName.toUpperCase().startsWith("SPEED") || deviceName.toUpperCase().startsWith("FASTCAST")) {
                    selectIndex = i;
                    isFindLock = true;
                }
            }
        }
        //连接设备
        if (isFindLock) {
            DeviceItem deviceItem = DeviceManager.getDeviceList().get(selectIndex);
            String deviceName = deviceItem.getDevice().getDetails().getFriendlyName();
            // The toast is skipped while the device list screen is showing, and is_first_go limits
            // it to one per instance.
            if (!AppGlobalData.DeviceListActivity_isput) {
                if(is_first_go){
                    CustomToast.showToast(getApplicationContext(), deviceName + " " + getApplicationContext().getResources().getString(R.string.device_already_connect), 1);
                    is_first_go = false;
                }
            }
            // The chosen device becomes the current renderer, and its IP and UDN go into both
            // DisplayDeviceListActivity and AppGlobalData, where other screens read them.
            UpnpData.remoteMediaRendererDevice = (RemoteDevice) deviceItem.getDevice();
            DisplayDeviceListActivity.previousInetAddress = deviceItem.getIp();
            DisplayDeviceListActivity.previousUdnString = deviceItem.getUdn().toString();
            AppGlobalData.dstIPString = DisplayDeviceListActivity.previousInetAddress;
            AppGlobalData.udnString = DisplayDeviceListActivity.previousUdnString;
            AppGlobalData.isConnectedDeviceFlag = true;
            // A new DMCControl is built for each connection and asked for the current connection
            // info.
            UpnpData.control = new DMCControl(UpnpData.upnpService, new DeviceItem(UpnpData.remoteMediaRendererDevice));
            UpnpData.control.getCurrentConnectionInfo();
            // commit writes the name synchronously; the saved name then drives isNormalProtocol,
            // tabShowCount on event 49 and the LongLiveService name check.
            SharedPreferences.Editor editor = pre.edit();
            editor.putString("device_select", deviceItem.getDevice().getDetails().getFriendlyName());
            editor.commit();
            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
            EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
            EventBus.getDefault().post(new DeviceListActivityEvent());
            // tabCount comes from the name before message 3 rebuilds; the report is sent only on
            // the first connection because sendDeviceData zeroes startTime.
            tabShowCount(deviceName);
            sendDeviceData(deviceItem.getDevice().getDetails().getFriendlyName(), true, true, "");
            handler.sendEmptyMessage(3);
        }
    }


    /**
     * Selects the route at once and stores its id in the fields that hold IP and UDN for UPnP
     * devices. tabCount is set to 5 directly instead of through tabShowCount, which would give 4
     * while a cast route is connected.
     */
    public void defaultConnectGoogleCast(MediaRouter.RouteInfo routeInfo){
        //马上执行连接操作
        castPlayMedia.setSelectMediaRouter(routeInfo);
        DisplayDeviceListActivity.previousInetAddress = routeInfo.getId();
        DisplayDeviceListActivity.previousUdnString = routeInfo.getId();
        AppGlobalData.dstIPString = DisplayDeviceListActivity.previousInetAddress;
        AppGlobalData.udnString = DisplayDeviceListActivity.previousUdnString;
        AppGlobalData.isConnectedDeviceFlag = true;
        AppGlobalData.isConnectedGoogleCast = true;

        SharedPreferences.Editor editor = pre.edit();
        editor.putString("device_select", routeInfo.getId());
        editor.commit();

        EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
        EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
        EventBus.getDefault().post(new DeviceListActivityEvent());
        tabCount = 5;
        handler.sendEmptyMessage(3);
    }

    /**
     * Fills fragmentList in the same order refreshTab fills the tab lists. With tabCount 4 the
     * pages are video, picture, audio, then file if isShowFileShare, then cast, so five pages or
     * four; with 5 they are video, picture, remote, open app, audio. The adapter is made once and
     * later calls pass the new list to setData. The offscreen limit equals the page count, and the
     * pager returns to page 0.
     */
    private void initViewPager() {
        if (viewPagerVideoFragmentContainer == null) {
            viewPagerVideoFragmentContainer = new VideoFragment();
        }
        if (viewPagerPictureFragmentContainer == null) {
            viewPagerPictureFragmentContainer = new ViewPagerPictureFragmentParent();
        }
        if (viewPagerAudioFragmentContainer == null) {
            viewPagerAudioFragmentContainer = new ViewPagerAudioFragmentParent();
        }
        if (viewPagerRemoteFragmentContainer == null) {
            viewPagerRemoteFragmentContainer = new RemoteControlFragment();
        }
        if (viewPagerOpenAppFragmentContainer == null) {
            viewPagerOpenAppFragmentContainer = new ViewPagerOpenAppFragmentParent();
        }
        if(viewPagerFileFragmentContainer == null){
            viewPagerFileFragmentContainer = new ViewPagerFileFragmentParent();
        }
        if (viewPagerDisplayFragmentContainer == null) {
            viewPagerDisplayFragmentContainer = new CastFragment();
        }
        fragmentList.clear();
        fragmentList.add(viewPagerVideoFragmentContainer);
        fragmentList.add(viewPagerPictureFragmentContainer);
        if (tabCount == 5) {
            fragmentList.add(viewPagerRemoteFragmentContainer);
            fragmentList.add(viewPagerOpenAppFragmentContainer);
        }
        fragmentList.add(viewPagerAudioFragmentContainer);
        if (tabCount == 4) {
            if(isShowFileShare){
                fragmentList.add(viewPagerFileFragmentContainer);
            }
            fragmentList.add(viewPagerDisplayFragmentContainer);
        }
        if (mPagerAdapter == null) {
            mPagerAdapter = new VPPagerAdapter(getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(mPagerAdapter);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.setData(fragmentList);
            mViewPager.setOffscreenPageLimit(fragmentList.size());
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Passes a page's screen name and class name to the analytics helper; onPageSelected calls it
     * once per selection.
     */
    public void setScreenData(String s, String className) {
        initfbAnalytisc(s, className);
    }

    /**
     * Looks up every tab view once, including ones hidden in some layouts, and attaches the page
     * listener before refreshTab decides which tabs are visible.
     */
    private void initTab() {
        googleAdmobLinearLayout = findViewById(R.id.home_google_admob_linearlayout);
        tv_top_tab_video=findViewById(R.id.textview_top_tab_video);
        tv_top_tab_picture=findViewById(R.id.textview_top_tab_picture);
        tv_top_tab_audio=findViewById(R.id.textview_top_tab_audio);
        tv_top_tab_remote=findViewById(R.id.textview_top_tab_chests);
        tv_top_tab_speed_circle=findViewById(R.id.textview_top_tab_speed_circle);
        tv_top_tab_open_app=findViewById(R.id.textview_top_tab_open_app);
        tv_top_tab_file=findViewById(R.id.textview_top_tab_file);
        tv_top_tab_display = findViewById(R.id.textview_top_tab_display);
        tv_top_tab_video_linear = findViewById(R.id.linearlayout_top_tab_video);
        tv_top_tab_picture_linear = findViewById(R.id.linearlayout_top_tab_picture);
        tv_top_tab_audio_linear = findViewById(R.id.linearlayout_top_tab_audio);
        tv_top_tab_remote_linear = findViewById(R.id.linearlayout_top_tab_chests);
        tv_top_tab_speed_circle_linear =findViewById(R.id.linearlayout_top_tab_speed_circle);
        tv_top_tab_open_app_linear = findViewById(R.id.linearlayout_top_tab_open_app);
        tv_top_tab_file_linear =findViewById(R.id.linearlayout_top_tab_file);
        tv_top_tab_display_cast_linear = findViewById(R.id.linearlayout_top_tab_display);
        iv_video_tip = findViewById(R.id.imageview_top_tab_video);
        iv_picture_tip = findViewById(R.id.imageview_top_tab_picture);
        iv_audio_tip = findViewById(R.id.imageview_top_tab_audio);
        iv_remote_tip = findViewById(R.id.imageview_top_tab_chests);
        iv_speed_circle_tip = findViewById(R.id.imageview_top_tab_speed_circle);
        iv_open_app_tip = findViewById(R.id.imageview_top_tab_open_app);
        iv_file_tip = findViewById(R.id.imageview_top_tab_file);
        iv_display_tip = findViewById(R.id.imageview_top_tab_display);
        tv_top_tab_video.setSelected(true);




        mViewPager = findViewById(R.id.home_viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try{
                    currIndex = position;
                    if (currIndex < tvList.size() && currIndex >=0) {
                        tvList.get(currIndex).setSelected(true);
                    }
                    for (int i = 0; i < tvList.size(); i++) {
                        if(i!=currIndex){
                            tvList.get(i).setTextColor(getResources().getColor(R.color.color_tab_text));
                        }else{
                            tvList.get(i).setTextColor(getResources().getColor(R.color.color_tab_text_select));
                        }
                    }

                    for (int i = 0; i < tvList.size(); i++) {
                        if(i!=currIndex){
                            tvList.get(i).setSelected(false);
                        }
                        if (tvList.get(i).isSelected()) {
                            //获取下表选中的textview的宽度 然后设置对应的下标颜色为blue的icon的imageview宽度
                            float textPaintWidth = tvList.get(i).getPaint().measureText(tvList.get(i).getText().toString());
                            System.out.println("textPaintWidth" + i + "=" + textPaintWidth);
                            ViewGroup.LayoutParams para = ivTipList.get(i).getLayoutParams();
                            para.width = (int) textPaintWidth;
                            ivTipList.get(i).setLayoutParams(para);
                            // In 4-tab mode index 3 is the file page when isShowFileShare is true
                            // and the cast page otherwise; index 4 exists only together with the
                            // file page.
                            if (tabCount == 4) {
                                switch (i) {
                                    case 0:
                                        ivTipList.get(i).setImageResource(R.drawable.voice_select_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.music_new_ico);
                                        if (isShowFileShare) {
                                            ivTipList.get(3).setImageResource(R.drawable.file_ico);
                                            ivTipList.get(4).setImageResource(R.drawable.ic_cast_black_24dp);
                                        } else {
                                            ivTipList.get(3).setImageResource(R.drawable.ic_cast_black_24dp);
                                        }
                                        setScreenData("video","ViewPagerVideoFragmentParent");
                                        break;
                                    case 1:
                                        ivTipList.get(i).setImageResource(R.drawable.image_new_select_ico);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.music_new_ico);
                                        if(isShowFileShare) {
                                            ivTipList.get(3).setImageResource(R.drawable.file_ico);
                                            ivTipList.get(4).setImageResource(R.drawable.ic_cast_black_24dp);
                                        }else {
                                            ivTipList.get(3).setImageResource(R.drawable.ic_cast_black_24dp);
                                        }
                                        setScreenData("image","ViewPagerPictureFragmentParent");
                                        break;
                                    case 2:
                                        ivTipList.get(i).setImageResource(R.drawable.music_new_select_ico);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        if(isShowFileShare){
                                            ivTipList.get(3).setImageResource(R.drawable.file_ico);
                                            ivTipList.get(4).setImageResource(R.drawable.ic_cast_black_24dp);
                                        }else {
                                            ivTipList.get(3).setImageResource(R.drawable.ic_cast_black_24dp);
                                        }
                                        setScreenData("music","ViewPagerAudioFragmentParent");
                                        break;
                                    case 3:
                                        if (isShowFileShare) {
                                            ivTipList.get(i).setImageResource(R.drawable.file_select_ico);
                                            ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                            ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                            ivTipList.get(2).setImageResource(R.drawable.music_new_ico);
                                            setScreenData("file","ViewPagerFileFragmentParent");
                                        } else {
                                            ivTipList.get(i).setImageResource(R.drawable.ic_cast_connected_blue_24dp);
                                            ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                            ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                            ivTipList.get(2).setImageResource(R.drawable.music_new_ico);
                                            setScreenData("cast","CastFragment");
                                        }
                                        break;
                                    case 4:
                                        ivTipList.get(i).setImageResource(R.drawable.ic_cast_connected_blue_24dp);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.music_new_ico);
                                        ivTipList.get(3).setImageResource(R.drawable.file_ico);
                                        setScreenData("cast","CastFragment");
                                        break;
                                }
                            } else if (tabCount == 5) {
                                switch (i) {
                                    case 0:
                                        ivTipList.get(i).setImageResource(R.drawable.voice_select_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.remote_ico);
                                        ivTipList.get(3).setImageResource(R.drawable.open_app_nomal_ico);
                                        ivTipList.get(4).setImageResource(R.drawable.music_new_ico);
                                        setScreenData("video","ViewPagerVideoFragmentParent");
                                        break;
                                    case 1:
                                        ivTipList.get(i).setImageResource(R.drawable.image_new_select_ico);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.remote_ico);
                                        ivTipList.get(3).setImageResource(R.drawable.open_app_nomal_ico);
                                        ivTipList.get(4).setImageResource(R.drawable.music_new_ico);
                                        setScreenData("image","ViewPagerPictureFragmentParent");
                                        break;

                                    case 2:
                                        ivTipList.get(i).setImageResource(R.drawable.remote_select_ico);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        ivTipList.get(3).setImageResource(R.drawable.open_app_nomal_ico);
                                        ivTipList.get(4).setImageResource(R.drawable.music_new_ico);
                                        setScreenData("remote","ViewPagerRemoteFragmentParent");
                                        break;


                                    case 3:
                                        ivTipList.get(i).setImageResource(R.drawable.open_app_select_ico);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.remote_ico);
                                        ivTipList.get(4).setImageResource(R.drawable.music_new_ico);
                                        setScreenData("app","ViewPagerOpenAppFragmentParent");
                                        break;

                                    case 4:
                                        ivTipList.get(i).setImageResource(R.drawable.music_new_select_ico);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.remote_ico);
                                        ivTipList.get(3).setImageResource(R.drawable.open_app_nomal_ico);
                                        setScreenData("music","ViewPagerAudioFragmentParent");
                                        break;
                                }
                            } else {
                                switch (i) {
                                    case 0:
                                        ivTipList.get(i).setImageResource(R.drawable.voice_select_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.music_new_ico);
                                        setScreenData("video","ViewPagerVideoFragmentParent");
                                        break;

                                    case 1:
                                        ivTipList.get(i).setImageResource(R.drawable.image_new_select_ico);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(2).setImageResource(R.drawable.music_new_ico);
                                        setScreenData("image","ViewPagerPictureFragmentParent");
                                        break;

                                    case 2:
                                        ivTipList.get(i).setImageResource(R.drawable.music_new_select_ico);
                                        ivTipList.get(0).setImageResource(R.drawable.voice_ico);
                                        ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                                        setScreenData("music","ViewPagerAudioFragmentParent");
                                        break;

                                }
                            }
                        }

                    }

                }catch (Exception e){
                    // Any exception, such as an index past the end of ivTipList, is dropped and
                    // leaves the tabs partly updated.
                    e.getStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // refreshTab needs the tab views looked up above and the page listener already attached.
        refreshTab();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onResume(){
        super.onResume();
        String path = Environment.getExternalStorageDirectory().getPath();
        mediaScanConn = new MediaScannerConnection(context,
                new LPMediaSannerClient());
        scanfile(new File(path));
    }
    /**
     * Stores the root for onMediaScannerConnected and connects; connect returns before any
     * scanning begins.
     */
    private void scanfile(File path) {
        filePath = path;
        mediaScanConn.connect();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    class LPMediaSannerClient implements
            MediaScannerConnection.MediaScannerConnectionClient {

        /**
         * Subdirectories are walked on the same connection; files
         * are queued while the connection is up. The first onScanCompleted disconnects the
         * scanner.
         */
        public void onMediaScannerConnected() {
            // The root is read once and cleared, so a repeated connected callback on the same
            // connection scans nothing.
            if (filePath != null) {
                if (filePath.isDirectory()) {
                    scanDirectory(filePath);
                }
                filePath = null;
                fileType = null;
            }
        }

        /**
         * Walks the tree depth first; listFiles returns null for unreadable directories, which are
         * skipped. fileType is null, which lets the scanner infer each file's MIME type from its
         * extension.
         */
        private void scanDirectory(File dir) {
            File[] fs = dir.listFiles();
            if (fs == null) {
                return;
            }
            for (File f : fs) {
                if (f.isDirectory()) {
                    scanDirectory(f);
                } else if (mediaScanConn.isConnected()) {
                    mediaScanConn.scanFile(f.getAbsolutePath(), fileType);
                }
            }
        }

        public void onScanCompleted(String path, Uri uri) {
            mediaScanConn.disconnect();
        }

    }

    /**
     * Codes: 18 clears the connection; 10 shows a toast, opens LoseConnectionActivity with a
     * message extra and then clears the same way; 85 vibrates.
     */
    @Subscribe
    public void onEventMainThread(DLNAEvent dlnaEvent) {
        int key = dlnaEvent.getCode();
        switch (key) {
            case 18:
                clearData();
                break;
            //与当前设备失去连接
            case 10:
                CustomToast.showToast(context, R.string.pressed_again_to_exit_the_program);
                Intent intent = new Intent(context, LoseConnectionActivity.class);
                String msg = getResources().getString(R.string.with_the_current_equipment_lost_contact);
                intent.putExtra("dialog_loseconnect_msg", msg);
                //在当前Activity执行
                startActivity(intent);
                clearData();
                break;
            //设备震动反馈
            case 85:
                VibratorUtils.VibrateNormal(this);
                break;
        }
    }
    /**
     * Codes 38 and 35 refresh history on page 0 and pictures on page 1, which initViewPager always
     * places there. 36 and 37 reload audio folders from page 2, or page 4 in 5-tab mode. 49
     * recomputes tabCount from the saved device name, and 50 resets to 4 tabs and clears the
     * connected flag; both rebuild through message 3.
     */
    @Subscribe
    public void onEventMainThread(RefreshHomeActivityEvent refreshHomeActivityEvent) {
        int code = refreshHomeActivityEvent.getCode();
        switch (code) {
            case 38:
                ((VideoFragment) mPagerAdapter.getCurrentFragment(0)).refreshHistory();
                break;
            case 35:
                ((ViewPagerPictureFragmentParent) mPagerAdapter.getCurrentFragment(1)).refreshFragment();
                break;
            case 36:
            case 37:
                // The instanceof check guards the cast, since after a layout switch the page at
                // this index may be a different fragment.
                if (mPagerAdapter.getCurrentFragment(tabCount == 5 ? 4 : 2) instanceof ViewPagerAudioFragmentParent) {
                    if (tabCount == 3 || tabCount == 4) {
                        ((ViewPagerAudioFragmentParent) mPagerAdapter.getCurrentFragment(2)).refreshFolders();
                    } else {
                        ((ViewPagerAudioFragmentParent) mPagerAdapter.getCurrentFragment(4)).refreshFolders();
                    }
                }
                break;
            case 49:
                isFirstRefresh = true;
                // tabShowCount reads the saved name; while a cast route is connected it yields 4
                // whatever that name is.
                tabShowCount(pre.getString("device_select", ""));
                handler.sendEmptyMessage(3);
                break;
            case 50:
                isFirstRefresh = true;
                this.tabCount = 4;
                AppGlobalData.isConnectedDeviceFlag = false;
                handler.sendEmptyMessage(3);
                break;
        }
    }
    /**
     * Asks the adapter to redraw its pages; does nothing before the adapter exists.
     */
    private void refresViewPager() {
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Rebuilds the parallel tab lists for the current tabCount, shows or hides tab containers and
     * attaches click listeners. Returns at once if initData has not created the lists. For
     * tabCount 4 with the file page, file maps to page 3 and cast to 4, and without it cast maps
     * to 3; audio maps to 2 in 3- and 4-tab modes and to 4 otherwise.
     */
    private void refreshTab() {
        if(tvList==null || ivTipList==null) {
            return;
        }

        tvList.clear();
        ivTipList.clear();
        tvList.add(tv_top_tab_video);
        tvList.add(tv_top_tab_picture);
        ivTipList.add(iv_video_tip);
        ivTipList.add(iv_picture_tip);
        tvListLinearLayout.add(tv_top_tab_video_linear);
        tvListLinearLayout.add(tv_top_tab_picture_linear);
        switch (tabCount) {
            case 3:
                tvList.add(tv_top_tab_audio);
                ivTipList.add(iv_audio_tip);
                tvListLinearLayout.add(tv_top_tab_audio_linear);
                tv_top_tab_file_linear.setVisibility(View.GONE);
                tv_top_tab_remote_linear.setVisibility(View.GONE);
                tv_top_tab_open_app_linear.setVisibility(View.GONE);
                tv_top_tab_display_cast_linear.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvList.add(tv_top_tab_audio);
                ivTipList.add(iv_audio_tip);
                tvListLinearLayout.add(tv_top_tab_audio_linear);
                //加入文件选项
                if(isShowFileShare){
                    tvList.add(tv_top_tab_file);
                    ivTipList.add(iv_file_tip);
                    tvListLinearLayout.add(tv_top_tab_file_linear);
                    tv_top_tab_file_linear.setVisibility(View.VISIBLE);
                }else {
                    tv_top_tab_file_linear.setVisibility(View.GONE);
                }
                ivTipList.add(iv_display_tip);
                tvList.add(tv_top_tab_display);
                tvListLinearLayout.add(tv_top_tab_display_cast_linear);
                tv_top_tab_display_cast_linear.setVisibility(View.VISIBLE);
                tv_top_tab_remote_linear.setVisibility(View.GONE);
                tv_top_tab_open_app_linear.setVisibility(View.GONE);
                break;
            case 5:
                tvList.add(tv_top_tab_remote);
                tvList.add(tv_top_tab_open_app);
                tvList.add(tv_top_tab_audio);
                ivTipList.add(iv_remote_tip);
                ivTipList.add(iv_open_app_tip);
                ivTipList.add(iv_audio_tip);
                tv_top_tab_remote_linear.setVisibility(View.VISIBLE);
                tv_top_tab_open_app_linear.setVisibility(View.VISIBLE);
                tv_top_tab_file_linear.setVisibility(View.GONE);
                tv_top_tab_display_cast_linear.setVisibility(View.GONE);
                tvListLinearLayout.add(tv_top_tab_remote_linear);
                tvListLinearLayout.add(tv_top_tab_open_app_linear);
                tvListLinearLayout.add(tv_top_tab_audio_linear);
                // Only the 5-tab case resets icons and text colors here, showing video as selected
                // to match the pager's return to page 0.
                ivTipList.get(0).setImageResource(R.drawable.voice_select_ico);
                ivTipList.get(1).setImageResource(R.drawable.image_new_ico);
                ivTipList.get(2).setImageResource(R.drawable.remote_ico);
                ivTipList.get(3).setImageResource(R.drawable.open_app_nomal_ico);
                ivTipList.get(4).setImageResource(R.drawable.music_new_ico);

                for(int i=0;i<tvList.size();i++){
                    if(i!=0){
                        tvList.get(i).setTextColor(getResources().getColor(R.color.color_tab_text));
                    }else{
                        tvList.get(i).setTextColor(getResources().getColor(R.color.color_tab_text_select));
                    }
                }
                break;
            default:
                break;
        }
        // Each click moves the pager; the index per container id must match the fragment order in
        // initViewPager, so changing one means changing both.
        for (LinearLayout tabLayout : tvListLinearLayout) {
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.linearlayout_top_tab_video:
                            mViewPager.setCurrentItem(0);
                            break;
                        case R.id.linearlayout_top_tab_picture:
                            mViewPager.setCurrentItem(1);
                            break;
                        case R.id.linearlayout_top_tab_audio:
                            if (tabCount == 3 || tabCount == 4) {
                                mViewPager.setCurrentItem(2);
                            } else {
                                mViewPager.setCurrentItem(4);
                            }
                            break;
                        case R.id.linearlayout_top_tab_display:
                            //显示文件选项时投屏页排在文件页之后
                            if(isShowFileShare){
                                mViewPager.setCurrentItem(4);
                            }else{
                                mViewPager.setCurrentItem(3);
                            }
                            break;
                        case R.id.linearlayout_top_tab_file:
                            mViewPager.setCurrentItem(3);
                            break;
                        case R.id.linearlayout_top_tab_speed_circle:
                            mViewPager.setCurrentItem(2);
                            break;
                        case R.id.linearlayout_top_tab_chests:
                            mViewPager.setCurrentItem(2);
                            break;
                        case R.id.linearlayout_top_tab_open_app:
                            mViewPager.setCurrentItem(3);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Acts only while a cast route is connected: it deselects the route, clears the cast flags and
     * the UDN, posts codes 32 and 31 to the control bar, refreshes both device lists and rebuilds
     * the tabs. The auto-connect timer posts this event when the selected route becomes the
     * default one.
     */
    @Subscribe
    public void onEventMainThread(CastDeviceStatusEvent event){
        if (AppGlobalData.isConnectedGoogleCast) {
            castPlayMedia.setUnSelectMediaRouter();
            AppGlobalData.udnString = "";
            AppGlobalData.isConnectedGoogleCast = false;
            AppGlobalData.isAudoConnect = false;
            AppGlobalData.isConnectedDeviceFlag = false;
            //断开当前选中设备
            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(32));
            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(31));
            EventBus.getDefault().post(new DeviceListActivityEvent());
            EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Without Wi-Fi the layout falls back to 4 tabs and rebuilds.
     */
    @Subscribe
    public void onEventMainThread(NoWiFiEvent noWiFiEvent){
        tabCount = 4;
        handler.sendEmptyMessage(3);
    }

    /**
     * 根据设备连接状态启动或停止常驻服务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ControlBarDeviceFragmentEvent controlBarDeviceFragmentEvent) {
        if (AppGlobalData.isConnectedDeviceFlag) {
            if (pre != null) {
                String deviceName = pre.getString("device_select", "");
                if (!deviceName.equals(LongLiveService.deviceName)) {
                    LongLiveService.deviceName = deviceName;
                    // If the service is already running, only its notification is refreshed for
                    // the new name.
                    if(!isRunService(context,"com.apps.cast.LongLiveService")) {
                        startLongLiveService();
                    }else{
                        ApplicationUtils.sendNotification(HomeActivity.this);
                    }
                }
            }
        } else {
            stopLongLiveService();
        }
    }



    //清除连接设备信息
    private void clearData() {
        AppGlobalData.clearData();
        Utils.AppGlobalDataClearData();
        UpnpData.clearData();
        LongLiveService.deviceName = "";
        DeviceManager.clearDevice();
        //发送事件，把control bar 部分广播，正在播放的设备名字改为cast to,把display 部分广播，把device list的连接状态降低
        EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
        EventBus.getDefault().post(new DisplayDeviceListActivityEvent());
        EventBus.getDefault().post(new DeviceListActivityEvent());
        UpnpData.upnpService.getControlPoint().getRegistry().removeAllRemoteDevices();
        UpnpData.upnpService.getControlPoint().search();
    }

    @Subscribe
    public void onEventMainThread(ViewPagerAppFragmentParentEvent viewPagerAppFragmentParentEvent){
        viewPagerAppFragmentParentEvent.getCode();
    }
    @Subscribe
    public void onEventMainThread(RefreshMediaRouteEvent refreshMediaRouteEvent){
        routeInfoList = refreshMediaRouteEvent.getRouteInfos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }



    /**
     * Codes: 1 playback started, opening the playing or control screen by whichever flag is set; 2
     * failure; 3 unsupported format; 86 sets the stored URI with DIDL metadata; 22, 23, 27 and 84
     * replay the current position; 21 next, 20 previous and 24 random, with next and previous
     * wrapping around.
     */
    @Subscribe
    public void onEventMainThread(AudioListActivityEvent audioListActivityEvent) {
        switch (audioListActivityEvent.getCode()) {
            //播放成功
            case 1:
                if (AppGlobalData.ISDEBUG) {
                    Log.d(TAG, "播放成功");
                }
                // With neither isPlayingMusicAudioActivity nor isDisplayControlActivity set, no
                // screen opens.
                if (AppGlobalData.isPlayingMusicAudioActivity) {
                    startActivity(new Intent(HomeActivity.this, PlayingAudioActivity.class));
                } else if (AppGlobalData.isDisplayControlActivity) {
                    Intent intent = new Intent(context, DisplayControlActivity.class);
                    intent.putExtra("entry_code", 0);
                    context.startActivity(intent);
                }
                break;
            //播放失败
            case 2:
                // The failed item is forgotten and, when a controller exists, its getConnect is
                // called.
                AppGlobalData.mediaBaseEntity1 = null;
                if (UpnpData.control != null) {
                    UpnpData.control.getConnect();
                }
                if (AppGlobalData.ISDEBUG) {
                    Log.d(TAG, "播放失败");
                }
                break;
            //不支持的媒体格式
            case 3:
                CustomToast.showToast(context, R.string.unsupported_media_type);
                if (AppGlobalData.ISDEBUG) {
                    Log.d(TAG, "播放失败,不支持的媒体格式");
                }
                break;
            case 86:
                // currentPlayUri and metadata are the values last stored by sendAudeoUrlToTV's
                // standard-protocol branch, which only stops the renderer; this case then sets the
                // URI with that metadata, type 2, and sends message 27.
                if(isNormalProtocol()){
                    UpnpData.control.setCurrentPlayUri(currentPlayUri, metadata, 2, false);
                    UpnpData.control.mHandle.sendEmptyMessage(27);
                }
                break;
            //播放当前位置的歌曲
            case 22:
            case 23:
            case 27:
            case 84:
                AppGlobalData.mediaBaseEntity1 = AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position);
                sendAudeoUrlToTV();
                break;
            //播放下一首
            case 21:
                // Wraps from the last item to the first: with five items, position 4 becomes 0.
                if (AppGlobalData.local_audio_position == (AppGlobalData.childAudioListaudio1.size() - 1)) {
                    AppGlobalData.local_audio_position = 0;
                    AppGlobalData.mediaBaseEntity1 = AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position);
                    sendAudeoUrlToTV();
                } else {
                    AppGlobalData.local_audio_position++;
                    AppGlobalData.mediaBaseEntity1 = AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position);
                    sendAudeoUrlToTV();
                }

                break;
            //播放上一首
            case 20:
                // Wraps from the first item to the last: with five items, position 0 becomes 4.
                if (AppGlobalData.local_audio_position == 0) {
                    AppGlobalData.local_audio_position = AppGlobalData.childAudioListaudio1.size() - 1;
                    AppGlobalData.mediaBaseEntity1 = AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position);
                    sendAudeoUrlToTV();
                } else {
                    AppGlobalData.local_audio_position--;
                    AppGlobalData.mediaBaseEntity1 = AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position);
                    sendAudeoUrlToTV();
                }
                break;
            //随机播放
            case 24:
                // Any index from 0 to size minus 1, possibly the current one; an empty list makes
                // nextInt throw IllegalArgumentException.
                AppGlobalData.local_audio_position = new Random().nextInt(AppGlobalData.childAudioListaudio1.size());
                AppGlobalData.mediaBaseEntity1 = AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position);
                sendAudeoUrlToTV();
                break;
        }
    }

    /**
     * Sends the item at local_audio_position to the connected device. A cast route gets the URI
     * plus artwork thumbnail, title and artist through loadRemoteMedia. A renderer that
     * isNormalProtocol marks non-standard gets the URI with the title at once; a standard one gets
     * DIDL metadata built and the renderer stopped, and code 86 sets the URI later. History is
     * then saved if enabled and code 40 stops position polling.
     */
    protected void sendAudeoUrlToTV() {
        try {
            if (!AppGlobalData.isConnectedDeviceFlag) {
                CustomToast.showToast(context, R.string.not_connected_equipment);
            } else {
                if (UpnpData.control == null) {
                    UpnpData.control = new DMCControl(UpnpData.upnpService, new DeviceItem(UpnpData.remoteMediaRendererDevice));
                }
                // The list entry's id is looked up in ContentTree; a missing node ends the send
                // after logging.
                ContentNode contentNode = ContentTree.getNode(AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position).getId());
                if (contentNode == null) {
                    Log.e(TAG, "contentNode is null");
                    return;
                }
                // Duration and URI both come from the node's first resource.
                plaingDuration = contentNode.getItem().getFirstResource().getDuration();
                currentPlayUri = contentNode.getItem().getFirstResource().getValue();
                // May replace castPlayMedia before the cast check below.
                getGoogleCast();
                if (AppGlobalData.isConnectedGoogleCast&&castPlayMedia!=null) {
                    AudioMedia audioMedia = (AudioMedia) AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position);
                    // Artwork for the song and album ids becomes a file whose thumbnail path goes
                    // to the receiver; with no file the path stays empty.
                    File file = MusicUtils.getInstance().getFile(context, MusicUtils.getInstance().getArtwork(context, audioMedia.getSongid(), audioMedia.getAlbumid(), false),
                            String.valueOf(audioMedia.getSongid()));
                    String path = "";
                    DlnaInstance.prepareImageMedia();
                    if (file != null)
                        path = Common.getInstance().getThumbnail(file.getPath());
                    castPlayMedia.loadRemoteMedia(true, currentPlayUri, path, audioMedia.getTitle(), audioMedia.getArtist(), "audio/mpeg", 3);
                } else {
                    if (contentNode != null && UpnpData.control != null) {
                        try {
                            // Non-standard renderers skip DIDL metadata: the URI goes out with the
                            // item title, type 2, followed by message 27.
                            if (!isNormalProtocol()) {
                                UpnpData.control.setCurrentPlayUri(currentPlayUri, AppGlobalData.mediaBaseEntity1.getTitle(), 2, false);
                                UpnpData.control.mHandle.sendEmptyMessage(27);
                            } else {
                                // Standard renderers get a DIDL-Lite document for this one item;
                                // if generation fails, metadata stays empty.
                                DIDLContent content = new DIDLContent();
                                content.addItem(contentNode.getItem());
                                DIDLParser didlParser = new DIDLParser();
                                metadata = "";

                                try {
                                    metadata = didlParser.generate(content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Logger.info("jiyaqin " + "这是linux的音乐");

                                Logger.info("jiyaqin " + "音乐的metadata = " + metadata + "  音乐的url =" + currentPlayUri);
                                UpnpData.control.stopType(6);
                                UpnpData.control.stop();
                            }
                        } catch (java.lang.NullPointerException npe) {
                            CustomToast.showToast(context, R.string.tv_play_error);
                        }
                    }
                }
                // History stays on unless sw_music_history was saved as false.
                if (pre.getBoolean("sw_music_history", true)) {
                    dbutil.Insert_music((AudioMedia) AppGlobalData.childAudioListaudio1.get(AppGlobalData.local_audio_position));
                }
                EventBus.getDefault().post(new DisplayControlActivityEvent(40));
                EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(14));
            }
            // Posted whether or not a device is connected, so the control bar also hears about a
            // send that only showed the not-connected toast.
            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(14));

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * URI of the item last sent by either send method; code 86 sends it again with metadata.
     */
    private String currentPlayUri;

    /**
     * False for names starting with FASTCAST or SPEED in any case, or with 速投; true for all
     * others, including an empty name. 'speedy box' gives false and 'Living Room' gives true. The
     * name is the saved device_select value, not read from the live renderer.
     */
    public Boolean isNormalProtocol() {
        String deviceName = pre.getString("device_select", "");
        if (deviceName.toUpperCase().startsWith("FASTCAST") || deviceName.toUpperCase().startsWith("SPEED") || deviceName.startsWith("速投") ) {
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 接收admob事件广播者，当收到“关闭Banner广告”的消息，关闭FM Banner
     */
    private AdmobReceiver admobReceiver;
    /**
     * Created only in initAdmob when the services check passes; screenChangeAction applies the
     * same check before using it.
     */
    private FMApiModule fmApiModule;
    /**
     * The home config action shows the banner only when its isShow extra is true, defaulting to
     * hidden; the exit action always hides it.
     */
    public class AdmobReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.pelnolix.fmob.CONFIG.home")){
                boolean isShowBanner = intent.getBooleanExtra("isShow",false);
                if(isShowBanner) googleAdmobLinearLayout.setVisibility(View.VISIBLE);
                else googleAdmobLinearLayout.setVisibility(View.GONE);
            }else if(intent.getAction().equals("com.pelnolix.fmob.ACTION_EXIT")){
                googleAdmobLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * DIDL-Lite text from the last standard-protocol send, or empty when generation failed.
     */
    private String metadata;

    /**
     * Duration of the item last sent, overwritten by each send and normalized by updatePlayTime.
     */
    private String plaingDuration = "00:00:00";

    /**
     * Registered for six actions but acts only on play.update: it converts the reported duration
     * and relative time to seconds and calls playNext when playback reaches the end.
     */
    private BroadcastReceiver updatePlayTime = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("com.zxt.droiddlna.action.play.update".equals(intent.getAction())) {
                bundle = intent.getExtras();

                // If the duration still has three colon-separated parts after stripZeroHours, both
                // times are parsed as HH:mm:ss and a five-character plaingDuration such as '03:25'
                // becomes '00:03:25'; otherwise both times use mm:ss.
                trackDurationStr = TimeUtils.stripZeroHours(bundle.getString("TrackDuration"));

                if(trackDurationStr.split(":").length==3){
                    trackDurationStr = TimeUtils.reformatDate(TimeUtils.stripZeroHours(bundle.getString("TrackDuration")), "HH:mm:ss", "HH:mm:ss");
                    relTimeStr = TimeUtils.reformatDate(bundle.getString("RelTime"), "HH:mm:ss", "HH:mm:ss");
                    if (plaingDuration.length() == 5) {
                        plaingDuration="00:" + plaingDuration;
                    }
                }else{
                    trackDurationStr = TimeUtils.reformatDate(TimeUtils.stripZeroHours(bundle.getString("TrackDuration")), "mm:ss", "mm:ss");

                    relTimeStr = TimeUtils.reformatDate(TimeUtils.stripZeroHours(bundle.getString("RelTime")), "mm:ss", "mm:ss");
                    if (plaingDuration.length() != 5) {
                        plaingDuration= TimeUtils.reformatDate(TimeUtils.stripZeroHours(plaingDuration), "mm:ss", "mm:ss");
                    }
                }

                try {
                    // A parse failure keeps the values from the previous broadcast, since they are
                    // fields of this receiver.
                    trackDuration = TimeUtils.toSeconds(trackDurationStr);
                    relSeekTime = TimeUtils.toSeconds(relTimeStr);
                } catch (Exception e) {
                }
                Log.e(TAG, "relSeekTime=" + relSeekTime + "   trackDuration=" + trackDuration);
                Date date=new Date();
                long update_time=date.getTime();

                // 播放到结尾时自动播放下一个
                if (relSeekTime != 0 && trackDuration != 0 && (relSeekTime == trackDuration - 1 || relSeekTime == trackDuration)) {
                        if (update_time - oldTime >= 2000) {
                            oldTime = update_time;
                            playNext();
                    }
                }

            }
        }
        // These fields persist across broadcasts: oldTime carries the debounce and the times keep
        // their last parsed values.
        private int trackDuration;
        private int relSeekTime;
        private String trackDurationStr;
        String relTimeStr;
        private Bundle bundle;
        private long oldTime=0;
    };
    /**
     * Same scheme as the audio handler for the video list: 86 sets URI and metadata with type 3, 2
     * failure, 1 started, 8 unsupported format, 20 and 21 previous and next with wrap-around, 22
     * and 28 replay the current position.
     */
    @Subscribe
    public void onEventMainThread(VideoListActivityEvent videoListActivityEvent) {
        switch (videoListActivityEvent.getCode()) {
            case 86:
                if(isNormalProtocol()) {
                    UpnpData.control.setCurrentPlayUri(currentPlayUri, metadata, 3, false);
                    UpnpData.control.mHandle.sendEmptyMessage(27);
                }
                break;
            //播放失败
            case 2:
                AppGlobalData.mediaBaseEntity1 = null;
                if (UpnpData.control != null) {
                    UpnpData.control.getConnect();
                }
                if (AppGlobalData.ISDEBUG) {
                    Log.d(TAG, "播放失败");
                }
                break;
            //播放成功
            case 1:
                if (AppGlobalData.ISDEBUG) {
                    Log.d(TAG, "播放成功");
                }
                if (AppGlobalData.isPlayingMusicVideoActivity) {
                    startActivity(new Intent(HomeActivity.this, PlayingVideoActivity.class));
                } else if (AppGlobalData.isDisplayControlActivity) {
                    Intent intent = new Intent(context, DisplayControlActivity.class);
                    intent.putExtra("entry_code", 0);
                    context.startActivity(intent);
                }
                break;
            //不支持的媒体格式
            case 8:
                CustomToast.showToast(context, R.string.unsupported_media_type);
                if (AppGlobalData.ISDEBUG) {
                    Log.d(TAG, "播放失败,不支持的媒体格式");
                }
                break;
            case 20:
                //顺序播放 播放上一首
                if (AppGlobalData.local_video_position == 0) {
                    AppGlobalData.local_video_position = AppGlobalData.childVideoList1.size() - 1;
                    AppGlobalData.mediaBaseEntity1 = AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position);
                    sendVideoUrlToTV();
                } else {
                    AppGlobalData.local_video_position = AppGlobalData.local_video_position - 1;
                    AppGlobalData.mediaBaseEntity1 = AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position);
                    sendVideoUrlToTV();
                }
                break;
            case 21:
                //顺序播放 播放下一首
                if (AppGlobalData.local_video_position == AppGlobalData.childVideoList1.size() - 1) {
                    AppGlobalData.local_video_position = 0;
                    AppGlobalData.mediaBaseEntity1 = AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position);
                    sendVideoUrlToTV();
                } else {
                    AppGlobalData.local_video_position = AppGlobalData.local_video_position + 1;
                    AppGlobalData.mediaBaseEntity1 = AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position);
                    sendVideoUrlToTV();
                }
                break;
            case 22:
                AppGlobalData.mediaBaseEntity1 = AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position);
                sendVideoUrlToTV();
                break;
            case 28:
                AppGlobalData.local_video_position = AppGlobalData.local_video_position;
                AppGlobalData.mediaBaseEntity1 = AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position);
                sendVideoUrlToTV();
                break;
            default:
                break;
        }
    }

    /**
     * Video counterpart of sendAudeoUrlToTV. A cast route gets the URI, a video thumbnail and a
     * subtitle made of the duration label and the formatted duration, with type 1; UPnP renderers
     * follow the same standard and non-standard split, using stop type 7. Code 40 is posted only
     * when video history is enabled, and event 14 on every call.
     */
    protected void sendVideoUrlToTV() {
        try {
            if (!AppGlobalData.isConnectedDeviceFlag) {
                CustomToast.showToast(context, R.string.not_connected_equipment);
            } else {
                if (UpnpData.control == null) {
                    UpnpData.control = new DMCControl(UpnpData.upnpService, new DeviceItem(UpnpData.remoteMediaRendererDevice));
                }
                ContentNode contentNode = ContentTree.getNode(AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position).getId());
                plaingDuration = contentNode.getItem().getFirstResource().getDuration();
                currentPlayUri = contentNode.getItem().getFirstResource().getValue();
                if (AppGlobalData.isConnectedGoogleCast) {

                    // Builds a new castPlayMedia if needed before the video is loaded on the cast
                    // route.
                    getGoogleCast();
                    VideoMedia videoMedia = (VideoMedia) AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position);
                    File file = MusicUtils.getInstance().getFile(context, NativeImageLoader.getInstance().loadNativeImage(videoMedia.getPath(), null),
                            videoMedia.getId());
                    String path = "";
                    DlnaInstance.prepareImageMedia();
                    if (file != null)
                        path = Common.getInstance().getThumbnail(file.getPath());
                    castPlayMedia.loadRemoteMedia(true, currentPlayUri, path, videoMedia.getTitle(), context.getResources().getString(R.string.home_time_length) + TimeUtils.formatDuration(Long.valueOf(videoMedia.getDuration())), "videos/mp4", 1);
                } else {
                    if (contentNode != null && UpnpData.control != null) {
                        try {

                            Logger.info("jiyaqin " + (isNormalProtocol()?"这是标准的":"这是不标准的"));
                            if (!isNormalProtocol()) {
                                UpnpData.control.setCurrentPlayUri(currentPlayUri, AppGlobalData.mediaBaseEntity1.getTitle(), 3, false);
                                UpnpData.control.mHandle.sendEmptyMessage(27);
                            } else {
                                DIDLContent content = new DIDLContent();
                                content.addItem(contentNode.getItem());
                                DIDLParser didlParser = new DIDLParser();
                                metadata = "";
                                try {
                                    metadata = didlParser.generate(content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                UpnpData.control.stopType(7);
                                UpnpData.control.stop();
                            }

                        } catch (java.lang.NullPointerException e) {
                            CustomToast.showToast(context, R.string.tv_play_error);
                        }
                    }
                }

                if (pre.getBoolean("sw_video_history", true)) {
                    dbutil.Insert_video_Only((VideoMedia) AppGlobalData.childVideoList1.get(AppGlobalData.local_video_position));
                    EventBus.getDefault().post(new DisplayControlActivityEvent(40));
                }
            }
            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(14));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册播放状态更新的广播
     */
    private void registerReceiver() {
        // 检测播放更新时间的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zxt.droiddlna.action.play.update");
        filter.addAction("com.video.play.error");
        filter.addAction("com.connection.failed");
        filter.addAction("com.transport.info");
        filter.addAction("com.zxt.droiddlna.action.video.play.error");
        filter.addAction("com.zxt.droiddlna.action.audio.play.error");
        // 注册广播更新信息
        registerReceiver(updatePlayTime, filter);
    }
    /**
     * Matches the class name against getRunningServices; from Android 8.0 that call returns only
     * the caller's own services, which still covers LongLiveService. Any exception yields false.
     */
    public boolean isRunService(Context context,String name) {
        ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(Integer.MAX_VALUE);
            for(ActivityManager.RunningServiceInfo info:lists){
                if (name.equals(info.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }
    /**
     * 开启常驻服务
     */
    private void startLongLiveService() {

        // The service is not started while RecordState reports mirroring or the service is already in
        // the running list.
        if (!RecordState.getInstance().isEnabled() && !isRunService(context,"com.apps.cast.LongLiveService")) {
            Logger.info(TAG + " " + "startLongLiveService ");
            Intent localIntent = new Intent(HomeActivity.this, LongLiveService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                startForegroundService(localIntent);//8.0之后用这个启动服务
            } else {
                startService(localIntent);//8.0之前用这个启动服务
            }
        }
    }


    /**
     * 结束常驻服务
     */
    private void stopLongLiveService() {
        if(isRunService(context,"com.apps.cast.LongLiveService")) {
            if (mViewPager != null) {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent localIntent = new Intent(context, LongLiveService.class);
                        stopService(localIntent);
                    }
                }, 500);
                stopTimerTask();
            }
        }
    }
    /**
     * 按播放模式播放下一个媒体
     */
    private void playNext() {
        Logger.info(TAG + " " + "playNext()");
        if (AppGlobalData.isCircleState == 3) {
            if (!AppGlobalData.isVideo() && AppGlobalData.isAudio()) {
                EventBus.getDefault().post(new AudioListActivityEvent(24));
            }
        } else {
            //如果正在播放音乐
            if (AppGlobalData.isAudio()) {
                if (AppGlobalData.isCircleState == 2) {
                    EventBus.getDefault().post(new AudioListActivityEvent(23));
                } else {
                    EventBus.getDefault().post(new AudioListActivityEvent(21));
                }
            } else if (AppGlobalData.isVideo()) {
                EventBus.getDefault().post(new VideoListActivityEvent(21));
            }
        }
    }
    /**
     * 启动定时器，定时查询播放状况
     */
    private void startGetPositionInfoTimerTask() {
        if (timer == null) {
            timer = new Timer();
            if (getPositionInfoTimerTask == null) {
                getPositionInfoTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("HH:mm:ss");
                        String    date    =    sDateFormat.format(new java.util.Date());
                        Logger.info(TAG + " " + "TimerTask"+date+"执行");
                        if (UpnpData.control != null) {
                            try {
                                UpnpData.control.mHandle.sendEmptyMessage(53);
                                UpnpData.control.mHandle.sendEmptyMessage(30);
                                UpnpData.control.mHandle.sendEmptyMessage(24);
                            } catch (Exception e) {
                                if (AppGlobalData.ISDEBUG) {
                                    Log.v(TAG, "捕捉到获取信息的空指针异常了");
                                }
                            }
                        }
                    }
                };
                if (timer != null) {
                    timer.schedule(getPositionInfoTimerTask, 0, 1000);
                }
            }
        }
    }

    /**
     * 关闭定时器
     */
    private void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (getPositionInfoTimerTask != null) {
            getPositionInfoTimerTask.cancel();
            getPositionInfoTimerTask = null;
        }
        if(timeOutTimer!=null){
            timeOutTimer.cancel();
            timeOutTimer=null;
        }
    }
    //根据播放控制事件启动或停止查询定时器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisplayControlActivityEvent event) {
        Log.e("DisplayControlActivityEvent", "1905 DisplayControlActivityEvent event.getCode()=" + event.getCode());
        switch (event.getCode()) {
            case 1:
            case 87:
                startGetPositionInfoTimerTask();
                break;
            case 40:
                stopTimerTask();
                break;
            case 15:
            case 16:
                stopTimerTask();
                break;
            case 17:
                CustomToast.showToast(context, R.string.tv_play_error);
                stopTimerTask();
                break;
            default:
                break;
        }
    }
    /**
     * Builds the pages, checks for an update, refreshes history through event 38 and loads picture
     * data and audio folders. In 3- and 4-tab modes the audio fragment field is used directly;
     * otherwise page 4 is used only when there are five pages.
     */
    public void getPermissionRequest() {
        initViewPager();
        updateVersion();
        EventBus.getDefault().post(new RefreshHomeActivityEvent(38));
        if (mPagerAdapter.getCurrentFragment(1) instanceof ViewPagerPictureFragmentParent) {
            ViewPagerPictureFragmentParent currentFragment = (ViewPagerPictureFragmentParent) mPagerAdapter.getCurrentFragment(1);
            if (currentFragment != null)
                currentFragment.getImageData();
        }
        if (tabCount == 4 || tabCount == 3) {
            if (viewPagerAudioFragmentContainer != null && viewPagerAudioFragmentContainer instanceof ViewPagerAudioFragmentParent) {
                ((ViewPagerAudioFragmentParent) viewPagerAudioFragmentContainer).loadAudioFolders();
            }
        } else {
            if (fragmentList.size() == 5) {
                if (mPagerAdapter.getCurrentFragment(4) instanceof ViewPagerAudioFragmentParent) {
                    ViewPagerAudioFragmentParent currentFragment = (ViewPagerAudioFragmentParent) mPagerAdapter.getCurrentFragment(4);
                    if (currentFragment != null)
                        currentFragment.loadAudioFolders();
                }
            }
        }
    }

    /**
     * Proceeds with the permission request at once, showing no rationale.
     */
    void showRationale(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * With all three permissions held it builds the pages and checks for an update directly;
     * otherwise HomeActivityPermissionsDispatcher requests them.
     */
    public void checkPermissionHelper() {
        if(checkPermission()){
            initViewPager();
            updateVersion();

        }else{
            HomeActivityPermissionsDispatcher.getPermissionRequestWithCheck(this);
        }
    }

    /**
     * True only when read storage, write storage and internet are all held; the same test gates
     * handler messages 1 and 3.
     */
    private boolean checkPermission() {
        boolean status1 = PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean status2 = PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean status3 = PermissionUtils.hasPermission(context, Manifest.permission.INTERNET);
        return status1&&status2&&status3;
    }
    /**
     * 切换手机音乐双机切换到TV
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioSendToUrlEvent audioSendToUrlEvent) {
        sendAudeoUrlToTV();
    }
    /**
     * 切换手机视频双机切换到TV
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoSendToUrlEvent videoSendToUrlEvent) {
        sendVideoUrlToTV();
    }
    /**
     * Reports the first connection once: startTime is zero after a report, so later calls do
     * nothing. The request carries device, app and OS details, the elapsed time since startTime,
     * auto or manual mode and the TV name, or 'Disconnect' with the error when isSuccess is false.
     * It runs on the io scheduler and the response is only logged.
     */
    private void sendDeviceData(String friendlyName, boolean isAtuo, boolean isSuccess, String error) {
        if(startTime != 0) {
            BuryingPointService buryingPointRequest = NetWorkManager.getBuryingPointRequest();
            SearchDeviceRequest searchDeviceRequest = new SearchDeviceRequest();
            searchDeviceRequest.setUid(DeviceInfoUtils.getDeviceId(this));
            searchDeviceRequest.setSoftwareStore("Mi App Store");
            searchDeviceRequest.setAppVersion(DeviceInfoUtils.getVersionName(context));
            searchDeviceRequest.setOsVersion(android.os.Build.VERSION.RELEASE);
            long endTime = new Date().getTime();
            searchDeviceRequest.setScreenTime(String.valueOf(endTime - startTime));
            searchDeviceRequest.setManufacture(android.os.Build.MANUFACTURER);
            searchDeviceRequest.setModel(android.os.Build.MODEL);
            searchDeviceRequest.setOs("Android");
            searchDeviceRequest.setConnectModel(isAtuo ? "auto" : "manual");
            searchDeviceRequest.setSearchSuccess(isSuccess ? "Yes" : "No");
            if(!isSuccess){
                searchDeviceRequest.setErrorReason(error);
                searchDeviceRequest.setConnectedTVName("Disconnect");
            }else{
                searchDeviceRequest.setConnectedTVName(friendlyName);
            }
            searchDeviceRequest.setTimeKey(String.valueOf(new Date().getTime()));
            buryingPointRequest.searchDevice(searchDeviceRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FragmentActivityObserver<BaseResponse>(this) {

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            android.util.Log.e("BuryingPointService ", "onNext" + baseResponse.toString());
                        }
                    });
            startTime = 0;
        }
    }
    /**
     * Only onApkExist acts, showing the update dialog unless the activity is finishing; no
     * network, a missing APK and errors are ignored.
     */
    private void updateVersion(){
        mUpgradeManager.checkUpgrade(new AppUpgradeManager.AppUpgradeListener() {
            @Override
            public void onApkNotExist(OtaResultBean otaResultBean) {

            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onApkExist(OtaResultBean otaResultBean) {
                if(!isFinishing()) {
                    showUpdateDialog(otaResultBean);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
    //下载apk
    private void downloadApk(OtaResultBean otaResultBean) {
        mDialog = null;
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在下载APK文件，请稍候……");
        mDialog.setMax(100);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mUpgradeManager.downloadBackground(otaResultBean, new AppUpgradeManager.ApkDownloadListener() {
            @Override
            public void onNoNetwork() {
                dialogDismiss();
            }

            @Override
            public void onNoSpace() {
                dialogDismiss();
                toast("磁盘空间不足！");
            }

            @Override
            public void onProgress(int i, String s) {
                if (mDialog != null) {
                    mDialog.setProgress(i);
                }
            }

            @Override
            public void onCompleted(String s) {
                dialogDismiss();
                mFilePath = s;
                // 检查
                checkIsAndroidO();
            }

            @Override
            public void onError(String s) {
                dialogDismiss();
                toast("下载失败");
            }
        });

    }
    /**
     * Non-cancelable prompt showing the new version number. Update opens the app's store page when
     * a market package is found and downloads the APK directly otherwise; Close does nothing.
     */
    private void showUpdateDialog(final OtaResultBean otaResultBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本");

        builder.setMessage("新版本号:\n" + otaResultBean.upgrade.version + "\n1.修复已知BUG\n2.优化操作流程");
        builder.setCancelable(false);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //判断Activity是否已结束
                if (!isFinishing()) {
                    String appMarket = AppUpgradeManager.getMarketPkg(context);
                    // 如果没有应用市场，则直接下载apk
                    if (TextUtils.isEmpty(appMarket)) {
                        downloadApk(otaResultBean);
                    } else {
                        AppUpgradeManager.launchAppDetail(context, getPackageName(), appMarket);
                    }

                }
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            if (Build.VERSION.SDK_INT >= 26) {    //Android8.0需要判断当前是否有安装未知来源应用能力
                if (getPackageManager().canRequestPackageInstalls()) {
                    mUpgradeManager.installApk(mFilePath);
                }
            }
        }
    }
    //检测AndroidO
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                mUpgradeManager.installApk(mFilePath);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).
                        setTitle("请开启未知来源权限").
                        setMessage("应用需要打开安装未知来源应用权限，请去设置中开启权限").
                        setCancelable(false).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                CustomToast.showToast(HomeActivity.this, "您拒绝了权限，应用无法正常使用！",1);
                            }
                        }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    Uri packageUri = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                    startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
                                } catch (Exception e) {
                                    mUpgradeManager.installApk(mFilePath);
                                }
                            }
                        }).create();
                alertDialog.show();
            }
        } else {
            mUpgradeManager.installApk(mFilePath);
        }
    }

    /**
     * Dismisses the progress dialog if one has been created.
     */
    private void dialogDismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Posts the toast to the UI thread, so callers on any thread can use it.
     */
    private void toast(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.showToast(context, str,1);
            }
        });
    }
}
