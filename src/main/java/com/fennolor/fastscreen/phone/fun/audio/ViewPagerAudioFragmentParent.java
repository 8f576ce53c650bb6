/*
 * Shows the phone's audio as a two-column grid of folders: an optional play-history folder first,
 * then the local albums. After inflation the views are set up, the adapter is attached, and a
 * permission check either starts a load or asks for access. Loading runs on one background thread,
 * reads history and albums under a class-wide lock, and posts the result to the grid's thread,
 * where it replaces the folders list and goes to the adapter. Taps open a folder's list screen,
 * the device list or settings, and certain EventBus events rerun the check and load.
 */
package com.fennolor.fastscreen.phone.fun.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import permissions.dispatcher.PermissionRequest;

import com.apps.base.eventbusevent.InitDataEvent;
import com.apps.base.utils.PermissionUtils;
import com.apps.base.zhy.com.highlight.view.FixedGridLayoutManager;
import com.apps.base.zhy.com.highlight.view.GridSpacingItemDecoration;
import com.apps.base.zhy.com.highlight.view.FixedTagShadowDecoration;
import com.apps.cast.event.MediaItem;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.audio.audiolist.AudioListActivity;
import com.fennolor.fastscreen.phone.fun.home.DeviceListActivity;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;

import app.base.activity.BaseFragment;
import app.history.AlbumHelper;
import app.history.MediaDao;
import app.model.DeviceList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("HandlerLeak")
public class ViewPagerAudioFragmentParent extends BaseFragment implements View.OnClickListener {
    protected View actionView;
    protected TextView titleView;
    /**
     * Both loaders change this list while holding the lock on ViewPagerAudioFragmentParent.class,
     * and the copy step on the UI thread takes the same lock.
     */
    private List<DeviceList> folders = Collections.synchronizedList(new ArrayList<>());
    protected Unbinder unbinder;
    private RecyclerView recyclerView;
    private AudioFolderAdapter folderAdapter;
    protected LinearLayout emptyView;
    protected RelativeLayout noticeLayout;
    /**
     * There is only one worker thread, so a load and a refresh queued back to back run one after
     * the other instead of overlapping.
     */
    private ExecutorService loaderExecutor = Executors.newSingleThreadExecutor();
    public SharedPreferences settingPreferences;
    public MediaDao historyStore;
    /**
     * Its spanCount is reset to the folder count each time new folders are handed to the adapter.
     */
    private GridSpacingItemDecoration itemCountDecoration;

    @BindView(R.id.ll_music_styles_content)
    protected HorizontalScrollView mLlMusicStylesContent;
    @BindView(R.id.musicStylesContentGridView)
    protected GridView mMusicStylesContentGridView;
    @BindView(R.id.tv_music_styles_more)
    protected TextView mTvMusicStylesMore;
    @BindView(R.id.tv_music_styles_reload)
    protected TextView mTvMusicStylesReload;

