/*
 * Drives the phone side of screen mirroring to a display identified by a scanned QR code. The code
 * supplies the receiver's IP and an optional hotspot IP. The fragment then asks for screen-capture
 * consent, binds the RtspServer service and sends "start_on_mirror" over UDP, repeating every 200
 * ms until the server reports that streaming has started. Once streaming, it records the screen
 * and sends a JSON heartbeat every second. Recording runs in ScreenRecorderServer on Android O and
 * later, and in a local ScreenRecordThread below that. RecordState's shared flag decides whether a
 * tap starts or stops mirroring, and the same flag restores the streaming UI when the view is
 * rebuilt.
 */
package com.fennolor.fastscreen.phone.fun.recoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import android.app.AlertDialog;

import app.com.rtsplibrary.rtsp.RtspServer;

import app.base.activity.BaseFragment;
import app.dialog.CastSongDialog;
import app.screen.ScreenRecordThread;
import app.state.RecordState;

import com.apps.base.utils.PermissionUtils;
import com.apps.base.utils.TimeUtils;
import com.apps.base.utils.ToastActivity;
import com.apps.cast.CastCentral;
import com.apps.cast.LongLiveService;
import com.apps.cast.util.NotificationHelper;
import com.fennolor.fastscreen.phone.fun.home.DeviceListActivity;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;
import com.gongw.remote.Device;
import com.gongw.remote.search.DeviceSearcher;
import com.fennolor.fastscreen.phone.R;
import com.google.zxing.activity.CaptureActivity;
import com.libs.udp.UDP;
import com.structure.androidlib.frame.utils.CustomToast;

