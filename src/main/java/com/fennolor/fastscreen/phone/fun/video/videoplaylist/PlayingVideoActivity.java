/*
 * Lists the cast playlist kept by CastCentral and lets the user pick an item to play on the
 * connected device. onCreate sets the layout and theme, stores the context, and registers with
 * EventBus. It then runs initViews before initData, because initData needs the listView found
 * there. A successful playItem posts a DeviceChangeEvent, which this activity also receives, so it
 * selects the current row again and redraws the list. The back control, the close button, the back
 * key and a CommandEvent with code 89 all close the screen through finish().
 */
package com.fennolor.fastscreen.phone.fun.video.videoplaylist;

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

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.base.status.NetworkUtils;
import cast.lib.core.event.CommandEvent;
import cast.lib.core.listener.DeviceChangeEvent;
import com.apps.base.utils.ThemeManager;
import com.apps.cast.CastCentral;
import com.apps.moka.dlna.callback.CastCallback;
import com.fennolor.fastscreen.phone.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen playlist of the items held by CastCentral; the row matching CastCentral.getCurrentIndex()
 * gets its thumbnail shown, and volume keys adjust the cast volume.
 */
public class PlayingVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    public static String TAG = PlayingVideoActivity.class.getSimpleName();

    private TextView backButton;
    private TextView closeButton;
    private TextView titleView;

    private ListView listView;
    /**
     * Created in initData; the item click listener and the DeviceChangeEvent handler both use it,
     * so they rely on initData having already run.
     */
    private VideoPlaylistAdapter adapter;
    /**
     * Lowers the cast volume; onKeyDown calls it for KEYCODE_VOLUME_DOWN.
     */
    private void volumeDown() {
        CastCentral.getInstance().volumeDown();
    }

    /**
     * Raises the cast volume; onKeyDown calls it for KEYCODE_VOLUME_UP.
     */
    private void volumeUp() {
        CastCentral.getInstance().volumeUp();
    }

    @Override
    public void finish() {
        super.finish();
        // Placed in finish() so that every close path (back control, close button, back key,
        // CommandEvent) gets the same transition.
        overridePendingTransition(2130771995, 2130771996);
    }

    @Override
    protected void initData() {
        adapter = new VideoPlaylistAdapter(context, CastCentral.getInstance().getPlayList());
        listView.setAdapter(adapter);
        // getCurrentIndex() is used as the playing item's index, so it must stay within the playlist
        // range for the selection to land on a row.
        listView.setSelection(CastCentral.getInstance().getCurrentIndex());
        // Any exception from these two calls is caught and only logged, and only when
        // NetworkUtils.loggingEnabled is set.
        try {
            adapter.setHighlightCurrent(true);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            if (NetworkUtils.loggingEnabled) {
                Log.v(TAG, "捕捉到类型不匹配的异常了");
            }
        }
    }

    @Override
    protected void initViews() {
        closeButton = findViewById(R.id.btn_close_playlist);
        // The close button gets a touch listener, not a click listener; onTouch closes the screen
        // on ACTION_UP.
        closeButton.setOnTouchListener(this);
        titleView = findViewById(R.id.navbar_title);
        titleView.setText(getResources().getString(R.string.local_video));
        titleView.setVisibility(View.VISIBLE);
        backButton = findViewById(R.id.navbar_back);
        backButton.setOnClickListener(this);
        listView = findViewById(R.id.listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg) {
                // The tapped position is passed to playItem as the playlist index, so list rows
                // and playlist entries must stay in the same order.
                adapter.setHighlightCurrent(true);
                CastCentral.getInstance().playItem(getApplicationContext(), index, new CastCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        // This event also reaches this activity's own DeviceChangeEvent
                        // subscriber, which moves the selection to the new current index.
                        EventBus.getDefault().post(new DeviceChangeEvent());
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        // Only errors whose message contains "10006" drop the lost device; any
                        // other error is dropped after the base callback.
                        if (s.contains("10006")) {
                            CastCentral.getInstance().onNetworkLost(getApplicationContext());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navbar_back) {
            finish();
        } else if (id == R.id.btn_close_playlist) {
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_list);
        ThemeManager.getInstance().applyTheme(this, R.color.status_bar_playlist);
        StatusBarHelper.setLightStatusBar(this);
        // Must come before initData, which hands this context to the adapter.
        this.setContext(this);

        // Registered before the views are built so no event is missed; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.btn_close_playlist && MotionEvent.ACTION_UP == event.getAction()) {
            finish();
        }
        // Returning true consumes every touch on the view, so its own click handling never runs.
        return true;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    // 响应EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceChangeEvent event) {
        // Stops the handler from touching views after the activity has been destroyed.
        if (this.isDestroyed()) {
            return;
        }
        listView.setSelection(CastCentral.getInstance().getCurrentIndex());
        adapter.notifyDataSetChanged();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUp();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDown();
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Returning true for every key code also consumes keys not listed above, and the super
        // implementation is never called.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandEvent event) {
        // CommandEvents with any other code are ignored.
        if (event.getCode() == 89) {
            finish();
        }
    }
}
