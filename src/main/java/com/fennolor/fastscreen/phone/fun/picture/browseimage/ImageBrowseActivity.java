/*
 * Shows the cast play list full-screen in a swipeable banner and casts whichever image the user
 * settles on to the connected TV. onCreate prepares context, preferences and history storage, then
 * runs initViews before initData, because initData fills the banner and labels that initViews
 * looks up. initData copies the play list, opens at the intent's position and records that image
 * in history. Each page change updates currentPosition and the "n / total" label, and each scroll
 * stop casts that position. A toggle starts auto-looping with a 5, 8 or 12 second delay, volume
 * keys drive the cast volume, and a broadcast receiver shows or hides the ad container.
 */
package com.fennolor.fastscreen.phone.fun.picture.browseimage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apps.base.eventbusevent.ClosePutWindowEvent;
import com.apps.base.eventbusevent.ConnectTimeEvent;
import com.apps.base.eventbusevent.RefreshHomeActivityEvent;
import com.apps.base.eventbusevent.StopGetPositionInfoTimerTaskEvent;
import com.apps.base.utils.ThemeManager;
import com.apps.cast.CastCentral;
import com.apps.cast.event.ImageItem2;
import com.apps.cast.event.MediaItem;
import com.apps.moka.dlna.callback.CastCallback;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.view.segmented.SegmentedControlView;
import com.fennolor.fastscreen.phone.view.segmented.SegmentedLabel;
import com.pelnolix.fmob.util.FMApiModule;
import com.structure.androidlib.frame.utils.CustomToast;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.history.MediaDao;
import app.base.activity.BaseActivity;
import app.base.status.NetworkUtils;
import app.base.init.StatusBarHelper;
import cast.lib.core.event.CommandEvent;

