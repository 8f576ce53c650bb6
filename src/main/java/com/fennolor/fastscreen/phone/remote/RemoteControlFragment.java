/*
 * Shows a TV remote-control pad and sends each press to the device whose IP CastCentral currently
 * reports. onClick turns each button into an action name and a key name and starts a new KeySender
 * thread. That thread reuses, replaces or reconnects the shared RemoteSocketClient before it
 * sends. The connect button opens RemoteDialog only when the saved device_select entry starts with
 * a smart TV prefix and ThemeManager reports it as connected. The list and config buttons open the
 * device list and settings screens.
 */
package com.fennolor.fastscreen.phone.remote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.apps.cast.CastCentral;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.dialog.RemoteDialog;
import com.fennolor.fastscreen.phone.fun.home.DeviceListActivity;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;
import com.structure.androidlib.frame.utils.CustomToast;

import app.base.activity.BaseFragment;
import remote.socket.RemoteKey;
import remote.socket.RemoteSocketClient;
import remote.socket.TouchAction;

public class RemoteControlFragment extends BaseFragment implements View.OnClickListener {
    private ImageView channelDownButton;
    private ImageView channelUpButton;
    private ImageView connectButton;
    /**
     * Written by KeySender threads and cleared in onDestroyView. A key press that finds it null,
     * or pointing at another host, creates and connects a fresh client.
     */
    private RemoteSocketClient client;
    private ImageView backButton;
    private ImageView sourceButton;
    private ImageView menuButton;
    private ImageView downButton;
    private ImageView leftButton;
    private ImageView okButton;
    /**
     * Opened on "setting_share" in onCreateView, which must run before connectToSmartTv reads
     * device_select.
     */
    public SharedPreferences prefs;
    private ImageView optionButton;
    private ImageView powerButton;
    private ImageView rightButton;
    private ImageView smartTvButton;
    private ImageView upButton;
    private ImageView volumeDownButton;
    private ImageView volumeUpButton;

    /**
     * The window is resized after show(): its height becomes four fifths of the display height and
     * its width the full display width.
     */
    public void showRemoteDialog() {
        Dialog i = new RemoteDialog(getActivity(), R.style.SmartTheme);
        i.show();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = i.getWindow().getAttributes();
        p.height = (d.getHeight() * 4) / 5;
        p.width = d.getWidth();
        // x is half of the height left over. A 2000px-tall display gives a height of 1600 and x =
        // (2000 - 1600) / 2 = 200; for sizes not divisible by 5, integer division rounds down.
        p.x = (d.getHeight() - ((d.getHeight() * 4) / 5)) / 2;
        i.getWindow().setAttributes(p);
    }

