/*
 * Drives a remote-control screen for media being cast to another device through the CastCentral
 * singleton. onCreate binds the views, then initData fills the title, cover and loop-mode icon
 * from the current item and registers a PlayStatusListener, whose reports run on the UI thread and
 * set the seek bar range, time labels and play/pause icon. Clicks and volume keys send commands
 * back through CastCentral with a CastCallback. The canUpdateUi flag is shared between seek bar
 * dragging, that callback and the status listener. EventBus events, the back key and a tap on the
 * root view close the screen, and a broadcast receiver shows or hides the ad container.
 */
package com.fennolor.fastscreen.phone.fun.playcontrol;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.apps.base.eventbusevent.DisplayControlActivityEvent;
import com.apps.base.utils.ActivityMessenger;
import com.apps.base.utils.ThemeManager;
import com.apps.base.utils.TimeUtils;
import com.apps.base.zhy.com.highlight.view.CustomSeekBar;
import com.apps.cast.CastCentral;
import com.apps.cast.event.AudioItem;
import com.apps.cast.event.MediaItem;
import com.apps.cast.event.VideoItem2;
import com.apps.cast.DlnaCastController.PlayMode;
import com.apps.moka.dlna.callback.CastCallback;
import com.bumptech.glide.Glide;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.audio.audioplaylist.PlayingAudioActivity;
import com.fennolor.fastscreen.phone.fun.video.videoplaylist.PlayingVideoActivity;
import com.pelnolix.fmob.util.FMApiModule;
import com.structure.androidlib.frame.utils.CustomToast;

