/*
 * Shows video groups in a two-column grid: an optional history group built from stored media
 * records, followed by the device's video albums. onCreateView sets the root view, context,
 * preferences and media store, builds the grid, then checks permissions. When storage and internet
 * permissions are all held, loadVideos rebuilds the shared group list on a single worker thread
 * and posts the result to the adapter; otherwise PermissionHelper requests them. refreshHistory
 * later patches only the history group at index 0, in place, by inserting it or by dropping it,
 * and both paths read the "sw_video_history" preference and delete store records whose file is
 * gone.
 */
package com.fennolor.fastscreen.phone.video;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.eventbusevent.InitDataEvent;
import com.apps.base.utils.PermissionUtils;
import com.apps.base.zhy.com.highlight.view.FixedGridLayoutManager;
import com.apps.base.zhy.com.highlight.view.FixedTagShadowDecoration;
import com.apps.base.zhy.com.highlight.view.GridSpacingItemDecoration;
import com.apps.cast.event.MediaItem;
import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseFragment;
import app.base.status.NetworkUtils;
import app.history.AlbumHelper;
import app.history.MediaDao;
import app.model.DeviceList;
import permissions.dispatcher.PermissionRequest;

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

public class VideoFragment extends BaseFragment{
    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    protected LinearLayout emptyView;
    /**
     * Shared between the worker in loadVideos and the main thread; the adapter never holds this
     * list itself, only copies made by setItems.
     */
    public List<DeviceList> videoGroups = Collections.synchronizedList(new ArrayList<>());
    /**
     * One thread, so queued loads run one after another in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private GridSpacingItemDecoration badgeDecoration;
    public SharedPreferences preferences;
    public MediaDao historyStore;

    /**
     * Updates only the history group at index 0 when the list already has groups; an empty list is
     * left for loadVideos to fill. Any exception is swallowed and logged only when logging is
     * enabled.
     */
    public void refreshHistory() {
        // Skips the update when the fragment is detached or has no context.
        if(isAdded()&&context!=null) {
            try {
                if (videoGroups != null && videoGroups.size() > 0) {
                    String groupTitle = videoGroups.get(0).getName();
                    // With history on, records whose file path, stored as the title, no longer
                    // exists are deleted from the store as they are filtered out.
                    if (preferences.getBoolean("sw_video_history", true)) {
                        List<MediaItem> items = historyStore.getVideos();
                        List<MediaItem> devices = new ArrayList<>();
                        if (items.size() > 0) {
                            for (MediaItem item : items) {
                                if (new File(item.getTitle()).exists()) {
                                    devices.add(item);
                                } else {
                                    historyStore.deleteVideo(item.getMediaId());
                                }
                            }
                        }
                        // The history group is recognised by its name matching the
                        // history_device_name string.
                        if (!TextUtils.isEmpty(groupTitle) && groupTitle.equals(context.getResources().getString(R.string.history_device_name))) {
                            videoGroups.get(0).setDevices(devices);
                            if (devices.size() == 0) {
                                videoGroups.remove(0);
                            }
                            if (adapter != null) {
                                // The decoration's spanCount is kept equal to the group count
                                // before each adapter update.
                                badgeDecoration.spanCount = videoGroups.size();
                                recyclerView.post(new Runnable() {
                                    public void run() {
                                        // Position 0 is refreshed, or the whole list after a
                                        // removal shifts the other items.
                                        if (devices.size() == 0) {
                                            adapter.setItems(videoGroups);
                                        } else {
                                            adapter.notifyItemChanged(0);
                                        }
                                    }
                                });
                            }
                        } else if (devices.size() > 0) {
                            // Index 0 keeps the history group first, where the checks above and
                            // later refreshes look for it.
                            DeviceList history = new DeviceList(context.getResources().getString(R.string.history_device_name), devices);
                            videoGroups.add(0, history);
                            if (adapter != null) {
                                badgeDecoration.spanCount = videoGroups.size();
                                recyclerView.post(new Runnable() {
                                    public void run() {
                                        adapter.setItems(videoGroups);
                                    }
                                });
                            }
                        }
                    } else {
                        // With history off, any history group is dropped and all stored records
                        // cleared, then the whole list is resubmitted.
                        if (!TextUtils.isEmpty(groupTitle) && groupTitle.equals(context.getResources().getString(R.string.history_device_name))) {
                            videoGroups.remove(0);
                        }
                        if (historyStore.countVideos() > 0) {
                            historyStore.clearVideos();
                        }
                        if (adapter != null) {
                            badgeDecoration.spanCount = videoGroups.size();
                            recyclerView.post(new Runnable() {
                                public void run() {
                                    adapter.setItems(videoGroups);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                if (NetworkUtils.loggingEnabled) {
                    Log.d("VideoFragmentParent", "数据库异常" + e);
                }
            }
        }
    }

    @Override
    protected void initData() {
        checkPermissions();

    }

    @Override
    protected void initViews() {
        emptyView=(LinearLayout)rootView.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixedGridLayoutManager(context, 2));
        // The adapter takes a copy of videoGroups as it stands now; later changes reach it only
        // through setItems.
        RecyclerView.Adapter originAdapter = this.adapter = new VideoAdapter(context, videoGroups);
        recyclerView.setAdapter(originAdapter);
        // Created with the current group count; loadVideos and refreshHistory update its spanCount
        // afterwards.
        badgeDecoration = new GridSpacingItemDecoration(context,videoGroups.size());
        recyclerView.addItemDecoration(badgeDecoration);

        // White item background with a 3dp translucent shadow and 3dp corner radii
        com.mosect.ashadow.RoundShadow.Key shadowKey = new com.mosect.ashadow.RoundShadow.Key();
        shadowKey.solidColor = Color.parseColor("#ffffff");
        shadowKey.shadowColor = Color.parseColor("#20000000");
        shadowKey.shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, getResources().getDisplayMetrics());
        shadowKey.radii = new float[8];
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, getResources().getDisplayMetrics());
        Arrays.fill(shadowKey.radii, cornerRadius);
        FixedTagShadowDecoration shadowDecoration = new FixedTagShadowDecoration(shadowKey);
        recyclerView.addItemDecoration(shadowDecoration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews needs rootView and context, and initData reaches
        // loadVideos, which returns early unless historyStore is set.
        setRootView(inflater.inflate(R.layout.fragment_video, container, false));
        setContext(getActivity());
        // Registered here once and unregistered in onDestroy; recreating the view without
        // destroying the fragment keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        preferences = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        historyStore = new MediaDao(context);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each InitDataEvent reruns the permission check and, when permitted, a full reload, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitDataEvent event) {
        checkPermissions();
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
    protected void setContext(Context cxt) {
        this.context=cxt;
    }

    @Override
    public void setRootView(View rv) {
        this.rootView=rv;
    }

    /**
     * All three permissions must be held to load; any missing one sends the fragment through
     * PermissionHelper.
     */
    public void checkPermissions() {
        boolean readStorage = PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean writeStorage = PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean internet = PermissionUtils.hasPermission(context, Manifest.permission.INTERNET);

        if (readStorage && writeStorage && internet) {
            loadVideos();
        } else {
            PermissionHelper.requestStoragePermissions(VideoFragment.this);
        }
    }

    public void onPermissionsGranted() {
    }

    /**
     * No rationale is displayed; the request proceeds immediately, so this path ends in the same
     * permission request as the direct one.
     */
    void showPermissionRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Does nothing unless the fragment is attached and has its context and store. A rebuild
     * happens only while AlbumHelper reports scanning; otherwise only the empty view is updated
     * from the current list.
     */
    public void loadVideos() {
        if(isAdded()&&context!=null&&historyStore!=null) {
            if(AlbumHelper.INSTANCE.scanning){
                executor.execute(new Runnable() {
                    public void run() {
                        // Locks on the class, so rebuilds from every instance of this fragment are
                        // serialised with each other.
                        synchronized (VideoFragment.class) {
                            if (videoGroups == null) {
                                videoGroups = Collections.synchronizedList(new ArrayList<DeviceList>());
                            }
                            // The list is cleared on the worker thread; the adapter keeps its own
                            // copy until the post below hands it the new groups.
                            videoGroups.clear();
                            List<MediaItem> items = historyStore.getVideos();
                            // With history on, a history group is added whenever the store has
                            // records, holding those whose file still exists; with it off the
                            // store is cleared and no group is added.
                            if (preferences.getBoolean("sw_video_history", true)) {
                                if (items.size() > 0) {
                                    List<MediaItem> devices = new ArrayList<>();
                                    for (MediaItem item : items) {
                                        if (new File(item.getTitle()).exists()) {
                                            devices.add(item);
                                        } else {
                                            historyStore.deleteVideo(item.getMediaId());
                                        }
                                    }
                                    DeviceList history = new DeviceList(context.getResources().getString(R.string.history_device_name), devices);
                                    videoGroups.add(history);
                                }
                            } else {
                                if (historyStore.countVideos() > 0) {
                                    historyStore.clearVideos();
                                }
                            }
                            // After the clear at most the history group is present, so album
                            // groups are appended after it, keeping history at index 0.
                            if (videoGroups.size() <= 1) {
                                List<DeviceList> localDevices = AlbumHelper.INSTANCE.getVideoAlbums();
                                if (localDevices != null && localDevices.size() > 0) {
                                    videoGroups.addAll(localDevices);
                                }
                            }
                            // The adapter update and empty-view toggle are posted to the UI
                            // thread; the empty view shows only when the list is empty at that
                            // moment.
                            emptyView.post(new Runnable() {
                                public void run() {
                                    if (adapter != null) {
                                        badgeDecoration.spanCount = videoGroups.size();
                                        adapter.setItems(videoGroups);
                                    }
                                    emptyView.setVisibility(videoGroups.size() == 0 ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    }
                });
            }else{
                // Without a scan the groups are left untouched and only the empty view reflects
                // them.
                emptyView.setVisibility(videoGroups.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
