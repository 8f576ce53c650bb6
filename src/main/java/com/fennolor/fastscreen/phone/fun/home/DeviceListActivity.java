/*
 * Lists cast devices known to CastCentral and lets the user cast to one of them. onCreate builds
 * the views, then initData starts a refresh and loads the current search results. Updates arrive
 * through a DeviceUpdateListener (posted to the main-thread uiHandler) and through EventBus
 * CommandEvent. Each one goes through updateDeviceList, which rebuilds the shared devices list
 * with the current device first. uiHandler also runs two delayed checks: after 10 s the current
 * device is treated as lost if it is missing from the results, and after 60 s a timeout report is
 * sent. connectStartTime links each search to at most one report from reportBuryingPoint.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.callback.ResponseCallback;
import app.net.ApiClient;
import app.net.ApiService;
import app.core.base.request.ReportRequest;
import app.core.base.response.ReportResponse;
import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.base.status.NetworkUtils;
import cast.lib.core.bean.CastDevice2;
import cast.lib.core.event.CommandEvent;
import cast.lib.core.event.CastStateEvent;
import cast.lib.core.listener.DeviceUpdateListener;
import com.apps.base.eventbusevent.DisplayControlActivityEvent;
import com.apps.base.utils.ActivityMessenger;
import com.apps.base.utils.DeviceInfoUtils;
import com.apps.base.utils.ThemeManager;
import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.base.AppBaseApplication;
import com.structure.androidlib.frame.utils.CustomToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetJavaScriptEnabled")
public class DeviceListActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = DeviceListActivity.class.getSimpleName();
    protected RelativeLayout backLayout;
    private ImageView refreshIcon;
    /**
     * Synchronized because listener callbacks and UI code both touch it; DeviceListAdapter is
     * given this same list, so it needs only a notify after each rebuild.
     */
    public List<CastDevice2> devices = Collections.synchronizedList(new ArrayList<>());
    private DeviceListAdapter deviceAdapter;
    private Button confirmButton;
    private Button cancelButton;
    private ObjectAnimator refreshAnimator;
    private View dialogView;
    private Dialog connectDialog;
    private ListView deviceListView;
    private ImageButton switchButton;
    private ImageButton helpButton;
    private TextView closeText;
    private DeviceUpdateListener deviceUpdateListener;//设备更新的回调监听

    /**
     * Zero means no report is pending; scheduleTimeout sets it, and reportBuryingPoint clears it
     * after sending.
     */
    private long connectStartTime = 0L;          //记录连接的时间
    /**
     * Bound to the main looper, so runnables posted from any thread update views on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    //当有投放设备时，10秒后检查该设备是否仍在扫描结果中，不在则执行相应的操作
    private Runnable connectionCheckRunnable = new Runnable() {
        @Override
        public void run() {
            String currentTitle = CastCentral.getInstance().getDeviceName();
            if (!TextUtils.isEmpty(currentTitle)) {
                boolean isFound = false;                                                 //判断投放的那台设备在扫描的结果中是否存在
                if (devices != null) {
                    for (CastDevice2 castDevice : devices) {
                        if (currentTitle.equals(castDevice.getDeviceName())) {
                            isFound = true;
                            break;
                        }
                    }
                }
                if (!isFound) {
                    //没有投放的那个设备，此时做相应的处理
                    CastCentral.getInstance().onNetworkLost(getApplicationContext());
                    EventBus.getDefault().post(new DisplayControlActivityEvent(7));
                }
            }
        }
    };

    //开始搜索60秒后检查，如果还未上报则上报超时
    private Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (connectStartTime != 0L) {
                // isConnected2 is passed as the auto flag, and reportBuryingPoint returns early
                // unless isConnected(), so a timeout is reported only if a connection exists after
                // 60 s.
                reportBuryingPoint("", CastCentral.getInstance().isConnected2(), false, "TimeOut");
            }
        }
    };

    private void refreshDevices() {
        scheduleConnectionCheck();
        // The first call creates the animator, which spins 1440 degrees (four turns) in 2000 ms;
        // later taps start a new search only once that spin has finished.
        if (refreshAnimator == null) {
            refreshAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0, 1440);//创建属性动画
            refreshAnimator.setDuration(2000);
            refreshAnimator.start();
            searchDevices();
        } else {
            if (!refreshAnimator.isRunning()) {
                refreshAnimator.start();
                searchDevices();
            }
        }
    }

    private void searchDevices() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The timeout is armed before binding, so the search measures from here.
            scheduleTimeout();
            CastCentral.getInstance().bindContext(getApplicationContext());
        } else {
            CustomToast.showToast(context, R.string.no_network);
        }
    }

    private void showConnectedDialog() {
        // The dialog is built lazily and reused; onStop cancels it and sets it to null, so the
        // next call builds a new one.
        if (connectDialog == null) {
            connectDialog = new Dialog(this, R.style.connectingDialog);
            // dialogView is inflated once and may still belong to an earlier dialog, so it is
            // detached before being reused.
            if (dialogView.getParent() != null) {
                ((ViewGroup) dialogView.getParent()).removeView(dialogView);
            }
            connectDialog.setContentView(dialogView);
        }
        if (!connectDialog.isShowing()) {
            connectDialog.show();
        }
    }

    private void scheduleConnectionCheck() {
        String currentTitle = CastCentral.getInstance().getDeviceName();
        // A check is scheduled only when a device name is known; removing the old callback first
        // keeps at most one check pending.
        if (!TextUtils.isEmpty(currentTitle)) {
            uiHandler.removeCallbacks(connectionCheckRunnable);
            uiHandler.postDelayed(connectionCheckRunnable, 10000);
        }
    }

    private void scheduleTimeout() {
        // Armed only while disconnected, so connectStartTime measures the time until a connection
        // is made.
        if (!CastCentral.getInstance().isConnected()) {
            connectStartTime = new Date().getTime();
            uiHandler.removeCallbacks(connectTimeoutRunnable);
            uiHandler.postDelayed(connectTimeoutRunnable, 60 * 1000);
        }
    }

    public void disconnectDevice() {
        CastCentral.getInstance().onNetworkLost(getApplicationContext());
        if (connectDialog != null) {
            connectDialog.cancel();
        }
    }

    @Override
    protected void initData() {
        refreshDevices();
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                connectDevice(i);
            }
        });
        // Fills the list from results CastCentral already holds, before any listener callback
        // arrives.
        ArrayList<CastDevice2> list = CastCentral.getInstance().getSearchResults();
        updateDeviceList(list);
    }

    @Override
    protected void initViews() {
        // Inflated without a parent so it can become the dialog's content.
        dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.party_mode_dialog, null);
        confirmButton = dialogView.findViewById(R.id.button_party_mode_yes_i_m_in);
        cancelButton = dialogView.findViewById(R.id.button_party_mode_later);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        refreshIcon = findViewById(R.id.host_connect_refresh_icon);
        refreshIcon.setOnClickListener(this);
        deviceListView = findViewById(R.id.host_device_list_view);
        backLayout = findViewById(R.id.right_tv_rl);
        backLayout.setOnClickListener(this);
        switchButton = findViewById(R.id.img_network);
        switchButton.setOnClickListener(this);
        closeText = findViewById(R.id.help);
        closeText.setOnClickListener(this);
        helpButton = findViewById(R.id.host_connect_question_icon);
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.endsWith("en")) {
            helpButton.setVisibility(View.GONE);
        }
        if (ThemeManager.isDarkTheme()) {
            switchButton.setBackgroundResource(R.drawable.bg_button_night_theme);
        } else {
            switchButton.setBackgroundResource(R.drawable.bg_button);
        }
        deviceUpdateListener = new DeviceUpdateListener() {
            @Override
            public synchronized void onDevicesUpdated(ArrayList<CastDevice2> devices) {
                uiHandler.post(new Runnable() {
                    @Override
                    public synchronized void run() {
                        updateDeviceList(devices);
                    }
                });
            }
        };
        // Registered here and removed in onDestroy.
        CastCentral.getInstance().addDeviceUpdateListener(deviceUpdateListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv_rl:
                finish();
                break;
            case R.id.img_network:
                finish();
                break;
            case R.id.host_connect_refresh_icon:
                refreshDevices();
                break;
            case R.id.button_party_mode_yes_i_m_in:
                disconnectDevice();
                break;
            case R.id.button_party_mode_later:
                connectDialog.cancel();
                break;
            case R.id.host_connect_question_icon:
                String language = getResources().getConfiguration().locale.getLanguage();
                if (language.endsWith("en")) {
                    helpButton.setVisibility(View.INVISIBLE);
                } else {
                    helpButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.help:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        setContext(this);
        ThemeManager.getInstance().applyTheme(this, R.color.colorPrimaryDark2);
        StatusBarHelper.setLightStatusBar(this);
        ActivityMessenger.showMessage(TAG, this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        CastCentral.getInstance().removeDeviceUpdateListener(deviceUpdateListener);

        if (refreshAnimator != null) {
            refreshAnimator.cancel();
            refreshAnimator = null;
        }
        // A null token removes every pending callback, including both delayed checks, so none runs
        // after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandEvent event) {
        ArrayList<CastDevice2> list = CastCentral.getInstance().getSearchResults();
        updateDeviceList(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, and EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Cancelling and clearing the dialog here makes showConnectedDialog build a fresh one
        // after the activity restarts.
        if (connectDialog != null) {
            connectDialog.cancel();
            connectDialog = null;
        }
        super.onStop();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CastStateEvent event) {
        if (event.getStateCode() == 90) {
            // On state code 90 the list is emptied; deviceAdapter already exists because initData
            // calls updateDeviceList.
            devices.clear();
            deviceAdapter.notifyDataSetChanged();
        }
    }

    //连接设备
    protected void connectDevice(int position) {
        try {
            // Positions line up with devices because the adapter shows that list.
            CastDevice2 device = devices.get(position);
            // Tapping the device already in use, which updateDeviceList puts at index 0, opens the
            // dialog instead of casting again.
            if (!device.getDeviceId().equals(CastCentral.getInstance().getDeviceId())) {
                CastCentral.getInstance().playMusic(getApplicationContext(), device);
                // Passes true for connected, so the report's action is the device id.
                reportBuryingPoint(device.getDeviceId(), CastCentral.getInstance().isConnected2(), true, "");
                CustomToast.showToast(context, R.string.device_released_seccess);
            } else {
                showConnectedDialog();
            }
        } catch (Exception e) {
            // Any failure here disconnects and starts a fresh search.
            e.getStackTrace();
            disconnectDevice();
            searchDevices();
        }
    }

    //更新设备列表
    public synchronized void updateDeviceList(ArrayList<CastDevice2> deviceList) {
        // Callbacks can arrive after destruction, and touching the views then is skipped.
        if (isDestroyed()) {
            return;
        }
        //更新前，应该清空
        devices.clear();
        if (deviceList.size() > 0) {

            CastDevice2 castDevice = null;
            for (CastDevice2 device : deviceList) {
                if (device != null) {
                    // The device whose id matches CastCentral's is moved to the front and null
                    // entries are dropped; results [A, B, C] with current id B become [B, A, C].
                    if (device.getDeviceId().equals(CastCentral.getInstance().getDeviceId())) {
                        castDevice = device;
                    } else {
                        devices.add(device);
                    }
                }
            }
            if (castDevice != null) {
                devices.add(0, castDevice);
            }

        }

        // The adapter is created once over the devices field; later calls only notify, since it
        // holds the same list.
        if (deviceAdapter == null) {
            deviceAdapter = new DeviceListAdapter(this, devices);
            deviceListView.setAdapter(deviceAdapter);
        } else {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    //上报投放成功或者断开连接时, 上报的结果
    // deviceID: 选中设备的deviceID
    // auto:自动投放还是点击投放
    // connected表示连接成功还是断开连接; reason:断开原因
    private void reportBuryingPoint(String deviceID, boolean auto, boolean connected, String reason) {
        //connectStartTime == 0L, 表示已经上报过了，不需要再上报
        if (connectStartTime == 0L || !CastCentral.getInstance().isConnected()) {
            return;
        }
        // Builds one report from device info, the measured duration and the outcome.
        ApiService apiService = ApiClient.getApiService();
        ReportRequest request = new ReportRequest();
        request.setIpAddress(DeviceInfoUtils.getIpAddress(this));
        request.setMacAddress(DeviceInfoUtils.getMacAddress(context));
        request.setOsVersion(Build.VERSION.RELEASE);
        // Elapsed milliseconds since the search began; a start of 1000 and a current time of 4500
        // give "3500".
        request.setDuration(String.valueOf(new Date().getTime() - connectStartTime));//毫秒值
        request.setBrand(Build.MANUFACTURER);
        request.setModel(Build.MODEL);
        request.setChannel(AppBaseApplication.channelName);
        request.setPlatform("Android");
        request.setTriggerType(auto ? "auto" : "manual");
        request.setConnected(connected ? "Yes" : "No");
        if (!connected) {
            request.setReason(reason);
            request.setAction("Disconnect");
        } else {
            request.setAction(deviceID);
        }
        request.setEndTime(String.valueOf(new Date().getTime()));
        // The request runs on the io scheduler and its response is handled on the main thread.
        apiService.searchDevice(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<ReportResponse>(DeviceListActivity.this) {
                    @Override
                    public void onNext(ReportResponse response) {
                        super.onNext(response);
                        Log.e("BuryingPointService ", "onNext" + response.toString());
                    }
                });
        // Cleared right after subscribing, without waiting for the response, so each search
        // produces at most one report.
        connectStartTime = 0L;
    }
}