import app.base.activity.BaseActivity;
import cast.lib.core.event.CommandEvent;
import cast.lib.core.listener.DeviceChangeEvent;
import cast.lib.core.listener.PlayStatusListener;
import cast.lib.core.state.TransportState;
import app.logging.Logger;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"ClickableViewAccessibility", "HandlerLeak", "NewApi"})
public class DisplayControlActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    public static String TAG = DisplayControlActivity.class.getSimpleName();
    // Static, so the last title written by initData is shared by every instance and stays after
    // this screen closes.
    public static String currentTitle;
    protected TextView titleView;
    protected TextView subtitleView;
    // Created in initData and passed to pause, play and seekTo. It is null until initData has run.
    private CastCallback mediaListener;
    private TextView nameView;
    private TextView marqueeView;
    private TextView durationView;
    private TextView positionView;
    private View panelView;
    private TextView hintView;
    private View rootView;
    private LinearLayout adContainer;
    private ImageView playButton;
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView actionButton;
    private ImageView coverImage;
    private CustomSeekBar seekBar;
    private ImageView stopButton;
    private ImageView restartButton;
    private ImageView loopModeButton;
    private ImageView playlistButton;
    private ImageView rewindButton;
    private ImageView fastForwardButton;
    private PlayStatusListener playStatusListener;
    // Step for rewind and fast forward, in seek bar units. Once a status report sets the max from
    // the duration, these are the units TimeUtils.toSeconds returns. Before that the max is 100.
    private int seekStep = 10;
    // Starts true, so the first icon is the pause icon. Only the status listener changes it;
    // togglePlayPause only reads it.
    private boolean isPlaying = true;
    // One timestamp shared by the restart and stop buttons, so a press of either blocks both for
    // 800 ms.
    private long lastClickTime = 0;
    // False from the start of a seek bar drag until mediaListener reports success or error. While
    // false, status reports leave the seek bar and time labels alone but still update the play
    // state.
    private boolean canUpdateUi = true;
    // Despite its name, this holds the last reported position string. setTimeText checks how many
    // colon-separated parts it has. The initial value has three.
    private String totalTime = "00:00:00";
    // Stamped by refreshView. onClick ignores fast forward until 1500 ms after this.
    private long lastSeekTime = 0;
    // Non-null only after registerExitReceiver, which showBannerAd calls only when CastCentral
    // reports ready.
    private DisplayControlReceiver exitReceiver;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    // Cycles LIST_LOOP to SINGLE_LOOP to RANDOM and back to LIST_LOOP. Any other mode lands on
    // LIST_LOOP. It returns without change when nothing is playing, and for videos, whose loop
    // button initData hides. The icon is set together with the mode so the two stay in step.
    private void switchLoopMode() {
        MediaItem item = CastCentral.getInstance().getCurrentItem();
        if (item == null) { return;}
        if (item instanceof VideoItem2) {
            return;
        }
        PlayMode mode = CastCentral.getInstance().getPlayMode();
        if (mode == PlayMode.LIST_LOOP) {
            CastCentral.getInstance().setPlayMode(PlayMode.SINGLE_LOOP);
            loopModeButton.setBackgroundResource(R.drawable.list_item_cast_play_single_loop);
        } else if (mode == PlayMode.SINGLE_LOOP) {
            CastCentral.getInstance().setPlayMode(PlayMode.RANDOM);
            loopModeButton.setBackgroundResource(R.drawable.list_item_cast_play_shuffle);
        } else {
            CastCentral.getInstance().setPlayMode(PlayMode.LIST_LOOP);
            loopModeButton.setBackgroundResource(R.drawable.list_item_cast_play_loop);
        }
    }

    // Anything that is not a VideoItem2 opens the audio page, including a null current item.
    private void openPlayingPage() {
        if (CastCentral.getInstance().getCurrentItem() instanceof VideoItem2) {
            Intent intent = new Intent(DisplayControlActivity.this, PlayingVideoActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(DisplayControlActivity.this, PlayingAudioActivity.class);
            startActivity(intent);
        }
    }

    // Asks CastCentral to initialise the device with the application context. The restart button
    // handler calls this after zeroing the time labels.
    private void playNextTrack() {
        CastCentral.getInstance().initDevice(getApplicationContext());
    }

    // Sends pause or play depending on isPlaying but does not flip the flag. The flag and icon
    // change only when the device reports its new state, so a quick second tap sends the same
    // command again.
    private void togglePlayPause() {
        if (isPlaying) {
            CastCentral.getInstance().pause(mediaListener);
        } else {
            CastCentral.getInstance().play(mediaListener);
        }
    }

    private void playPreviousTrack() {
        CastCentral.getInstance().playPreviousTrack(getApplicationContext());
    }

    // A progress of 0 is sent as 1, so seekTo is never called with 0. For example, dragging to the
    // far left sends seekTo(1). mediaListener then sets canUpdateUi back to true.
    private void seekToProgress() {
        int value = seekBar.getProgress();
        if (value == 0) {
            value = 1;
        }
        CastCentral.getInstance().seekTo(value, mediaListener);
    }

    private void volumeDown() {
        CastCentral.getInstance().volumeDown();
    }

    private void volumeUp() {
        CastCentral.getInstance().volumeUp();
    }

    // Resets the display to zero and disables the seek bar until the next status report. It then
    // fills the title and cover from the current item, or closes the screen if there is none.
    // Items that are neither VideoItem2 nor AudioItem keep the title they already had.
    private void refreshView() {
        Log.e("set", "acquirePicture relTimeStr=" + "00:00");
        positionView.setText("00:00");
        durationView.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
        seekBar.setTouch(false);
        // Starts the 1500 ms window in which onClick ignores fast forward.
        lastSeekTime = new Date().getTime();
        MediaItem item = CastCentral.getInstance().getCurrentItem();
        if (item == null) {
            finish();
            return;
        }
        if (item instanceof VideoItem2) {
            VideoItem2 videoItem = (VideoItem2) item;
            titleView.setText(videoItem.getArtist());
            subtitleView.setVisibility(View.INVISIBLE);
            if (videoItem.getUri() != null && context != null) {
                // Glide refuses to start a load for a destroyed activity, so the load is skipped
                // once the screen is gone.
                if (!isDestroyed()) {
                    Glide.with(context)
                            .load(videoItem.getUri())
                            .placeholder(R.drawable.video_cast_cover)
                            .error(R.drawable.video_cast_cover)
                            .into(coverImage);
                }
            } else {
                coverImage.setBackgroundResource(R.drawable.video_cast_cover);
            }
        } else {
            // Any failure while filling the audio views falls back to the default audio cover
            // instead of leaving the old image.
            try {
                if (item instanceof AudioItem) {
                    AudioItem audioItem = (AudioItem) item;
                    titleView.setText(audioItem.getArtist());
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(audioItem.getSubtitle());
                    if (audioItem.getCoverUri() != null && !isDestroyed()) {
                        Glide.with(context)
                                .load(audioItem.getCoverUri())
                                .placeholder(R.drawable.audio_cast_cover)
                                .into(coverImage);
                    } else {
                        coverImage.setBackgroundResource(R.drawable.audio_cast_cover);
                    }
                }
            } catch (Exception e) {
                coverImage.setBackgroundResource(R.drawable.audio_cast_cover);
                e.printStackTrace();
            }
        }
    }

    // Steps back seekStep units and seeks at once, with no debounce. For example, with step 10,
    // progress 25 becomes 15. Progress 7 cannot go back a full step, so it becomes 1.
    private void rewind() {
        int max = seekBar.getProgress();
        if (max >= this.seekStep) {
            int progress = seekBar.getProgress() - this.seekStep;
            seekBar.setProgress(progress);
            seekToProgress();
        } else {
            seekBar.setProgress(1);
            seekToProgress();
        }
    }

    // Does nothing unless a full step fits before the end. For example, with max 300 and step 10,
    // progress 295 is refused because 295 > 290, while 200 moves to 210. A max of 10 or less never
    // fast forwards.
    private void fastForward() {
        int max = seekBar.getMax();
        int progress = seekBar.getProgress();
        if (max <= this.seekStep || progress > max - this.seekStep) {
            return;
        }
        progress += this.seekStep;
        seekBar.setProgress(progress);
        seekToProgress();
    }

    // Covers only the play, next, previous and action buttons and the seek bar. The stop, restart,
    // loop, playlist, rewind and fast forward buttons stay clickable either way.
    protected void setControlsEnabled(boolean available) {
        playButton.setEnabled(available);
        nextButton.setEnabled(available);
        previousButton.setEnabled(available);
        actionButton.setEnabled(available);
        seekBar.setEnabled(available);
        seekBar.setTouch(available);
    }

    // Needs the views bound by initViews. The status listener is created only once, but
    // mediaListener is replaced on each call.
    @Override
    protected void initData() {
        refreshView();
        if (CastCentral.getInstance().getCurrentItem() instanceof VideoItem2) {
            loopModeButton.setVisibility(View.INVISIBLE);
        } else {
            loopModeButton.setVisibility(View.VISIBLE);
            // Uses the same icon mapping as switchLoopMode. Any mode other than LIST_LOOP or
            // SINGLE_LOOP shows the shuffle icon.
            if (CastCentral.getInstance().getPlayMode() == PlayMode.LIST_LOOP) {
                loopModeButton.setBackgroundResource(R.drawable.list_item_cast_play_loop);
            } else if (CastCentral.getInstance().getPlayMode() == PlayMode.SINGLE_LOOP) {
                loopModeButton.setBackgroundResource(R.drawable.list_item_cast_play_single_loop);
            } else {
                loopModeButton.setBackgroundResource(R.drawable.list_item_cast_play_shuffle);
            }
        }
        MediaItem item = CastCentral.getInstance().getCurrentItem();
        if (item != null) {
            currentTitle = CastCentral.getInstance().getCurrentItem().getArtist();
            nameView.setText(currentTitle);
        }
        if (playStatusListener == null) {
            // Status reports can arrive off the main thread, so every view change is posted with
            // runOnUiThread.
            playStatusListener = new PlayStatusListener() {
                @Override
                public void onStatusChanged(String duration, String position, TransportState currentTransportState) {
                    DisplayControlActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception is swallowed, for example a null transport state
                            // reaching the switch. That report is then dropped and the previous
                            // display stays.
                            try {
                                String duration1 = duration;
                                String position1 = position;
                                TransportState currentTransportState1 = currentTransportState;
                                int durationInt = TimeUtils.toSeconds(duration1);
                                int positionInt = TimeUtils.toSeconds(position1);
                                // Skipped while the user drags the seek bar or a command is still
                                // waiting for mediaListener, so incoming positions don't pull the
                                // thumb back.
                                if (canUpdateUi) {
                                    // Stored before the two setTimeText calls, which check its
                                    // colon count.
                                    totalTime = position1;
                                    seekBar.setMax(durationInt);
                                    seekBar.setProgress(positionInt);
                                    setTimeText(positionView,position1);
                                    setTimeText(durationView,duration1);
                                    // The first report that gets through here enables the controls
                                    // that initViews disabled.
                                    setControlsEnabled(true);
                                }
                                // Runs whether or not canUpdateUi is set. Every listed state other
                                // than PLAYING shows the start icon. States not listed leave the
                                // flag and icon as they are.
                                switch (currentTransportState1) {
                                    case PLAYING:
                                        Logger.info("TV端开始了播放");
                                        isPlaying = true;
                                        updatePlayButton(isPlaying);
                                        break;
                                    case PAUSED_PLAYBACK:
                                        Logger.info("TV端暂停了播放");
                                        isPlaying = false;
                                        updatePlayButton(isPlaying);
                                        break;
                                    case STOPPED:
                                        Logger.info("TV端停止了播放");
                                        isPlaying = false;
                                        updatePlayButton(isPlaying);
                                        break;
                                    case NO_MEDIA_PRESENT:
                                        Logger.info("TV端播放结束了");
                                        isPlaying = false;
                                        updatePlayButton(isPlaying);
                                        break;
                                    case PLAY_ERROR:
                                        Logger.info("TV端播放出错了");
                                        isPlaying = false;
                                        updatePlayButton(isPlaying);
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }

                @Override
                public void onVolumeChanged(String volumn) {

                }
            };
        }
        // Either outcome of a seek, play or pause command sets canUpdateUi back to true, ending
        // the freeze that onStartTrackingTouch began.
        mediaListener = new CastCallback() {
            @Override
            public void onError(String speed) {
                super.onError(speed);
                canUpdateUi = true;
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                canUpdateUi = true;
            }
        };
        // Removed again in onDestroy.
        CastCentral.getInstance().addPlayStatusListener(playStatusListener);
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.control_pannel_root_view);
        // The panel and hint views also get this touch listener, but onTouch consumes only touches
        // on the root view.
        rootView.setOnTouchListener(this);
        adContainer = findViewById(R.id.ll_ad);
        coverImage = (ImageView) findViewById(R.id.image_cover);
        titleView = (TextView) findViewById(R.id.cast_item_name);
        subtitleView = (TextView) findViewById(R.id.cast_item_desc);
        RelativeLayout panelRelsyt = (RelativeLayout) findViewById(R.id.rl_filter);
        nameView = (TextView) findViewById(R.id.control_name_view);
        marqueeView = (TextView) findViewById(R.id.control_marquee_view);
        panelView = findViewById(R.id.panel_view);
        hintView = (TextView) findViewById(R.id.hint_view);
        TextView volumeView = (TextView) findViewById(R.id.control_volume_view);
        positionView = (TextView) findViewById(R.id.control_position_view);
        durationView = (TextView) findViewById(R.id.control_duration_view);
        seekBar = (CustomSeekBar) findViewById(R.id.control_seek_bar);
        playButton = (ImageView) findViewById(R.id.control_play_toggle_button);
        nextButton = (ImageView) findViewById(R.id.control_play_next_button);
        previousButton = (ImageView) findViewById(R.id.control_play_previous_button);
        actionButton = (ImageView) findViewById(R.id.control_action_button);
        stopButton = (ImageView) findViewById(R.id.control_stop_button);
        restartButton = (ImageView) findViewById(R.id.control_restart_button);
        loopModeButton = (ImageView) findViewById(R.id.control_loop_mode_button);
        playlistButton = (ImageView) findViewById(R.id.control_playlist_button);
        rewindButton = (ImageView) findViewById(R.id.control_rewind_button);
        fastForwardButton = (ImageView) findViewById(R.id.control_fast_forward_button);

        panelView.setOnTouchListener(this);
        hintView.setOnTouchListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        // Dragging sets canUpdateUi to false at the start and sends the seek on release. Progress
        // changes during the drag send nothing.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekToProgress();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                canUpdateUi = false;
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        seekBar.setEnabled(false);
        seekBar.setMax(100);
        seekBar.setIndeterminate(false);
        stopButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        loopModeButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);

        // A TextView scrolls its marquee only while selected.
        marqueeView.setSelected(true);
        // The reversed layout swaps only the drawables. Each click handler stays tied to its view
        // id.
        if (ThemeManager.isReversedLayout()) {
            restartButton.setBackgroundResource(R.drawable.cast_bg_refresh);
            stopButton.setBackgroundResource(R.drawable.cast_bg_stop);
        } else {
            restartButton.setBackgroundResource(R.drawable.cast_bg_stop);
            stopButton.setBackgroundResource(R.drawable.cast_bg_refresh);
        }
        // isPlaying is still true here, so the screen opens showing the pause icon, with controls
        // disabled until the device reports.
        updatePlayButton(isPlaying);
        setControlsEnabled(false);
    }

    @Override
    public void onClick(View view) {
        final long currentTime = new Date().getTime();
        switch (view.getId()) {
            case R.id.control_rewind_button:
                rewind();
                break;
            case R.id.control_fast_forward_button:
                // Only refreshView sets lastSeekTime, so this gate applies just after the view was
                // last refreshed, not after each seek.
                if (new Date().getTime() - lastSeekTime > 1500) {
                    fastForward();
                }
                break;
            case R.id.control_play_previous_button:
                volumeDown();
                break;
            case R.id.control_play_toggle_button:
                togglePlayPause();
                break;
            case R.id.control_play_next_button:
                volumeUp();
                break;
            case R.id.control_restart_button:
                if (currentTime - lastClickTime > 800) {
                    lastClickTime = currentTime;
                    // The labels and progress are zeroed before the command. The next status
                    // report fills them again.
                    positionView.setText("00:00");
                    durationView.setText("00:00");
                    seekBar.setProgress(0);
                    playNextTrack();
                }
                break;
            case R.id.control_stop_button:
                if (currentTime - lastClickTime > 800) {
                    lastClickTime = currentTime;
                    positionView.setText("00:00");
                    durationView.setText("00:00");
                    seekBar.setProgress(0);
                    playPreviousTrack();
                }
                break;
            case R.id.control_loop_mode_button:
                switchLoopMode();
                break;
            case R.id.control_playlist_button:
                openPlayingPage();
                break;
            default:
                break;
        }

    }

    // The order matters here. The context must be set before the views are bound. The views must
    // be bound before initData fills them. showBannerAd runs last because it reads the current
    // item and fills the ad container.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_pannel_layout);
        setContext(this);
        // The three @Subscribe handlers below receive events on the main thread only while
        // registered, from here until onDestroy.
        EventBus.getDefault().register(this);
        context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        initViews();
        initData();
        showBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Without this, status reports would keep reaching the views of a destroyed screen.
        CastCentral.getInstance().removePlayStatusListener(playStatusListener);
        EventBus.getDefault().unregister(this);
        // The receiver exists only if registerExitReceiver ran, which happens only when the cast service
        // reported ready. So the null check is needed before unregistering.
        if (null != exitReceiver) {
            unregisterReceiver(exitReceiver);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceChangeEvent deviceChangeEvent) {
        if (isDestroyed()) {
            return;
        }
        refreshView();
    }

    // Volume keys change the cast volume rather than the phone's. Every key reports as handled, so
    // no other key reaches the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDown();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUp();
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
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
        ActivityMessenger.showMessage(TAG, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void showBannerAd() {
        // Does nothing unless CastCentral reports ready. An AudioItem selects the music unit and
        // label. Anything else, including a null item, selects video. The label passed to isShowAD
        // matches the suffix of the config action the receiver listens for.
        if (CastCentral.getInstance().isReady(this)) {
            try {
                String unitId = "";
                boolean isMusic = CastCentral.getInstance().getCurrentItem() instanceof AudioItem;
                if (isMusic) {
                    unitId = "YOUR_MUSIC_BANNER_AD_UNIT_ID";
                } else {
                    unitId = "YOUR_VIDEO_BANNER_AD_UNIT_ID";
                }
                registerExitReceiver();
                FMApiModule adModule = new FMApiModule(context);
                adModule.InitBanner(adContainer, null, unitId);
                adModule.ShowBanner(false);
                adModule.isShowAD(isMusic ? "music" : "video");
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.control_pannel_root_view:
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    finish();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisplayControlActivityEvent displayControlActivityEvent) {
        switch (displayControlActivityEvent.getCode()) {
            case 7:
                CustomToast.showToast(context, getResources().getString(R.string.network_err));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置时间
     */
    private void setTimeText(TextView v, String str) {
        try {
            String time;
            if (totalTime.split(":").length == 3 && str.substring(0, 2).equals("00")) {
                time = str;
                time = TimeUtils.stripZeroHours(time);
                time = TimeUtils.reformatDate(time, "mm:ss", "mm:ss");
                str = time;
            }
        } catch (Exception e) {
            str = "00:00";
        }
        Logger.debug(str);
        v.setText(str);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandEvent commandEvent) {
        if (commandEvent.getCode() == 89) {
            finish();
        }
    }

    private void updatePlayButton(final boolean isPlay) {
        ((DisplayControlActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPlay) {
                    playButton.setBackgroundResource(R.drawable.list_item_pause_btn);
                } else {
                    playButton.setBackgroundResource(R.drawable.cast_tool_btn_start);
                }
            }
        });
    }


    public void registerExitReceiver() {
        // The filter takes the exit action plus one config action, chosen by the same AudioItem
        // test as showBannerAd, so a receiver only reacts to the config for its own media type.
        MediaItem item = CastCentral.getInstance().getCurrentItem();
        exitReceiver = new DisplayControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelnolix.fmob.ACTION_EXIT");
        filter.addAction(item instanceof AudioItem ? "com.pelnolix.fmob.CONFIG.music" : "com.pelnolix.fmob.CONFIG.video");
        registerReceiver(exitReceiver, filter);
    }

    // Shows or hides the ad container on request. A config broadcast without the isShow_<name> extra
    // hides it, and the exit action always hides it.
    public class DisplayControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelnolix.fmob.CONFIG.music".equals(intent.getAction())
                    || "com.pelnolix.fmob.CONFIG.video".equals(intent.getAction())) {

                // The extra key is built from the action suffix, so the music config action reads
                // the boolean extra isShow_music.
                if (intent.getBooleanExtra(intent.getAction().replace("com.pelnolix.fmob.CONFIG.", "isShow_"), false)) {
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equals("com.pelnolix.fmob.ACTION_EXIT")) {
                adContainer.setVisibility(View.GONE);
            }
        }

    }
}
