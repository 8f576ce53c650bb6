/*
 * Shows the cast devices found through CastCentral, with the connected device at the top, and lets
 * the user connect by tapping a row or disconnect by tapping the connected row and confirming in a
 * dialog. onCreate registers with EventBus, builds the views, then initData adds a device
 * listener, starts timing and discovery, and renders the current search results. Listener
 * callbacks, CommandEvent and CastStateEvent all go back through updateDeviceList or clear the
 * shared list on the main thread. A main-looper handler runs a 60-second timeout report and a
 * 10-second check that posts an event when CastCentral's device name is no longer in the list.
 * reportUsage sends at most one usage record per timing window started by startTimeoutTimer.
 * onDestroy removes the listener, handler callbacks and EventBus registration.
 */
package com.fennolor.fastscreen.phone.fun.devicelist;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.base.eventbusevent.DisplayControlActivityEvent;
import com.apps.base.utils.ContextCleaner;
import com.apps.base.utils.DeviceInfoUtils;
import com.apps.base.utils.ThemeManager;
import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.base.AppBaseApplication;
import com.structure.androidlib.frame.activity.AbstractBaseApplication;
import com.structure.androidlib.frame.utils.CustomToast;

import app.core.base.callback.ResponseCallback;
import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.base.status.NetworkUtils;
import app.net.ApiClient;
import app.net.ApiService;
import app.core.base.request.ReportRequest;
import app.core.base.response.ReportResponse;
import cast.lib.core.event.CommandEvent;
import cast.lib.core.bean.CastDevice2;
import cast.lib.core.event.CastStateEvent;
import cast.lib.core.listener.DeviceUpdateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投屏列表
 *
 */
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class DisplayDeviceListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    public static String previousInetAddress;
    public static String previousUdnString;

    // The same list object is handed to DeviceListAdapter, so it is only cleared and refilled,
    // never replaced; replacing it would leave the adapter showing the old list.
    public List<CastDevice2> deviceList = Collections.synchronizedList(new ArrayList<CastDevice2>());
    private ListView deviceListView;
    private ImageButton refreshButton;
    private ImageView closeButton;
    private View rootView, dialogView;
    private TextView emptyView;
    private DeviceUpdateListener deviceUpdateListener;
    private Dialog connectDialog;
    private Button disconnectButton, cancelButton;
    private ObjectAnimator rotateAnimator;
    private DeviceListAdapter adapter;

    // Bound to the main looper, so the listener's posted updates, the timeout and the device check
    // all run on the UI thread.
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ThemeManager.getInstance().applyTheme(this, R.color.theme_background_color1);
        StatusBarHelper.setLightStatusBar(this);

        // Must come before initViews, which uses context to get the LayoutInflater.
        setContext(this);// 实例化上下文上下文
        EventBus.getDefault().register(this);// 注册事件
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 控件初始化
    @Override
    protected void initViews() {
        // 获取控件
        rootView = findViewById(R.id.ll_container);
        // The root's touch listener closes the screen on a touch release; see onTouch.
        rootView.setOnTouchListener(this);
        emptyView = (TextView) findViewById(R.id.empty_view);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        refreshButton = (ImageButton) findViewById(R.id.ib_refresh);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        deviceListView = (ListView) findViewById(R.id.lv_device);

        // 断开连接提示框视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent and reused as the content of the one dialog that
        // showConnectDialog creates.
        dialogView = inflater.inflate(R.layout.view_httpdevicedialog, null);
        disconnectButton = (Button) dialogView.findViewById(R.id.btnDisconnect);
        cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
        disconnectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connectDevice(position);
            }
        });

        deviceUpdateListener = new DeviceUpdateListener() {
            @Override
            public synchronized void onDevicesUpdated(final ArrayList<CastDevice2> devices) {
                // Posting to the main-thread handler means updateDeviceList touches views on the
                // UI thread, whatever thread the callback arrives on.
                handler.post(new Runnable() {
                    @Override
                    public synchronized void run() {
                        updateDeviceList(devices);
                    }
                });
            }
        };
    }

    // 启动刷新动画
    private void refreshDevices() {
        // The device check is rescheduled on every call, but the animation and discovery restart
        // only when no spin is running, so taps during the 2000 ms spin only push back the check.
        scheduleDeviceCheck();

        if (rotateAnimator == null) {
            // 1440 degrees is four full turns over 2000 ms.
            rotateAnimator = ObjectAnimator.ofFloat(refreshButton, "rotation", 0f, 1440f);
            rotateAnimator.setDuration(2000);
            rotateAnimator.start();

            startDiscovery();
        } else if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();

            startDiscovery();
        }
    }

    // 开始发现设备
    private void startDiscovery() {
        // With no network, only a toast is shown: no timeout timer is started and bindContext is
        // not called.
        if (NetworkUtils.isNetworkAvailable(context)) {// 网络是否可用
            startTimeoutTimer();
            // Passes the application context, not the activity, to CastCentral.
            CastCentral.getInstance().bindContext(this.getApplicationContext());
        } else {
            CustomToast.showToast(context, R.string.net_can_not_use);
        }
    }

    // 设备断开连接提示框
    private void showConnectDialog() {
        // Created lazily on the first disconnect prompt and reused afterward; the isShowing check
        // avoids showing it twice.
        if (connectDialog == null) {
            connectDialog = new Dialog(this, R.style.custom_dialog);
            connectDialog.setContentView(dialogView);
        }
        if (!connectDialog.isShowing()) {
            connectDialog.show();
        }
    }

    // Runs 10 seconds after scheduleDeviceCheck. If CastCentral reports a non-empty name and no
    // listed device has that exact name, it posts DisplayControlActivityEvent(7); an empty name
    // skips the check.
    private Runnable deviceCheckTask = new Runnable() {
        @Override
        public void run() {
            String currentName = CastCentral.getInstance().getDeviceName();
            if (!TextUtils.isEmpty(currentName)) {
                boolean found = false;
                List<CastDevice2> list = deviceList;
                if (list != null) {
                    for (CastDevice2 device : list) {
                        if (currentName.equals(device.getDeviceName())) {
                            found = true;
                        }
                    }
                }
                if (!found) {
                    EventBus.getDefault().post(new DisplayControlActivityEvent(7));
                }
            }
        }
    };

    private void scheduleDeviceCheck() {
        if (!TextUtils.isEmpty(CastCentral.getInstance().getDeviceName())) {
            // Removing first means repeated refreshes restart one 10-second countdown instead of
            // queuing several checks.
            handler.removeCallbacks(deviceCheckTask);
            handler.postDelayed(deviceCheckTask, 10000);
        }
    }

    // Start time of the current timing window in milliseconds; 0 means no window is open.
    // startTimeoutTimer sets it and reportUsage clears it.
    private long connectStartTime = 0;

    private void startTimeoutTimer(){
        // Only opens a window when nothing is connected. Each call resets the start time and
        // restarts the 60 000 ms timeout, so initData's call followed by startDiscovery's call
        // leaves the later start time.
        if (!CastCentral.getInstance().isConnected()) {
            connectStartTime = new Date().getTime();
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask,1000 * 60);
      }
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Reports a failure with the message "TimeOut" only if no earlier report has already
            // closed the window.
            if (connectStartTime != 0) {
                reportUsage("",CastCentral.getInstance().isConnected2(), false, "TimeOut");
            }
        }
    };

    // 设备排序
    public void updateDeviceList(ArrayList<CastDevice2> devices) {
        // Rebuilds the shared list with the connected device first. For input [A, B, C] where B's
        // id equals CastCentral's id, the result is [B, A, C]. Null entries are dropped, and if
        // several entries match that id, only the last match is kept.
        deviceList.clear();
        if (devices.size() > 0) {
            CastDevice2 connectDevice = null;
            for (CastDevice2 device : devices) {
                if (device != null) {
                    if (device.getDeviceId().equals(CastCentral.getInstance().getDeviceId())) {
                        connectDevice = device;
                    } else {
                        deviceList.add(device);
                    }
                }
            }
            if (connectDevice != null) {
                deviceList.add(0, connectDevice);
            }
        }
        // The first call creates and attaches the adapter. Later calls only notify, because the
        // adapter already holds deviceList.
        if (adapter == null) {
            adapter = new DeviceListAdapter(this, deviceList);
            deviceListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Exactly one of the list and the empty view is visible, depending on whether any device
        // is left.
        deviceListView.setVisibility(deviceList.size() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(deviceList.size() > 0 ? View.GONE : View.VISIBLE
        );
    }

    // 链接设备
    protected void connectDevice(int position) {
        // Tapping a device that is not connected starts playback on it, reports a connect and
        // shows a toast. Tapping the connected device opens the disconnect dialog. Any exception,
        // such as a position past the end of the list, disconnects and restarts discovery.
        try {
            CastDevice2 device = deviceList.get(position);
            if (!device.getDeviceId().equals(CastCentral.getInstance().getDeviceId())) {
                CastCentral.getInstance().playMusic(getApplicationContext(), device);
                // The trigger type comes from isConnected2(). reportUsage does nothing if no
                // window is open or if isConnected() is already true.
                reportUsage(device.getDeviceId(),CastCentral.getInstance().isConnected2(), true, "");

                CustomToast.showToast(context, R.string.connectRoku_connectsuccess);
            } else {
                showConnectDialog();
            }
        } catch (Exception e) {
            Exception exception = e;
            exception.getStackTrace();
            // 断开连接
            disconnectDevice();
            // 继续扫描
            startDiscovery();
        }
    }

    // 断开连接
    public void disconnectDevice() {
        // Disconnecting goes through CastCentral.onNetworkLost and then closes the dialog if it
        // was ever created.
        CastCentral.getInstance().onNetworkLost(getApplicationContext());
        if (connectDialog != null) {
            connectDialog.cancel();
        }
    }

    // 初始化服务
    @Override
    protected void initData() {
        // 增加侦听
        CastCentral.getInstance().addDeviceUpdateListener(deviceUpdateListener);

        // 开始
        startTimeoutTimer();
        // The listener is added before refreshDevices so results found during discovery are
        // delivered. The direct render afterward shows the cached results at once and creates the
        // adapter.
        refreshDevices();

        updateDeviceList(CastCentral.getInstance().getSearchResults());
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so it happens for every click, including the dialog buttons.
        ContextCleaner.release(AbstractBaseApplication.appContext);
        switch (v.getId()) {
            // 关闭
            case R.id.iv_close:
                finish();
                // The same transition pair is used for the close button, the back key and a touch
                // outside.
                overridePendingTransition(2130771995, 2130771996);
                break;
            // 刷新
            case R.id.ib_refresh:
                // refreshDevices warns about the network only when it actually calls
                // startDiscovery. This check also covers taps made while the spin is still
                // running, when discovery is skipped.
                refreshDevices();

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    CustomToast.showToast(context, R.string.net_can_not_use);
                }
                break;
            // 断开连接
            case R.id.btnDisconnect:
                disconnectDevice();
                break;
            // 取消断开连接
            case R.id.btnCancel:
                // The dialog exists here, because its buttons can only be reached after
                // showConnectDialog has created it.
                connectDialog.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the listener is removed and the animation cancelled, then every pending
        // handler task, including the timeout and the device check, is dropped so none runs after
        // destroy.
        CastCentral.getInstance().removeDeviceUpdateListener(deviceUpdateListener);

        // 停掉动画
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

        // 移除回调
        handler.removeCallbacksAndMessages(null);
        // 取消注册事件
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    // 接收到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandEvent event) {
        // Any CommandEvent causes a full re-render from CastCentral's current search results.
        updateDeviceList(CastCentral.getInstance().getSearchResults());
    }

    // 点击手机背部键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2130771995, 2130771996);
        }
        // Back is consumed, so the default back handling never runs; other keys reach it.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, is what lets the container
        // receive the later ACTION_UP that closes the screen.
        switch (view.getId()) {
            case R.id.ll_container:
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    finish();
                    overridePendingTransition(2130771995, 2130771996);
                }
            default:
                break;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CastStateEvent event) {
        // Only state code 90 is handled; it empties the shared list and redraws the adapter. All
        // other codes are ignored.
        switch (event.getStateCode()) {
            case 90:
                deviceList.clear();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    // Builds one usage record and sends it without blocking. Duration is now minus
    // connectStartTime, so a window opened at 1 000 and reported at 61 000 sends "60000". The
    // request is sent on an io thread and the response is logged on the main thread.
    private void reportUsage(String deviceId, boolean isAuto, boolean isConnect, String errorMessage){
        if(connectStartTime ==0) return;
        if (CastCentral.getInstance().isConnected()){
            return;
        }
        ApiService apiService = ApiClient.getApiService();
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setDeviceId(DeviceInfoUtils.getDeviceId( DisplayDeviceListActivity.this));
        reportRequest.setIpAddress(DeviceInfoUtils.getIpAddress(context));
        reportRequest.setOsVersion(android.os.Build.VERSION.RELEASE);
        reportRequest.setDuration(String.valueOf(new Date().getTime() - connectStartTime));
        reportRequest.setBrand(android.os.Build.MANUFACTURER);
        reportRequest.setChannel(AppBaseApplication.channelName);
        reportRequest.setModel(android.os.Build.MODEL);
        reportRequest.setPlatform("Android");
        // isAuto selects "auto" or "manual"; isConnect selects "Yes" or "No".
        reportRequest.setTriggerType(isAuto ? "auto" : "manual");
        reportRequest.setConnected(isConnect ? "Yes" : "No");
        // A failed report carries the error text with action "Disconnect". A successful one uses
        // the device id as its action.
        if (!isConnect) {
            reportRequest.setErrorMessage(errorMessage);
            reportRequest.setAction("Disconnect");
        } else {
            reportRequest.setAction(deviceId);
        }
        reportRequest.setTimestamp(String.valueOf(new Date().getTime()));
        apiService.searchDevice(reportRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<ReportResponse>(this) {
                    @Override
                    public void onNext(ReportResponse response) {
                        super.onNext(response);
                        Log.e("BuryingPointService ", "onNext" + response.toString());
                    }
                });
        // Cleared right after subscribing, whatever the request's outcome, so a later timeout or
        // connect tap finds no window and sends nothing until startTimeoutTimer opens a new one.
        connectStartTime = 0;
    }
}