public class ImageBrowseActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static String TAG = ImageBrowseActivity.class.getSimpleName();

    private Banner banner;
    private List<MediaItem> imageList;

    private TextView positionText;
    protected ImageButton backButton;
    private Button autoPlayButton;
    private ImageButton controlButton;
    protected RelativeLayout headerLayout;
    private RelativeLayout controlLayout;
    protected RelativeLayout closeLayout;
    private ToggleButton autoPlayToggle;

    /**
     * Index into imageList of the page on screen; taken from the intent, then updated by
     * onPageSelected, and read when casting and saving history.
     */
    private int currentPosition;
    /**
     * Size of imageList captured once in initData and used only for the position label.
     */
    private int imageCount;
    private LinearLayout bannerContainer;

    private ImageConfigReceiver configReceiver;

    private static final int MSG_UPDATE_VIEW = 1;
    private static final int MSG_CAST_TO_TV = 2;
    private static final int MSG_HIDE_TIP_VIEW = 3;

    /**
     * Mirrors the auto-play toggle; false at start, so initViews hides the delay selector.
     */
    private boolean autoLoopEnabled = false;
    private TextView titleText;
    private ColorStateList selectedColor;
    private TextView leftTabText;
    private TextView rightTabText;
    private SegmentedControlView segmentedControl;
    /**
     * Auto-loop delay in seconds; the default 8 matches the selector's preselected middle item,
     * and it is multiplied by 1000 for Banner.setLoopTime.
     */
    private int delaySeconds = 8;
    private TextView infoText;
    private TextView closeText;
    protected ImageButton playButtonImage;
    /**
     * True when the intent's FolderName equals the album string; images viewed from there are not
     * saved to history.
     */
    private boolean isFromFolder;
    public  MediaDao historyManager;
    public SharedPreferences sharedPreferences;
    private TextView timeText;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //更新标题上面指示语
                case MSG_UPDATE_VIEW:
                    // Converts the zero-based index for display: position 0 of 12 images shows "1
                    // / 12".
                    positionText.setText((currentPosition + 1) + " / " + imageCount);
                    break;

                case MSG_CAST_TO_TV:
                    banner.setCurrentItem(currentPosition);
                    break;
                //隐藏底部提示语
                case MSG_HIDE_TIP_VIEW:
                    autoPlayButton.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Receives each cast result from playItem; success saves history and clears errorCount,
     * failures count toward reporting the network lost.
     */
    private CastCallback dlnaListener;
    /**
     * Number of cast failures since the last success.
     */
    private int errorCount = 0;

    /**
     * Must run after initViews, since it uses banner, titleText and autoPlayToggle. Any exception,
     * such as missing intent extras leaving args null, or an out-of-range index in the history
     * save, finishes the activity.
     */
    @Override
    protected void initData() {
        try {
            dlnaListener=new CastCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // A success resets the streak, so only consecutive errors lead to
                    // onNetworkLost.
                    errorCount=0;
                    if (sharedPreferences.getBoolean("sw_picture_history", true) && !isFromFolder) {
                        // The cast to ImageItem2 throws if the play list holds another kind of
                        // MediaItem.
                        historyManager.saveImage((ImageItem2) imageList.get(currentPosition));
                        EventBus.getDefault().post(new RefreshHomeActivityEvent(35));
                    }
                }

                @Override
                public void onError(String message) {
                    super.onError(message);
                    // The check runs before the increment, so with errorCount at 0 and 1 nothing
                    // happens, and the third consecutive error and every later one reports the
                    // network lost.
                    if (errorCount>=2) {
                        CastCentral.getInstance().onNetworkLost(getApplicationContext());
                    }
                    errorCount++;
                }
            };
            Bundle args = getIntent().getExtras();
            String text = getIntent().getStringExtra("FolderName");
            // Only a folder name exactly equal to the album string counts; an empty or missing
            // name gives false.
            isFromFolder = !TextUtils.isEmpty(text) && text.equals(context.getResources().getString(R.string.album));
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            // Copies the cast manager's list into this activity's own list, so clearing imageList
            // in onDestroy leaves the source list untouched.
            imageList.addAll(CastCentral.getInstance().getPlayList());
            currentPosition = args.getInt("position", 0);
            if (null != imageList) {
                imageCount = imageList.size();
            }
            banner.setAdapter(new BrowseImageAdapter(imageList, context));
            // Offsets from the banner's current item instead of setting the raw position, and
            // jumps without animation.
            banner.setCurrentItem(banner.getCurrentItem() + currentPosition, false);
            // Auto loop stays off until the toggle is checked.
            banner.isAutoLoop(false);
            titleText.setText(getIntent().getStringExtra("titlebar_content_str"));
            updatePositionText();
            // Forces the toggle off; if it was on, onCheckedChanged's off branch stops the loop.
            autoPlayToggle.setChecked(false);
            //保存图片到历史记录
            if (sharedPreferences.getBoolean("sw_picture_history", true) && !isFromFolder) {
                // Records the opening image now, because casting and the history save in onSuccess
                // only happen after a scroll stops.
                historyManager.saveImage((ImageItem2) imageList.get(currentPosition));
                EventBus.getDefault().post(new RefreshHomeActivityEvent(35));
            }
        } catch (Exception e) {
            e.getStackTrace();
            finish();
        }
    }

    /**
     * Looks up every view in activity_image_browse and wires the click, toggle, segment and page
     * listeners; initData depends on these fields being set.
     */
    @Override
    protected void initViews() {
        banner = (Banner) findViewById(R.id.banner);
        timeText = findViewById(R.id.timer);
        bannerContainer = findViewById(R.id.bannerContainer);
        closeText = findViewById(R.id.tv_close);
        backButton = (ImageButton) findViewById(R.id.ib_back_pic);
        backButton.setOnClickListener(this);
        closeText.setOnClickListener(this);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        closeLayout.setOnClickListener(this);
        controlLayout = (RelativeLayout) findViewById(R.id.rl_control_img);
        controlLayout.setOnClickListener(this);
        controlButton = (ImageButton) findViewById(R.id.ib_control_pic);
        if (getResources().getConfiguration().locale.getLanguage().endsWith("en")) {
            controlButton.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);

        } else {
            controlButton.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
        }
        controlButton.setOnClickListener(this);
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        headerLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title_pic);
        positionText = (TextView) findViewById(R.id.position_text);

        autoPlayButton = (Button) findViewById(R.id.auto_play_button);
        leftTabText = (TextView) findViewById(R.id.tv_single_to_tv);
        rightTabText = (TextView) findViewById(R.id.tv_group_to_tv);
        autoPlayToggle = (ToggleButton) findViewById(R.id.tb_auto_play);
        playButtonImage = (ImageButton) findViewById(R.id.imageview_start_play);
        infoText = (TextView) findViewById(R.id.main_show);
        autoPlayButton.setOnClickListener(this);
        leftTabText.setOnClickListener(this);
        rightTabText.setOnClickListener(this);
        autoPlayToggle.setOnCheckedChangeListener(this);
        segmentedControl = (SegmentedControlView) findViewById(R.id.segment_control);
        // autoLoopEnabled is still false here, so the delay selector starts hidden until the
        // toggle is turned on.
        if (!autoLoopEnabled) {
            segmentedControl.setVisibility(View.GONE);
        }
        List<SegmentedLabel> delayTimeGroups = new ArrayList<>();
        delayTimeGroups.add(new SegmentedLabel("5s"));
        delayTimeGroups.add(new SegmentedLabel("8s"));
        delayTimeGroups.add(new SegmentedLabel("12s"));
        segmentedControl.setItems(delayTimeGroups);
        // Index 1 is the "8s" label, matching the default delaySeconds.
        segmentedControl.setSelectedItem(1);
        segmentedControl.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onSegItemClick(SegmentedLabel label, int position) {
                // Maps the tapped segment to seconds; an index outside 0..2 keeps the previous
                // delay but still reapplies it.
                switch (position) {
                    case 0:
                        delaySeconds = 5;
                        break;
                    case 1:
                        delaySeconds = 8;
                        break;
                    case 2:
                        delaySeconds = 12;
                        break;
                }
                // Applied at once so a running loop picks up the new delay.
                banner.setLoopTime(delaySeconds * 1000);
            }
        });
        if (ThemeManager.isNightMode()) {
            backButton.setBackgroundResource(R.drawable.icon_head_back_white);

        } else {
            backButton.setBackgroundResource(R.drawable.icon_head_back);
        }
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //滚动停止时投屏当前图片
                if (state == 0) {
                    // Casts the index last stored by onPageSelected.
                    castCurrentImage();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Kept for castCurrentImage and the history save in dlnaListener.
                currentPosition = position;
                updatePositionText();
            }
        });
        playButtonImage.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.VISIBLE);

    }


    /**
     * Starts or stops the banner's auto loop with the toggle and shows the delay selector only
     * while looping; the loop time is set before start so the first interval already uses the
     * chosen delay.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            banner.isAutoLoop(true);
            banner.setLoopTime(delaySeconds * 1000);
            banner.start();
            autoLoopEnabled = true;
            segmentedControl.setVisibility(View.VISIBLE);
        } else {
            banner.stop();
            banner.isAutoLoop(false);
            autoPlayButton.setText(R.string.play_menu);
            autoLoopEnabled = false;
            segmentedControl.setVisibility(View.GONE);
        }
    }

    /**
     * The two tabs only swap their highlight colours and show a toast; the close row, close text
     * and back button all finish the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group_to_tv:
                selectedColor = context.getResources().getColorStateList(R.color.color_0abb6e);
                rightTabText.setTextColor(selectedColor);
                selectedColor = context.getResources().getColorStateList(R.color.color_ffffff);
                leftTabText.setTextColor(selectedColor);
                CustomToast.showToast(context, R.string.group_to_tv_advance);
                break;
            case R.id.tv_single_to_tv:
                selectedColor = context.getResources().getColorStateList(R.color.color_0abb6e);
                leftTabText.setTextColor(selectedColor);
                selectedColor = context.getResources().getColorStateList(R.color.color_ffffff);
                rightTabText.setTextColor(selectedColor);
                CustomToast.showToast(context, R.string.single_to_tv_advance);
                break;
            case R.id.rl_close:
            case R.id.tv_close:
            case R.id.ib_back_pic:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: context, sharedPreferences and historyManager must exist before initData
     * reads them, and views must be found before initData fills them.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        setContext(this);
        ThemeManager.getInstance().applyTheme(this, R.color.color_dark_tool_bar);
        StatusBarHelper.setLightStatusBar(this);
        sharedPreferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        historyManager = new MediaDao(this);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        showBannerAd();
        EventBus.getDefault().post(new StopGetPositionInfoTimerTaskEvent());
    }


    @Override
    protected void onDestroy() {
        if (null != banner) {
            banner.stop();
            banner.destroy();
        }
        autoLoopEnabled = false;
        // If the toggle was on, this also runs onCheckedChanged's off branch.
        autoPlayToggle.setChecked(false);
        imageList.clear();
        imageList = null;
        // configReceiver exists only when showBannerAd found the cast ready, so unregistering is
        // skipped otherwise.
        if (null != configReceiver) {
            unregisterReceiver(configReceiver);
        }
        // Unregistered before super.onDestroy so no more events reach the finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; code 89 shows a toast and closes the browser, any other code
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandEvent event) {
        if (event.getCode() == 89) {
            CustomToast.showToast(context, getResources().getString(R.string.tv_dis_connected));
            finish();
        }
    }

    /**
     * Returns true for every key, so the system handles none of them itself; only the volume and
     * back keys trigger actions.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //音量下减
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDown();
                // The volume-down key lowers the cast volume instead of the phone's.
                break;
            //音量增加
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The volume-up key raises the cast volume.
                volumeUp();
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back must finish explicitly because returning true bypasses the default
                // handling.
                finish();
                break;
        }
        return true;
    }

    /**
     * Stops any auto loop while the activity is hidden and posts a ClosePutWindowEvent for
     * subscribers.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new ClosePutWindowEvent(34));
        if (null != banner) {
            banner.stop();
        }
    }

    /**
     * Restarts the banner that onPause stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != banner) {
            banner.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stores the activity in the context field the rest of the class reads; onCreate calls this
     * before any other setup uses context.
     */
    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Routes the update through the handler so the label is set on the main thread once current
     * work finishes.
     */
    private void updatePositionText() {
        handler.sendEmptyMessage(MSG_UPDATE_VIEW);
    }

    private void volumeDown() {
        CastCentral.getInstance().volumeDown();
    }

    private void volumeUp() {
        CastCentral.getInstance().volumeUp();
    }

    /**
     * Only when the cast manager reports ready does it register configReceiver and load the ad
     * banner into bannerContainer; exceptions from the ad module are caught so browsing continues.
     */
    public void showBannerAd() {
        boolean isReady = CastCentral.getInstance().isReady(this);
        if (isReady) {
            try {
                // Registered first, so configReceiver is already set for onDestroy even if the ad
                // calls below throw.
                registerConfigReceiver();
                final FMApiModule module = new FMApiModule(context);
                //初始化并显示加载广告
                module.InitBanner(bannerContainer, null, "YOUR_AD_UNIT_ID");
                module.ShowBanner(false);
                module.isShowAD("pic");
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Listens for two actions: the pic config action sets the ad container's visibility from its
     * extra, the exit action hides it.
     */
    public void registerConfigReceiver() {
        configReceiver = new ImageConfigReceiver();
        IntentFilter configFilter = new IntentFilter();
        configFilter.addAction("com.pelnolix.fmob.ACTION_EXIT");
        configFilter.addAction("com.pelnolix.fmob.CONFIG.pic");
        registerReceiver(configReceiver, configFilter);
    }


    /**
     * 发送当前显示图片到电视端
     */
    protected void castCurrentImage() {
        // Does nothing when no device is connected or currentPosition is past the end of the list.
        // playItem takes only an index, so it relies on the cast manager's list having imageList's
        // order, which holds because initData copied it.
        if (CastCentral.getInstance().isConnected()) {
            if (currentPosition < imageList.size()) {
                try {
                    CastCentral.getInstance().playItem(getApplicationContext(), currentPosition, dlnaListener);
                } catch (Exception e) {
                    // An exception thrown by playItem is logged only when logging is enabled, and
                    // otherwise ignored.
                    if (NetworkUtils.loggingEnabled) {
                        Log.d(TAG, "发送图片到TV端时出现异常");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConnectTimeEvent event) {
        // Lets ThemeManager render the event's timeout into timeText, queued on the view's message
        // loop.
        timeText.post(new Runnable() {
            @Override
            public void run() {
                ThemeManager.showTimeOut(event.getTimeOut(), timeText);
            }
        });
    }

    /**
     * Inner, not static, so it can reach the activity's bannerContainer.
     */
    public class ImageConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Action comparison assumes a non-null action, which holds for the two actions
            // registered in registerConfigReceiver.
            if (intent.getAction().equals("com.pelnolix.fmob.CONFIG.pic")) {
                // A missing extra defaults to false, which hides the container.
                boolean isShow_Banner = intent.getBooleanExtra("isShow_pic", false);

                if (isShow_Banner) {
                    bannerContainer.setVisibility(View.VISIBLE);
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }

            } else if (intent.getAction().equals("com.pelnolix.fmob.ACTION_EXIT")) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }
}