    @Override
    protected void initData() {
        // A fresh list replaces the earlier one, so folders from a previous view are dropped when
        // the view is rebuilt.
        folders = Collections.synchronizedList(new ArrayList<>());
        // The adapter keeps a copy of this list, so later clear/add calls on folders change what
        // it shows only when setFolders hands them over.
        folderAdapter = new AudioFolderAdapter(context, folders);
        folderAdapter.setOnItemClickListener(new AudioFolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    Intent audioList = new Intent(context, AudioListActivity.class);
                    // The receiving screen gets only the grid position, under the key "POSITION",
                    // not the folder itself.
                    audioList.putExtra("POSITION", position);
                    startActivity(audioList);
                } catch (Exception e) {
                    Log.e(getClass().getName(), "" + e.getLocalizedMessage());
                }
            }
        });
        recyclerView.setAdapter(folderAdapter);

        // This must come after setAdapter. A granted permission goes straight to loadAudioFolders,
        // whose posted block calls into folderAdapter.
        checkPermissionsAndLoad();
    }

    @Override
    protected void initViews() {
        this.settingPreferences = getActivity().getSharedPreferences("setting_share", Context.MODE_PRIVATE);

        this.noticeLayout = (RelativeLayout) rootView.findViewById(R.id.layNotice);
        if (!getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
            this.noticeLayout.setVisibility(View.GONE);
        } else {
            this.noticeLayout.setVisibility(View.GONE);
        }
        RelativeLayout main = (RelativeLayout) rootView.findViewById(R.id.main);
        emptyView = (LinearLayout) rootView.findViewById(R.id.layEmpty);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new FixedGridLayoutManager(getContext(), 2));

        // On the first view folders is still empty here, so the decoration starts at zero until a
        // load posts the real count.
        itemCountDecoration = new GridSpacingItemDecoration(context, folders.size());
        recyclerView.addItemDecoration(itemCountDecoration);
        // Each row gets a solid white fill and a translucent black shadow. The shadow radius and
        // all eight corner radius values are 3 dp converted to pixels.
        com.mosect.ashadow.RoundShadow.Key config = new com.mosect.ashadow.RoundShadow.Key();
        config.solidColor = Color.parseColor("#ffffff");
        config.shadowColor = Color.parseColor("#20000000");
        config.shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        config.radii = new float[8];
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        Arrays.fill(config.radii, radius);
        FixedTagShadowDecoration fixitemdecoration = new FixedTagShadowDecoration(config);
        recyclerView.addItemDecoration(fixitemdecoration);

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setSelected(true);
        actionView = (View) rootView.findViewById(R.id.actionView);
        actionView.setOnClickListener(this);
        rootView.findViewById(R.id.gotoSetting).setOnClickListener(this);
        rootView.findViewById(R.id.gotoCast).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each target screen answers to two ids, and any other id falls to the default branch.
        switch (v.getId()) {
            // Go Setting Activity
            case R.id.gotoSetting:
            case R.id.img_action_setting:
                startActivity(new Intent(context, SetActivity.class));
                break;
            // Go Device List Activity
            case R.id.connectedStatusDeviceName:
            case R.id.gotoCast:
                startActivity(new Intent(context, DeviceListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_audio_fragment, container, false);
        // The order matters. rootView must be set before binding and before initViews looks up
        // views. context must be set before initViews and initData use it. initViews creates the
        // grid that initData attaches the adapter to.
        setRootView(view);
        unbinder = ButterKnife.bind(this, rootView);
        // The fragment registers here and unregisters in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        setContext(getActivity());

        initViews();
        initData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // This mirrors the registration in onCreateView. unbind then clears the four view fields
        // bound through ButterKnife.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitDataEvent dataEvent) {
        // Only codes 0 and 95 rerun the permission check and load, and every other code is
        // ignored.
        if (dataEvent.getCode() == 0 || dataEvent.getCode() == 95) {
            checkPermissionsAndLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onPermissionGranted() {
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
        this.context = context;
    }

    @Override
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    void showPermissionRationale(PermissionRequest callback) {
        // No rationale is shown: the request continues at once through PermissionHelper's
        // callback.
        callback.proceed();
    }

    @OnClick({R.id.tv_music_styles_reload, R.id.tv_music_styles_more})
    protected void setupViewOnClick(View view) {
        view.getId();
    }

    public void loadAudioFolders() {
        // Does nothing unless the fragment is attached and has a context.
        if (isAdded() && (context != null))
            if (AlbumHelper.INSTANCE.scanning) {
                loaderExecutor.execute(new Runnable() {
                    public void run() {
                        synchronized (ViewPagerAudioFragmentParent.class) {

                            if (folders == null)
                                folders = Collections.synchronizedList(new ArrayList<>());
                            // Results gather in this local list, and folders itself is not changed
                            // on this thread.
                            final List<DeviceList> loaded = new ArrayList<>();
                            if (historyStore == null)
                                historyStore = new MediaDao(context);
                            final List<MediaItem> audios = historyStore.getAudios();
                            // With the history switch on (the default when unset), a history
                            // folder is added only if the store holds at least one entry. That
                            // folder can still end up empty when none of the entries' files
                            // exists.
                            if (settingPreferences.getBoolean("sw_music_history", true)) {
                                if (audios.size() > 0) {

                                    // Keep history entries whose files still exist, drop the rest
                                    List<MediaItem> mAudios = new ArrayList<>();
                                    for (MediaItem items : audios) {
                                        // Each entry's title is used as its file path. An entry
                                        // whose file is gone is also deleted from the store by its
                                        // media id, so it does not come back on the next load.
                                        if (new File(items.getTitle()).exists()) {
                                            mAudios.add(items);
                                        } else {
                                            historyStore.deleteAudio(items.getMediaId());
                                        }
                                    }

                                    DeviceList audioFolderHistory = new DeviceList(context.getResources().getString(R.string.audio_plays), mAudios);
                                    loaded.add(audioFolderHistory);
                                }
                            } else {

                                // Turning history off also wipes the stored history, so turning it
                                // back on starts from empty.
                                if (historyStore.countAudios() > 0)
                                    historyStore.clearAudios();
                            }
                            // At this point at most the history folder is present, so
                            // local albums are appended on every pass.
                            if (loaded.size() <= 1) {
                                // Both size filters default to true when the settings have never
                                // been written, and they are passed to AlbumHelper as they stand.
                                boolean hide_sixtykb = settingPreferences.getBoolean("sw_music_sixtykb", true);
                                boolean hide_hundredkb = settingPreferences.getBoolean("sw_music_hundredkb", true);
                                List<DeviceList> localData = AlbumHelper.INSTANCE.getAudioAlbums(hide_sixtykb, hide_hundredkb);
                                if (localData != null && localData.size() > 0) {
                                    loaded.addAll(localData);
                                }
                            }
                            // The adapter and views are touched only on the UI thread. The
                            // posted block copies the loaded folders into folders when it runs.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (ViewPagerAudioFragmentParent.class) {
                                        folders.clear();
                                        folders.addAll(loaded);
                                    }
                                    // For example, a history folder plus 5 albums sets spanCount
                                    // to 6 and shows the grid, while zero folders shows the empty
                                    // view instead.
                                    itemCountDecoration.spanCount = folders.size();
                                    folderAdapter.setFolders(folders);
                                    emptyView.setVisibility(folders.size() > 0 ? View.GONE : View.VISIBLE);
                                }
                            });
                        }
                    }
                });
            } else {
                // With no scan in progress nothing is reloaded, and the current folders decide
                // between the grid and the empty view.
                emptyView.setVisibility(folders.size() > 0 ? View.GONE : View.VISIBLE);
            }
    }

    /**
     * Updates only the history folder in place and leaves the albums as they are. It does nothing
     * while folders is empty, so an earlier load must have filled it. The first folder counts as
     * history only when its name equals the audio_plays string.
     */
    public void refreshFolders() {
        if (isAdded() && (context != null)) {
            if (folders == null)
                folders = Collections.synchronizedList(new ArrayList<>());
            if (historyStore == null)
                historyStore = new MediaDao(context);
            loaderExecutor.execute(new Runnable() {
                public void run() {
                    synchronized (ViewPagerAudioFragmentParent.class) {
                        if (folders != null && folders.size() > 0) {
                            // The history folder, when present, is always the first entry
                            String historyTitle = folders.get(0).getName();
                            // With history on and stored entries present there are three outcomes.
                            // Surviving entries either replace the devices of an existing history
                            // folder or become a new folder at index 0, and if none survive, an
                            // existing history folder is removed. An empty store leaves the
                            // folders unchanged.
                            if (settingPreferences.getBoolean("sw_music_history", true)) {
                                final List<MediaItem> audios = historyStore.getAudios();
                                if (audios.size() > 0) {

                                    List<MediaItem> tempAudioItems = new ArrayList<>();
                                    for (MediaItem item : audios) {
                                        if (new File(item.getTitle()).exists()) {
                                            tempAudioItems.add(item);
                                        } else {
                                            historyStore.deleteAudio(item.getMediaId());
                                        }
                                    }
                                    if (tempAudioItems.size() > 0) {
                                        if (!TextUtils.isEmpty(historyTitle) && historyTitle.equals(context.getResources().getString(R.string.audio_plays))) {
                                            folders.get(0).setDevices(tempAudioItems);
                                        } else {
                                            DeviceList audioFolderHistory = new DeviceList(context.getResources().getString(R.string.audio_plays), tempAudioItems);
                                            folders.add(0, audioFolderHistory);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(historyTitle) && historyTitle.equals(context.getResources().getString(R.string.audio_plays))) {
                                            folders.remove(0);
                                        }
                                    }
                                }

                            } else {
                                // With history off, the store is cleared and a leading history
                                // folder is removed.
                                if (historyStore.countAudios() > 0)
                                    historyStore.clearAudios();
                                if (context.getResources().getString(R.string.audio_plays).equals(historyTitle))
                                    folders.remove(0);
                            }
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike loadAudioFolders, this path leaves the empty view as
                                    // it was.
                                    itemCountDecoration.spanCount = folders.size();
                                    folderAdapter.setFolders(folders);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    public void checkPermissionsAndLoad() {
        // All three permissions must be granted for a load. Missing any one sends the request
        // through PermissionHelper, which checks the same three.
        boolean canAccessFiles = PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean canAccessFiles1 = PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean canAccessFiles2 = PermissionUtils.hasPermission(context, Manifest.permission.INTERNET);
        if (canAccessFiles  && canAccessFiles1 && canAccessFiles2) {
            loadAudioFolders();
        } else {
            PermissionHelper.requestAudioPermissions(this);
        }
    }
}