    @Override
    protected void initViews() {
        powerButton = rootView.findViewById(R.id.btn_power);
        smartTvButton = rootView.findViewById(R.id.btn_smarttv);
        optionButton = rootView.findViewById(R.id.btn_option);
        backButton = rootView.findViewById(R.id.btn_back);
        menuButton = rootView.findViewById(R.id.btn_menu);
        sourceButton = rootView.findViewById(R.id.btn_source);
        channelUpButton = rootView.findViewById(R.id.btn_chu);
        channelDownButton = rootView.findViewById(R.id.btn_chd);
        volumeDownButton = rootView.findViewById(R.id.btn_vod);
        volumeUpButton = rootView.findViewById(R.id.btn_vou);
        okButton = rootView.findViewById(R.id.btn_ok);
        connectButton = rootView.findViewById(R.id.btn_connect);
        upButton = rootView.findViewById(R.id.btn_up);
        downButton = rootView.findViewById(R.id.btn_down);
        leftButton = rootView.findViewById(R.id.btn_left);
        rightButton = rootView.findViewById(R.id.btn_right);
        powerButton.setOnClickListener(this);
        smartTvButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        sourceButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_list).setOnClickListener(this);
        rootView.findViewById(R.id.btn_config).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Navigation ids open screens. Each key press starts its own KeySender thread, which keeps
        // socket work off the UI thread; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.btn_list:
            case R.id.ic_list:
                startActivity(new Intent(context, DeviceListActivity.class));
                break;
            case R.id.btn_config:
            case R.id.ic_config:
                startActivity(new Intent(context, SetActivity.class));
                break;
            case R.id.btn_power:
                // The enum names are sent as plain strings, for example "TR_PRESS" with
                // "TR_KEY_POWER".
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_POWER.name()).start();
                break;
            case R.id.btn_smarttv:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_SMARTTV.name()).start();
                break;
            case R.id.btn_option:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_OPTION.name()).start();
                break;
            case R.id.btn_back:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_BACK.name()).start();
                break;
            case R.id.btn_menu:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_MAINMENU.name()).start();
                break;
            case R.id.btn_source:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_SOURCE.name()).start();
                break;
            case R.id.btn_chu:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_CH_UP.name()).start();
                break;
            case R.id.btn_chd:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_CH_DOWN.name()).start();
                break;
            case R.id.btn_vod:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_VOL_DOWN.name()).start();
                break;
            case R.id.btn_vou:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_VOL_UP.name()).start();
                break;
            case R.id.btn_ok:
                new KeySender(TouchAction.TR_PRESS.name(), RemoteKey.TR_KEY_OK.name()).start();
                break;
            // The direction keys pair with different actions: up and down send TR_UP and TR_DOWN,
            // left and right both send TR_MOVE, and all other keys send TR_PRESS.
            case R.id.btn_up:
                new KeySender(TouchAction.TR_UP.name(), RemoteKey.TR_KEY_UP.name()).start();
                break;
            case R.id.btn_down:
                new KeySender(TouchAction.TR_DOWN.name(), RemoteKey.TR_KEY_DOWN.name()).start();
                break;
            case R.id.btn_left:
                new KeySender(TouchAction.TR_MOVE.name(), RemoteKey.TR_KEY_LEFT.name()).start();
                break;
            case R.id.btn_right:
                new KeySender(TouchAction.TR_MOVE.name(), RemoteKey.TR_KEY_RIGHT.name()).start();
                break;
            case R.id.btn_connect:
                connectToSmartTv();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and context must be set before initViews runs and before prefs is opened from
        // context.
        setRootView(inflater.inflate(R.layout.fragment_remote, container, false));
        setContext(getActivity());

        prefs = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);

        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the client reference means a recreated view starts a new connection on its
        // first key press.
        super.onDestroyView();
        client = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void setContext(Context context) {
        super.context = context;
    }

    @Override
    public void setRootView(View v) {
        super.rootView = v;
    }

    public void connectToSmartTv() {
        // The default is the empty string, which matches neither prefix, so with no saved device
        // the button does nothing.
        String deviceSelect = prefs.getString("device_select", "");
        if (deviceSelect.startsWith("SMARTTV") || deviceSelect.startsWith("SMART TV")) {
            // Connected: the remote dialog opens; otherwise a toast asks the user to connect
            // first. Device names without either prefix get no response at all.
            if (ThemeManager.getInstance().isConnected(deviceSelect)) {
                showRemoteDialog();
                return;
            } else {
                CustomToast.showToast(context, R.string.connect_to_device_first);
                return;
            }
        }

    }

    @Override
    protected void initData() {

    }


    /**
     * Each instance sends one action/key pair and then ends. Several can run at once, because one
     * is started per click.
     */
    class KeySender extends Thread {
        public String keyCode;
        public String action;

        public KeySender(String action, String keyCode) {
            this.keyCode = keyCode;
            this.action = action;
        }

        @Override
        public void run() {
            try {
                // Without a device IP, nothing is sent and no connection is made.
                if (!TextUtils.isEmpty(CastCentral.getInstance().getDeviceIp())) {
                    // For example, the first press finds client null and builds one for the
                    // current IP. If CastCentral later reports another IP, the host check replaces
                    // the client. When the host matches, the client is kept and startConnection is
                    // called again only if isConnectionLost reports true.
                    if (client == null) {
                        client = new RemoteSocketClient(CastCentral.getInstance().getDeviceIp());
                        client.startConnection();
                    } else if (!client.getHost().equals(CastCentral.getInstance().getDeviceIp())) {
                        client = new RemoteSocketClient(CastCentral.getInstance().getDeviceIp());
                        client.startConnection();
                    } else if (!TextUtils.isEmpty(client.getHost())) {
                        if (!client.getHost().equals(CastCentral.getInstance().getDeviceIp())) {
                            client = new RemoteSocketClient(CastCentral.getInstance().getDeviceIp());
                            client.startConnection();
                        } else if (client.isConnectionLost()) {
                            client.startConnection();
                        }
                    } else {
                        client = new RemoteSocketClient(CastCentral.getInstance().getDeviceIp());
                        client.startConnection();
                    }

                    // Sent over whichever client the branches above left in place.
                    client.sendKeyAction(action, keyCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
