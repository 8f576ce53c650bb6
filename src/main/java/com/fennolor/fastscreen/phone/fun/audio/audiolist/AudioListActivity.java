/*
 * Shows the songs of one audio album, chosen by the POSITION extra, and casts that album as a list
 * starting from the tapped song. onCreate opens the settings preferences, and initViews builds the
 * views and an empty adapter before initData runs. initData loads albums on a single background
 * thread and hands the chosen album to the adapter through a post to the UI thread. When history
 * is enabled and the saved history is non-empty, a recent-history album is put first, so position
 * 0 then means history. On a successful cast the screen opens the playback control screen, saves
 * the item to history when enabled, and posts EventBus events.
 */
package com.fennolor.fastscreen.phone.fun.audio.audiolist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.eventbusevent.ControlBarDeviceFragmentEvent;
import com.apps.base.eventbusevent.RefreshHomeActivityEvent;
import com.apps.base.zhy.com.highlight.view.FixedLinearLayoutManager;
import com.apps.cast.CastCentral;
import com.apps.cast.event.AudioItem;
import com.apps.cast.event.MediaItem;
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
import com.apps.base.utils.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class AudioListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout titleBar;
    /**
     * Created in initViews; initData creates it again only if it is still null when the background
     * task runs.
     */
    public MediaDao mediaDao;

    /**
     * Opened in onCreate before initViews and initData read it. Each of the keys sw_music_sixtykb,
     * sw_music_hundredkb and sw_music_history defaults to true when absent.
     */
    public SharedPreferences preferences;

    private TextView albumNameView;

    private AudioListAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Assigned on the executor thread in initData. The adapter appends copies of its elements to
     * its own empty list, so adapter row positions match indices here.
     */
    private ArrayList<MediaItem> audioList;
    private String albumName;

    private int audioCount;

    /**
     * A single thread, so album loading and the history file checks run off the UI thread, one
     * task at a time.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ImageButton actionButton;

    public void onClick(View view) {

    }

    /**
     * Must run before initViews, which builds the layout manager and the adapter from this
     * context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 打开播放界面
     */
    private void openPlayControl() {
        Intent intent = new Intent(context, DisplayControlActivity.class);
        intent.putExtra("entry_code", 0);
        context.startActivity(intent);
    }

    /**
     * POSITION is read on the UI thread and defaults to 0. All album, file and database work
     * happens inside the executor task.
     */
    protected void initData() {
        final int mPosition = getIntent().getIntExtra("POSITION", 0);
        executor.execute(new Runnable() {
            public void run() {
                // The two size switches from preferences are passed straight to AlbumHelper. The
                // returned list must accept an insert at index 0, because history is added there.
                List<DeviceList> albums = AlbumHelper.INSTANCE.getAudioAlbums(preferences.getBoolean("sw_music_sixtykb", true), preferences.getBoolean("sw_music_hundredkb", true));
                if (mediaDao == null) {
                    mediaDao = new MediaDao(context);
                }
                List<MediaItem> history = mediaDao.getAudios();
                // History is added only when the switch is on and the database holds at least one
                // saved audio.
                if (preferences.getBoolean("sw_music_history", true) && history.size() > 0) {
                    List<MediaItem> existing = new ArrayList<>();
                    for (MediaItem item : history) {
                        // getTitle is used as a file path here. For example, with 3 saved items
                        // and one file gone, the history album gets 2 items and one database row
                        // is deleted.
                        if (new File(item.getTitle()).exists()) {
                            existing.add(item);
                        } else {
                            mediaDao.deleteAudio(item.getMediaId());
                        }
                    }
                    // Inserting at 0 shifts every other album by one. If every saved file is gone,
                    // an empty history album is still inserted.
                    albums.add(0, new DeviceList(context.getResources().getString(R.string.recent_history), existing));
                }
                // A position past the end closes the screen. A null or empty album leaves the list
                // empty without closing.
                if (mPosition < albums.size()) {
                    if (albums.get(mPosition) != null) {
                        audioList = (ArrayList<MediaItem>) albums.get(mPosition).getDevices();
                        if (audioList != null && audioList.size() > 0) {
                            audioCount = audioList.size();
                            albumName = albums.get(mPosition).getName();
                            // View and adapter updates are posted to the UI thread because this
                            // code runs on the executor.
                            albumNameView.post(new Runnable() {
                                public void run() {
                                    albumNameView.setText(albumName);
                                    adapter.addItems(audioList);
                                }
                            });
                        }
                    }
                } else {
                    finish();
                }
            }
        });

    }

    protected void initViews() {
        this.titleBar = (RelativeLayout) findViewById(R.id.audio_list_title_bar);
        titleBar.setOnClickListener(this);
        this.actionButton = (ImageButton) findViewById(R.id.audio_list_action);
        this.actionButton.setVisibility(View.GONE);
        this.actionButton.setBackgroundResource(R.drawable.audio_list_action_ico);
        mediaDao = new MediaDao(this);
        this.albumNameView = (TextView) findViewById(R.id.audio_list_album_name);
        this.recyclerView = (RecyclerView) findViewById(R.id.audio_list_recycler);
        this.recyclerView.setLayoutManager(new FixedLinearLayoutManager(this.context));
        this.adapter = new AudioListAdapter(new ArrayList(), this.context);
        this.recyclerView.setAdapter(this.adapter);
        // The listener reads audioList, which stays unset until initData's background task assigns
        // it.
        this.adapter.setItemClickListener(new AudioListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // When isConnected is false, the tap opens the device list instead of casting.
                if (!CastCentral.getInstance().isConnected()) {
                    Intent intent = new Intent(AudioListActivity.this.context, DisplayDeviceListActivity.class);
                    AudioListActivity.this.startActivity(intent);
                } else if (audioList.size() > i) {
                    // Shows the progress dialog only if it is not already visible, so repeated
                    // taps do not stack dialogs.
                    if (!isDialogShowing()) {
                        showDialog();

                    }
                    // Plays the whole album from index i. Each of onSuccess and onError dismisses
                    // the dialog.
                    CastCentral.getInstance().playList(getApplicationContext(), i, audioList, new CastCallback() {
                        @Override
                        public void onSuccess() {
                            dismissDialog();
                            openPlayControl();
                            // The item saved is the one CastCentral reports as current after the
                            // list started, and the home screen is then sent event code 36.
                            if (preferences.getBoolean("sw_music_history", true)) {
                                mediaDao.saveAudio((AudioItem) CastCentral.getInstance().getCurrentItem());
                                EventBus.getDefault().post(new RefreshHomeActivityEvent(36));
                            }
                            // The control bar event with code 11 is posted whether or not history
                            // is on.
                            EventBus.getDefault().post(new ControlBarDeviceFragmentEvent(11));

                        }

                        @Override
                        public void onError(String str) {
                            dismissDialog();
                            // The toast appears only when the activity is alive and the message is
                            // non-empty and contains "10006". Any other error only dismisses the
                            // dialog.
                            if (context != null && !TextUtils.isEmpty(str) && !AudioListActivity.this.isDestroyed() && str.contains("10006")) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        CustomToast.showToast(context, getResources().getString(R.string.with_the_current_equipment_lost_contact));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Order matters: context is set before preferences are read from it, and initViews creates the
     * adapter and albumNameView that initData's posted runnable uses.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_audio_list);
        setContext(this);
        ThemeManager.getInstance().applyTheme(this, R.color.status_bar_media_list);
        StatusBarHelper.setLightStatusBar(this);
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = this.context.getSharedPreferences("setting_share", 0);
        initViews();
        initData();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Consumes every key. Back (4) closes the screen, volume down (25) and up (24) change the
     * cast volume, and the local volume never changes.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            finish();
        } else if (i == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeDown();
        } else if (i == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeUp();
        }
        return true;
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

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }
}
