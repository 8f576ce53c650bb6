/*
 * Shows the current cast playlist from CastCentral and lets the user jump to any entry. onCreate
 * registers with EventBus before building the views and adapter, and onDestroy unregisters.
 * Tapping a row asks CastCentral to play that index and, on success, posts a DeviceChangeEvent.
 * This activity receives that event itself and uses it to scroll to the current index and redraw
 * the highlight. Any of these closes the screen through the overridden finish: a CommandEvent with
 * code 89, the back key, the back button, or lifting a finger off the close view.
 */
package com.fennolor.fastscreen.phone.fun.audio.audioplaylist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.cast.CastCentral;
import com.apps.moka.dlna.callback.CastCallback;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;
import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.base.status.NetworkUtils;
import cast.lib.core.event.CommandEvent;
import cast.lib.core.listener.DeviceChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingAudioActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private ListView listView;
    private PlaylistAdapter adapter;
    private TextView dismissView;

    private TextView closeView;
    /**
     * Called in onCreate before initViews and initData, which build the adapter from this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * 调小音量
     */
    private void volumeDown() {
        CastCentral.getInstance().volumeDown();
    }

    /**
     * 调大音量
     */
    private void volumeUp() {
        CastCentral.getInstance().volumeUp();
    }

    @Override
    protected void initData() {
        // The adapter gets whatever list getPlayList returns and reports 0 rows if it is null.
        this.adapter = new PlaylistAdapter(context, CastCentral.getInstance().getPlayList());
        this.listView.setAdapter(adapter);
        // getCurrentIndex is used here as the index of the current playlist entry; the adapter uses it
        // the same way to pick the highlighted row.
        this.listView.setSelection(CastCentral.getInstance().getCurrentIndex());
        // Any exception here is swallowed and logged at verbose level, and only when
        // NetworkUtils.loggingEnabled is true.
        try {
            this.adapter.setHighlightCurrent(true);
        } catch (Exception e) {
            if (NetworkUtils.loggingEnabled) {
                Log.v(logTag, "捕捉到空指针的异常了");
            }
        }
    }

    protected void initViews() {
        this.closeView = (TextView) findViewById(R.id.btn_close_playlist);
        this.closeView.setOnTouchListener(this);
        TextView tv_back = (TextView) findViewById(R.id.navbar_title);
        this.dismissView = (TextView) findViewById(R.id.navbar_back);
        this.dismissView.setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.listview);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Turns the highlight on before playing, so later redraws mark whichever index
                // CastCentral reports as current.
                PlayingAudioActivity.this.adapter.setHighlightCurrent(true);
                // The ListView position is used directly as the playlist index, since each row
                // maps to the same index of the playlist the adapter holds.
                CastCentral.getInstance().playItem(getApplicationContext(), i, new CastCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        // This event also reaches the DeviceChangeEvent handler below, which
                        // refreshes the selection and highlight. Only onSuccess is overridden
                        // here.
                        EventBus.getDefault().post(new DeviceChangeEvent());
                    }
                });
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.navbar_back) {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_playing_list);
        ThemeManager.getInstance().applyTheme(this, R.color.status_bar_playlist);
        StatusBarHelper.setLightStatusBar(this);
        setContext(this);
        // Paired with unregister in onDestroy; the two subscriber methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandEvent event) {
        // Only code 89 closes the screen; other command codes are ignored.
        if (event.getCode() == 89) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceChangeEvent event) {
        // Guarded so an event delivered after destruction touches no views.
        if (!isDestroyed()) {
            this.listView.setSelection(CastCentral.getInstance().getCurrentIndex());
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same key mapping as the album list: back closes the screen, volume down and up change the
     * cast volume, and every key is consumed.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK) {
            if (i == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volumeDown();
            } else if (i == KeyEvent.KEYCODE_VOLUME_UP) {
                volumeUp();
            }
        } else {
            finish();
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The screen closes when the finger lifts, not when it first touches.
        if (view.getId() == R.id.btn_close_playlist && MotionEvent.ACTION_UP == motionEvent.getAction()) {
            finish();
        }
        // Returns true for every touch, so the close view consumes the whole gesture whatever its
        // action.
        return true;
    }

    /**
     * Each close path (back key, navbar back, close view, command event) goes through here, so all
     * of them use the same transition animation.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(2130771995, 2130771996);
    }
}
