/*
 * Shows the videos of one album picked by the POSITION extra and casts a tapped video to the
 * connected device. onCreate prepares preferences, the history DAO and the views, then calls
 * initData. initData loads the albums on a single-thread executor, refills videoList and posts the
 * title and adapter update to the UI thread. A tap either opens the device picker or plays the
 * list from that index, then opens the playback control screen, saves history and notifies other
 * screens through EventBus. The back key finishes the screen, and the volume keys are sent to the
 * cast session.
 */
package com.fennolor.fastscreen.phone.fun.video.videolist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.eventbusevent.ControlBarDeviceFragmentEvent;
import com.apps.base.eventbusevent.RefreshHomeActivityEvent;
import com.apps.base.utils.ThemeManager;
import com.apps.base.zhy.com.highlight.view.FixedLinearLayoutManager;
import com.apps.cast.CastCentral;
import com.apps.cast.event.MediaItem;
import com.apps.cast.event.VideoItem2;
import com.apps.moka.dlna.callback.CastCallback;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.devicelist.DisplayDeviceListActivity;
import com.fennolor.fastscreen.phone.fun.playcontrol.DisplayControlActivity;
import com.structure.androidlib.frame.utils.CustomToast;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.history.AlbumHelper;
import app.history.MediaDao;
import app.model.DeviceList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class VideoListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read both from the play callback and from the worker thread; the key sw_video_history
     * defaults to true, so history stays on until it is switched off.
     */
    public SharedPreferences settingsPrefs;
    private TextView titleView;
    private RecyclerView recyclerView;
    private VideoListAdapter adapter;
    private RelativeLayout backLayout;
    /**
     * One instance is shared by the adapter, the click handler and playList, so refilling it
     * changes what all three see.
     */
    private ArrayList<MediaItem> videoList;
    public MediaDao historyManager;
    /**
     * A single worker thread keeps album loading off the UI thread; initData submits one task to
     * it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Starts the control screen through the stored context, which onCreate sets to this activity,
     * with entry_code 0.
     */
    private void openPlayControl() {
        Intent intent = new Intent(context, DisplayControlActivity.class);
        intent.putExtra("entry_code", 0);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

        videoList = new ArrayList<>();
        adapter = new VideoListAdapter(context, videoList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Without a connected device, let the user pick one first
                if (!CastCentral.getInstance().isConnected()) {
                    Intent intent = new Intent(context, DisplayDeviceListActivity.class);
                    startActivity(intent);
                    return;
                }

                // Ignores a stale position, for example a tap on row 5 after the list has shrunk
                // to 3 items.
                if (position < videoList.size()) {
                    // The check keeps a quick second tap from opening a second dialog.
                    if (!isDialogShowing()) {
                        showDialog();
                    }

                    // playList receives the whole list and the tapped index rather than a single
                    // item.
                    CastCentral.getInstance().playList(getApplicationContext(), position, videoList, new CastCallback() {
                        @Override
                        public void onSuccess() {
                            dismissDialog();
                            openPlayControl();

                            if (settingsPrefs.getBoolean("sw_video_history", true)) {
                                // The current item is cast to VideoItem2, so this step relies on
                                // playList having made a video item current.
                                historyManager.saveVideo((VideoItem2) CastCentral.getInstance().getCurrentItem());
                                EventBus.getDefault().post(new RefreshHomeActivityEvent(38));
                            }

                            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));
                        }

                        @Override
                        public void onError(String deviceName) {
                            dismissDialog();
                            // The callback can arrive after the screen has closed, so it stops
                            // when the activity is destroyed or the message is empty.
                            if ((context == null) || (TextUtils.isEmpty(deviceName)) || isDestroyed()) {
                                return;
                            }
                            // Only messages containing 10006 show a toast; other errors just close
                            // the dialog. The toast is posted to the UI thread because the
                            // callback's thread is not known.
                            if (deviceName.contains("10006")) {
                                VideoListActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomToast.showToast(VideoListActivity.this.context, getResources().getString(R.string.connection_error));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Index 0 is the recent-playback album when history is on and at least one video
                // has been saved; otherwise it is the first AlbumHelper album. With history on,
                // POSITION 1 therefore selects the first AlbumHelper album.
                ArrayList<DeviceList> albums = new ArrayList<>();

                List<MediaItem> videos = historyManager.getVideos();
                if (settingsPrefs.getBoolean("sw_video_history", true) && videos.size() > 0) {
                    albums.add(new DeviceList(context.getResources().getString(R.string.recent_playback), videos));
                }

                List<DeviceList> albumList = AlbumHelper.INSTANCE.getVideoAlbums();
                if (albumList != null) {
                    albums.addAll(albumList);
                }

                // A missing extra gives 0. An index past the end, for example POSITION 2 with two
                // albums, or a null entry closes the screen instead of showing an empty list.
                final int position = getIntent().getIntExtra("POSITION", 0);
                if (albums.size() <= position) {
                    finish();
                    return;
                }
                final DeviceList album = albums.get(position);
                if (album == null) {
                    finish();
                    return;
                }

                // The contents are replaced in place, so the list object held by the adapter and
                // the click handler stays the same.
                videoList.clear();
                videoList.addAll(album.getDevices());

                // Posting through recyclerView moves the view updates onto the UI thread; setItems
                // also calls notifyDataSetChanged.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setText(album.getName());
                        adapter.setItems(videoList);
                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {

        // The whole top layout acts as the back control; onClick finishes the activity when it is
        // tapped.
        backLayout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);

        recyclerView = (RecyclerView) findViewById(R.id.video_list_recycle_view);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_top_layout) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_list);
        // context must be set before initViews and initData, because they and the callbacks they
        // create read it.
        setContext(this);

        ThemeManager.getInstance().applyStatusBarColor(this, R.color.status_bar_media_list);
        StatusBarHelper.setLightStatusBar(this);

        // Preferences and the DAO must exist before initData, which reads both from the click
        // callback and from the worker thread.
        settingsPrefs = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        historyManager = new MediaDao(this);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code returns true, so no key event that reaches this method is passed on to
        // the system; back finishes the activity directly.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume down lowers the cast volume, not the phone's.
                volumeDown();
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume up raises the cast volume.
                volumeUp();
                break;

            default:
                break;
        }
        return true;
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
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    private void volumeDown() {
        CastCentral.getInstance().volumeDown();
    }

    private void volumeUp() {
        CastCentral.getInstance().volumeUp();
    }
}