import mirror.app.core.stream.FrameDispatcher;
import app.logging.Logger;
import base.app.event.mirror.MirrorEvent;
import permissions.dispatcher.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CastFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set in initProjection. It supplies the consent intent and, below Android O, the
     * MediaProjection itself.
     */
    private MediaProjectionManager projectionManager;
    /**
     * Only created on the pre-O path of startScreenRecorder. On O and later the recording thread
     * lives inside ScreenRecorderServer instead.
     */
    private ScreenRecordThread recorder;
    /**
     * Created again on each initData and released in onDestroyView.
     */
    private UDP udp;
    private Context context;
    /**
     * Consent result copied from request 1001. It is handed to ScreenRecorderServer or to
     * getMediaProjection.
     */
    public Intent projectionData;
    public int projectionCode;
    /**
     * Bound to the main looper, so the retry loop, the heartbeat and the UI updates all run on the
     * UI thread.
     */
    private Handler handler;
    /**
     * Set in onServiceConnected once the bind made in toggleMirror completes.
     */
    private RtspServer rtspServer;
    /**
     * 显示无声音的提示对话框
     */
    private CastSongDialog noSoundDialog;

    /**
     * Tracks whether serviceConnection is bound, so unbindService is only called while a binding
     * exists.
     */
    public Boolean bound = false;
    /**
     * Every UDP command goes to ip and is repeated to hotSpotIp whenever hotSpotIp is non-empty.
     */
    private String ip = "", hotSpotIp = "";
    /**
     * Reset to false by startMirroring and set to true on the RTSP "started" message, which ends
     * the startMirrorRetry loop.
     */
    private Boolean streaming;
    /**
     * retryCount bounds the start retries at 15. keepAliveCount counts heartbeats since the
     * display last answered "is_on_mirror".
     */
    private int retryCount, keepAliveCount;
    private LinearLayout idleLayout, streamingLayout, deviceLayout;
    private TextView statusText;
    /**
     * Set by startDeviceSearch when a found device's IP matches the IP CastCentral holds.
     */
    private boolean connected;
    private AlertDialog alertDialog;
    public SharedPreferences settings;
    /**
     * Static, so it survives fragment recreation. It is taken from the QR "airplay_name"
     * parameter, shown in the status text and passed to the service as "deviceName".
     */
    private static String airplayName = "";


    @Override
    protected void initData() {
        // Preferences are only loaded when attached. The QR dialog path reads and writes the
        // no-sound counter through them.
        if (getActivity() != null) {
            settings = getActivity().getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        }

        initProjection();
        initUdp();

        /**
         * 页面销毁后重进时，需要重新判断是否正在录制状态，更新UI。
         */
        if (RecordState.getInstance().isEnabled()) {
            // The views are rebuilt in the idle state, so a mirroring session still marked active
            // must be shown again.
            updateUi(true);
        }


    }

    @Override
    protected void initViews() {
        idleLayout = (LinearLayout) rootView.findViewById(R.id.layout_idle);
        deviceLayout = rootView.findViewById(R.id.device_info_layout);
        streamingLayout = (LinearLayout) rootView.findViewById(R.id.layout_streaming);
        statusText = rootView.findViewById(R.id.tvStatus);
        rootView.findViewById(R.id.btn_setting).setOnClickListener(this);
        rootView.findViewById(R.id.add_dev).setOnClickListener(this);

        /**
         * 未投屏时的“开始投屏”按钮
         */
        idleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMirrorClick(null);
            }
        });

        /**
         * 投屏状态时的“停止投屏”按钮
         */
        streamingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMirrorClick(null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i("testuser", "onActivityResult = "+requestCode + "  data = "+data);

        /**
         * 扫描二维码页面返回结果
         */
        if (requestCode == 11004 && data != null) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            Logger.i("testuser", "拿到扫码的结果了 = " + scanResult);
            if (scanResult != null) {
                try {
                    // Uri.getQueryParameter returns null for an absent parameter and an empty
                    // string for one present without a value, which is what the checks below
                    // distinguish.
                    Uri qrUri = Uri.parse(scanResult);
                    String googleCastName = qrUri.getQueryParameter("googlecast_name");
                    String miracastName = qrUri.getQueryParameter("miracast_name");
                    airplayName = qrUri.getQueryParameter("airplay_name");
                    // Both name parameters must be present, even if empty; otherwise the scan
                    // result is dropped without any message.
                    if (googleCastName != null && miracastName != null) {
                        // The check looks for the substring anywhere in the raw text, not only as
                        // a query key.
                        if (scanResult.contains("display_ip")) {
                            // Example: display_ip set with googlecast_name and miracast_name both
                            // empty takes this mirror path; a non-empty googlecast_name opens the
                            // system cast settings instead.
                            if (googleCastName.length() == 0 && miracastName.length() == 0) {
                                ip = qrUri.getQueryParameter("display_ip");
                                if (scanResult.contains("display_hot_spot_ip")) {
                                    hotSpotIp = qrUri.getQueryParameter("display_hot_spot_ip");
                                }

                                // A one-element array lets the dialog callback increment the
                                // count. The value is persisted under CAST_NO_SOUND_MSG1 in
                                // "setting_share".
                                final int[] nTimes = {settings.getInt("CAST_NO_SOUND_MSG1", 0)};// 提示注意音量次数
                                // Example: with a stored count of 2, the dialog shows and
                                // confirming stores 3. Later scans read 3 and go straight to
                                // toggleMirror.
                                if (nTimes[0] < 3 && isAdded() && getActivity() != null) {// 最多弹3次
                                    // The dialog and its callback are built once per fragment and
                                    // reused on later scans.
                                    if (noSoundDialog == null) {
                                        noSoundDialog = new CastSongDialog(getActivity(), getActivity().getResources().getString(R.string.tip_cast_volume));
                                        noSoundDialog.setCallback(new CastSongDialog.Callback() {
                                            @Override
                                            public void onConfirm() {
                                                SharedPreferences.Editor edit = settings.edit();
                                                edit.putInt("CAST_NO_SOUND_MSG1", ++nTimes[0]);
                                                edit.commit();

                                                toggleMirror();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }

                                    if (!noSoundDialog.isShowing()) {
                                        noSoundDialog.show();
                                    }
                                }
                                else {
                                    toggleMirror();
                                }
                            }
                            else {
                                // 显示投屏（无线显示）界面
                                showCastSettings(googleCastName);
                            }
                        }
                        else {
                            if (googleCastName.length() == 0 && miracastName.length() == 0) {
                                // 二维码中既没有 display_ip，也没有 google/miracast_name
                                CustomToast.showToast(context, this.getResources().getString(R.string.tip_tv), Toast.LENGTH_LONG);
                            }
                            else {
                                // 二维码中没有 display_ip，但是有 google/miracast_name，则显示投屏（无线显示）界面
                                showCastSettings(googleCastName);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.d("CastFragment", "Exception = "+e);
                }
            }
        }
        /**
         * 屏幕录制权限弹框的返回结果
         */
        else if (requestCode == 1001 && data != null) {
            // Stored so startScreenRecorder can build the MediaProjection once the RTSP server
            // reports that streaming has begun.
            projectionData = data;
            projectionCode = resultCode;

            startMirroring();
        }
    }

    @Override
    public void onClick(View v) {
        // The switch also accepts imgSetting and rl_btn, but this fragment only registers
        // btn_setting and add_dev.
        switch (v.getId()) {
            case R.id.btn_setting:
            case R.id.imgSetting:
                Intent intent = new Intent(context, SetActivity.class);
                startActivity(intent);
                break;

            case R.id.add_dev:
            case R.id.rl_btn:
                Intent add_dev = new Intent(context, DeviceListActivity.class);
                startActivity(add_dev);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cast, container, false);
        // The order matters. The root view comes first, then the context, then the views, then the
        // data, because initData uses the context and may call updateUi, which touches the views.
        setRootView(view);

        if (getActivity() != null) {
            setContext(getActivity().getApplicationContext());
        }
        else {
            setContext(getActivity());
        }

        // A new LAN search starts each time the view is created.
        startDeviceSearch();

        initViews();//初始化控件
        initData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both dialogs hold the activity, so they are dismissed and dropped with the fragment.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (noSoundDialog != null) {
            noSoundDialog.cancel();
            noSoundDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both runnables repost themselves, so they must be removed before the UDP object they
        // send through is released.
        handler.removeCallbacks(startMirrorRetry);
        handler.removeCallbacks(heartbeatRunnable);
        udp.release();
    }

    @Override
    public void onPause() {
        Logger.d("CastFragment", "onPause !!");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Any grant of the first permission reruns
        // checkCameraPermission, which now finds camera access and opens the scanner.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        }
    }

    @Override
    public void onResume() {
        Logger.d("CastFragment", "onResume !!");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.d("CastFragment", "onStart !!");
        super.onStart();
    }

    /**
     * 初始化录屏管理器和主线程Handler
     */
    private void initProjection() {
        // Only the system service is fetched here; consent is requested later in toggleMirror.
        projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * UDP连接
     */
    private void initUdp() {
        udp = new UDP(context, 1);
        udp.udpReceiver(new UDP.OnUDPReceiveListener() {
            @Override
            public void onReceive(String s, String s1) {
                Log.d("CastFragment", "-=-=-> onUDPReceive: ip = "+s+", data = "+s1);
                // Each "is_on_mirror" reply from the display resets the counter that
                // heartbeatRunnable increments.
                if (s1.equals("is_on_mirror")) {
                    keepAliveCount = 0;
                }
            }
        });
    }

    /**
     * 启动扫码页面
     */
    private void startQrScan() {
        Intent intent = new Intent(context, CaptureActivity.class);
        // The result arrives in onActivityResult under code 11004.
        startActivityForResult(intent, 11004);
    }

    /**
     * 检查Camera权限，已授权则启动扫码页面
     */
    private void checkCameraPermission() {
        if (PermissionUtils.hasPermission(context, "android.permission.CAMERA")) {
            startQrScan();
        } else {
            // The camera is checked twice: here with PermissionUtils, and again inside
            // PermissionHelper.
            PermissionHelper.requestCameraPermission((CastFragment) this);
        }
    }

    /**
     * Called by PermissionHelper when camera permission is already held; it does nothing.
     */
    public void onEmptyCallback() {
    }

    /**
     * 显示连接失败的弹框
     */
    private void showConnectFailedDialog() {
        if (rootView != null) {
            // The dialog work is posted to the view's UI thread.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is built once, and later failures only re-show it if it is hidden
                    // and the activity is not finishing.
                    if (alertDialog == null && getActivity() != null && !getActivity().isFinishing()) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle(context.getResources().getString(R.string.connection));
                        alertDialogBuilder.setMessage(context.getResources().getString(R.string.tip_connect_msg));
                        alertDialog = alertDialogBuilder.show();
                    }
                    else {
                        if (alertDialog != null && !alertDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                            alertDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Filled by the search callbacks and cleared at the start of each search.
     */
    private List<Device> devices = new ArrayList<Device>();

    /**
     * 搜索局域网中的设备，并标记当前已连接的设备
     */
    private void startDeviceSearch() {
        // onSearchStart clears the list and the connected flag, onSearchedNewOne appends each
        // device, and onSearchFinish compares the collected IPs.
        DeviceSearcher.search(new DeviceSearcher.OnSearchListener() {
            @Override
            public void onSearchFinish() {
                if (devices.size() > 0) {
                    for (int i = 0; i < devices.size(); i++) {
                        Logger.d("CastFragment", "onSearchFinish : i =  " + i + " / ip: " + devices.get(i).getIp());
                        // With no CastCentral device IP, no device can match and the info layout
                        // stays as it is.
                        if (CastCentral.getInstance().getDeviceIp() == null) {
                            //not connect
                        } else if (CastCentral.getInstance().getDeviceIp().equals(devices.get(i).getIp())) {
                            //connected!!
                            Logger.d("CastFragment", "onSearchFinish : onConnect!! ");
                            connected = true;
                            deviceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onSearchStart() {
                connected = false;
                devices.clear();
            }

            @Override
            public void onSearchedNewOne(Device device) {
                devices.add(device);
            }
        });
    }

    /**
     * 定义的服务、绑定、解除绑定的内部逻辑
     */
    public void toggleMirror() {
        Log.d("CastFragment", "onStart: ");
        // Start branch: it tears down any earlier recorder, listener and binding before requesting
        // fresh consent.
        if (!RecordState.getInstance().isEnabled()) {
            Log.d("CastFragment", "isRun: ");

            if (recorder != null) {
                recorder.stopRecording();
            }
            if (rtspServer != null) {
                rtspServer.removeCallbackListener(rtspListener);
            }
            if(bound){
                context.unbindService(serviceConnection);
                bound = false;
            }

            /**
             * createScreenCaptureIntent的返回值在onActivityResult()方法里面
             */
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 1001);
            // Binding starts while the consent screen is still showing. onServiceConnected then
            // starts the RTSP server, and bound takes bindService's return value.
            bound = context.bindService(new Intent(context, RtspServer.class), serviceConnection, context.BIND_AUTO_CREATE);
        }
        else {
            Log.d("CastFragment", "isRun: no ");
            // Stop branch: the flag is cleared first, so the RTSP "stopped" message that may
            // follow does not call toggleMirror again.
            RecordState.getInstance().setEnabled(false);
            if (recorder != null) {
                recorder.stopRecording();
            }
            if (rtspServer != null) {
                rtspServer.removeCallbackListener(rtspListener);
            }
            // Stopping the service runs its onDestroy, which stops its recorder and clears
            // castDeviceName.
            context.stopService(new Intent(context, ScreenRecorderServer.class));

            if(bound){
                context.unbindService(serviceConnection);
                bound = false;
            }
            // This tells the display to stop and cancels the retry and heartbeat runnables.
            stopMirroring();
            updateUi(false);
        }
    }

    /**
     * RTSP服务连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The listener is attached before start, so the server's first messages reach
            // rtspListener.
            rtspServer = ((RtspServer.LocalBinder) binder).getService();
            rtspServer.addCallbackListener(rtspListener);
            rtspServer.start();
            bound = true;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            bound = false;
        }
    };

    /**
     * 开启服务
     */
    public void startScreenRecorder() {
        // On Android O and later, recording moves into a foreground service. The consent result is
        // sent both as plain extras and inside a Bundle, which the service reads if the plain
        // extras fail.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, ScreenRecorderServer.class);
            intent.putExtra("code", projectionCode);
            intent.putExtra("data", projectionData);
            intent.putExtra("deviceName", airplayName);

            Bundle bundle = new Bundle();
            bundle.putParcelable("data", projectionData);
            bundle.putInt("code", projectionCode);
            intent.putExtra("bundle", bundle);

            context.startForegroundService(intent);
        } else {
            try {
                // Below O, the projection is built here and the thread runs in this process.
                MediaProjection mediaProjection = projectionManager.getMediaProjection(projectionCode, projectionData);
                // A null projection clears RecordState, which lets onMessage detect the failure
                // right after this call returns.
                if (mediaProjection == null) {
                    Log.d("CastFragment", "ovediaProjection == null");
                    RecordState.getInstance().setEnabled(false);
                    ScreenRecorderServer.castDeviceName = "";
                    return;
                }
                recorder = new ScreenRecordThread(context, mediaProjection, null);
                recorder.start();
            } catch (Exception ignored) {
            }
        }
    }

    public void startMirroring() {
        // This is the first start request. startMirrorRetry repeats it until streaming becomes
        // true.
        udp.udpSend(ip, "start_on_mirror");
        if (!hotSpotIp.equals("")) {
            udp.udpSend(hotSpotIp, "start_on_mirror");
        }
        streaming = false;
        retryCount = 0;
        // Example: sends at 200, 400 … 3000 ms make 15 retries. If streaming is still false after
        // the 15th, the fail toast shows and the loop stops.
        handler.postDelayed(startMirrorRetry, 200);
    }

    public void stopMirroring() {
        udp.udpSend(ip, "stop_on_mirror");
        if (!hotSpotIp.equals("")) {
            udp.udpSend(hotSpotIp, "stop_on_mirror");
        }
        // The retry and heartbeat runnables are removed so neither keeps sending after a stop.
        handler.removeCallbacks(startMirrorRetry);
        handler.removeCallbacks(heartbeatRunnable);
    }
    /**
     * 自定义的开启镜像的runner重连
     */
    private Runnable startMirrorRetry = new Runnable() {
        @Override
        public void run() {
            // Once streaming is true, the run neither sends nor reposts, which ends the loop.
            if (!streaming) {
                udp.udpSend(ip, "start_on_mirror");
                if (!hotSpotIp.equals("")) {
                    udp.udpSend(hotSpotIp, "start_on_mirror");
                }
                retryCount++;
                if (retryCount >= 15) {
                    handler.removeCallbacks(startMirrorRetry);
                    CustomToast.showToast(context.getApplicationContext(), context.getResources().getString(R.string.mirror_fail), Toast.LENGTH_SHORT);
                } else {
                    handler.postDelayed(startMirrorRetry, 200);
                }
            }
        }
    };

    public void onMirrorClick(View view) {
        // When idle, a tap starts with the camera permission check and the QR scan. When
        // mirroring, the same tap stops it.
        if (!RecordState.getInstance().isEnabled()) {// 投屏（无线显示）
            checkCameraPermission();
        }
        else {// 取消投屏（无线显示）
            toggleMirror();
        }
    }

    /**
     * PermissionHelper passes its callback here on the rationale path; its proceed asks for camera
     * permission with request code 3.
     */
    void proceed(PermissionRequest callback) {
        callback.proceed();
    }

    public void updateUi(final boolean on) {
        // Posted to the main handler because RTSP callbacks may call this from another thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (on) {
                    // A MirrorEvent is only posted when switching on.
                    EventBus.getDefault().post(new MirrorEvent(91));
                }

                streamingLayout.setVisibility(on ? View.VISIBLE : View.GONE);
                idleLayout.setVisibility(on ? View.GONE : View.VISIBLE);
                statusText.setVisibility(on ? View.VISIBLE : View.GONE);
                // With an empty name, the status text keeps whatever it showed before.
                if (!TextUtils.isEmpty(airplayName)) {
                    statusText.setText(context.getResources().getString(R.string.conneted) + airplayName);
                }

                // When switching off, LongLiveService is started if not already running. In every
                // other case a notification is shown, titled with the service's device name when
                // one is set.
                if (!on && !NotificationHelper.isServiceRunning(context, "com.apps.cast.LongLiveService")) {//判断服务是否开启
                    try {
                        Logger.d("CastFragment", "startLongLiveService ");
                        //启动服务
                        Intent intent = new Intent(context, LongLiveService.class);
                        context.startService(intent);
                    } catch (Exception e) {
                        Logger.d("CastFragment", e.getMessage());
                    }
                } else if (!TextUtils.isEmpty(ScreenRecorderServer.castDeviceName)) {
                    NotificationHelper.showNotificationWithTitle(getActivity(), ScreenRecorderServer.castDeviceName);
                }
                else {
                    NotificationHelper.showNotification(getActivity());
                }
            }
        });
    }

    /**
     * 投屏期间每秒发送一次心跳
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // While mirroring is off the runnable sends nothing, but it still reposts itself until
            // a stop path removes it.
            if (RecordState.getInstance().isEnabled()) {
                JSONObject job = new JSONObject();
                try {
                    job.put("type", "is_on_mirror");
                    job.put("time", TimeUtils.currentDateTime());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                udp.udpSend(ip, job.toString());
                if (!hotSpotIp.equals("")) {
                    udp.udpSend(hotSpotIp, job.toString());
                }

                // Example: with no display reply, the count passes 15 on the 17th run, about 17
                // seconds in. FrameDispatcher is then marked active and the count restarts from 0.
                if (keepAliveCount > 15) {
                    if (!FrameDispatcher.getInstance().active) {
                        FrameDispatcher.getInstance().active = true;
                    }
                    keepAliveCount = 0;
                } else {
                    keepAliveCount++;
                }
            }
            handler.postDelayed(heartbeatRunnable, 1000);
        }
    };

    private RtspServer.CallbackListener rtspListener = new RtspServer.CallbackListener() {
        @Override
        public void onError(RtspServer server, Exception e, int bitrate) {
            // Only errors reported with a zero bitrate show the connection-failed dialog.
            if (bitrate == 0) {
                showConnectFailedDialog();
            }
        }

        @Override
        public void onMessage(RtspServer server, int message) {
            /**
             * 推流开始
             */
            if (message == 0) {
                // The check ignores repeated "started" messages once mirroring is already on.
                if (!RecordState.getInstance().isEnabled()) {
                    RecordState.getInstance().setEnabled(true);
                    startScreenRecorder();
                    // startScreenRecorder clears the flag on the pre-O null-projection path, so
                    // that case stops here without a UI change or a heartbeat.
                    if (!RecordState.getInstance().isEnabled()) {
                        return;
                    }
                    // Setting streaming ends the startMirrorRetry loop.
                    streaming = true;

                    updateUi(true);

                    keepAliveCount = 0;
                    Log.d("CastFragment", "onMessage: MESSAGE_STREAMING_STARTED");
                    handler.postDelayed(heartbeatRunnable, 1000);
                }
                else {
                    Log.d("CastFragment", " MESSAGE_STREAMING_STARTED has come");
                }
            }
            /**
             * 推流停止
             */
            else if (message == 1) {
                // If mirroring is still marked on, toggleMirror stops the recorder and service.
                // The steps after it repeat the stop message and UI reset, so they also cover the
                // case where it was already off.
                if (RecordState.getInstance().isEnabled()) {
                    toggleMirror();
                }
                streaming = false;
                updateUi(false);
                udp.udpSend(ip, "stop_on_mirror");
                if (!hotSpotIp.equals("")) {
                    udp.udpSend(hotSpotIp, "stop_on_mirror");
                }

                handler.removeCallbacks(heartbeatRunnable);
            }
            else {
                // Any other message code resets the UI and sends the stop command.
                updateUi(false);
                stopMirroring();
            }
        }
    };

    /**
     * 显示投屏（无线显示）界面
     */
    private void showCastSettings(final String miracastName) {
        // Opens the platform's cast settings so the user can pick the display by name.
        startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));

        // The hint activity is opened after the settings screen, and it shows only if the fragment
        // is still attached.
        handler.postDelayed(new Runnable() {// 延迟打开ToastActivity显示提示
            @Override
            public void run() {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ToastActivity.class);
                    intent.putExtra("msg", getActivity().getResources().getString(R.string.tip_cast_setting) + miracastName);
                    getActivity().startActivity(intent);
                }
            }
        }, 200);
    }
}
