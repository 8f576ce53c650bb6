/*
 * Shows picture groups in a two-column RecyclerView: an optional history group at index 0, built
 * from MediaDao entries whose files still exist, followed by album groups from AlbumHelper.
 * onCreateView binds the views, then initData checks storage and internet permissions and either
 * calls loadPictures or hands off to PermissionHelper. An InitDataEvent with code 0 or 93 repeats
 * that check. loadPictures rebuilds the whole list, while syncPictureHistory only refreshes the
 * history group. Both run on one single-thread executor under the GalleryFragment.class lock, and
 * their results reach the adapter and the empty view through posts to the UI thread.
 */
package com.fennolor.fastscreen.phone.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.fennolor.fastscreen.phone.fun.home.DeviceListActivity;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;

import app.base.activity.BaseFragment;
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

public class GalleryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so the decoded placeholder outlives this fragment instance. It is set on the UI
     * thread each time loadPictures ends with at least one group while the fragment is attached.
     */
    public static Bitmap placeholderBitmap;

    public ImageGroupAdapter adapter;

    /**
     * Made visible when loadPictures ends with no groups. While it is null, loadPictures neither
     * adds albums nor posts its results.
     */
    protected LinearLayout emptyView;
    /**
     * Opened on the "setting_share" file in onCreateView. Its "sw_picture_history" and
     * "sw_picture" switches both default to true; the first decides whether a history group is
     * kept, the second is passed on when albums are fetched.
     */
    public SharedPreferences prefs;
    RecyclerView recyclerView;
    /**
     * Synchronized so the executor thread can add or remove groups while the UI thread hands a
     * copy of the list to the adapter; compound steps still rely on the GalleryFragment.class lock.
     */
    List<DeviceList> items = Collections.synchronizedList(new ArrayList<>());

    /**
     * One worker thread, so load and sync tasks run one at a time in the order they are submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Read and pruned from the executor thread: each entry whose file path no longer exists is
     * deleted as it is found.
     */
    public MediaDao history;
    /**
     * Its spanCount is reset to the number of groups every time a list is handed to the adapter,
     * so the value passed at construction is only a starting point.
     */
    private GridSpacingItemDecoration gridDecoration;

    @Override
    protected void initData() {
        boolean sdPermission = PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        boolean sdPermission2 = PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean internetPermission = PermissionUtils.hasPermission(context, "android.permission.INTERNET");

        if (sdPermission && sdPermission2 && internetPermission) {
            loadPictures();
        } else {
            PermissionHelper.requestPermissions(this);
        }
    }

    @Override
    protected void initViews() {
        // The executor tasks read this DAO, so it must exist before they are queued; onCreateView
        // calls initViews before initData, which covers the first load.
        history = new MediaDao(context);
        emptyView = rootView.findViewById(R.id.empty_list_view);

        recyclerView = rootView.findViewById(R.id.grid_pictures);
        recyclerView.setLayoutManager(new FixedGridLayoutManager(context, 2));

        // The adapter gets the same synchronized list that the executor tasks edit, and later
        // updates pass that list again through setGroups.
        adapter = new ImageGroupAdapter(context, items);
        recyclerView.setAdapter(adapter);

        // Built with the group count at this moment, which is zero on the first view because items
        // starts empty.
        gridDecoration = new GridSpacingItemDecoration(context, items.size());
        recyclerView.addItemDecoration(gridDecoration);

        //add shadow item decoration
        com.mosect.ashadow.RoundShadow.Key shadowStyle = new com.mosect.ashadow.RoundShadow.Key();
        // radii takes eight equal 3dp values.
        shadowStyle.solidColor = Color.parseColor("#ffffff");        //item background color
        shadowStyle.shadowColor = Color.parseColor("#20000000");      //shadow color
        // applyDimension turns 3dp into pixels for the current screen; at density 2.0 this gives
        // 6px. The same value serves as the shadow spread and, below, as every corner radius.
        shadowStyle.shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());      //shadow distribute range
        shadowStyle.radii = new float[8];
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        Arrays.fill(shadowStyle.radii, value);

        FixedTagShadowDecoration shadowDecoration = new FixedTagShadowDecoration(shadowStyle);
        recyclerView.addItemDecoration(shadowDecoration);
    }

    @Override
    public void onClick(View v) {
        // The button id and the icon id of each pair open the same screen; any other view is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_list:
            case R.id.ic_list:
                startActivity(new Intent(context, DeviceListActivity.class));
                break;
            case R.id.btn_config:
            case R.id.ic_config:
                String language = getResources().getConfiguration().locale.getLanguage();
                startActivity(new Intent(context, SetActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView and context must be set first because initViews and initData both read them.
        setRootView(inflater.inflate(R.layout.fragment_gallery, container, false));
        setContext(getActivity());

        // Registered before initData so that an InitDataEvent posted during loading is still
        // delivered; unregistered in onDestroy, so a recreated view keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Loaded before initData, because the loadPictures task reads these switches on its worker
        // thread. RemoteControlFragment opens the same file name.
        prefs = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        initViews();
        initData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; after this the fragment receives no further
        // InitDataEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitDataEvent event) {
        if (event.getCode() == 0 || event.getCode() == 93) {
            boolean sdPermission = PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
            boolean sdPermission2 = PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean internetPermission = PermissionUtils.hasPermission(context, "android.permission.INTERNET");

            if (sdPermission && sdPermission2 && internetPermission) {
                loadPictures();
            } else {
                PermissionHelper.requestPermissions(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onPermissionReady() {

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
    public void setRootView(View v) {
        rootView = v;
    }

    /**
     * PermissionHelper calls this when a rationale is due. Proceeding at once re-requests the
     * permissions through PermissionRetry without showing a rationale first.
     */
    void proceedWithPermission(PermissionRequest retry) {
        retry.proceed();
    }

    /**
     * Refreshes only the history group and leaves the album groups alone. It does nothing while
     * the list is empty, so it depends on an earlier load having produced at least one group.
     * Index 0 counts as the history group only when its name equals the localized history string.
     */
    public void syncPictureHistory() {
        if (!isAdded() || context == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (GalleryFragment.class) {

                    if (items.size() > 0) {
                        DeviceList group = items.get(0);
                        String previousName = group.getName();

                        // add picture history group
                        if (prefs.getBoolean("sw_picture_history", true)) {

                            List<MediaItem> history_images = history.getImages();
                            if (history_images.size() > 0) {
                                List<MediaItem> exist = new ArrayList<>();

                                for (MediaItem item : history_images) {
                                    File file = new File(item.getTitle());
                                    if (file.exists()) {
                                        exist.add(item);
                                    } else {
                                        history.deleteImage(item.getMediaId());
                                    }
                                }


                                if (!TextUtils.isEmpty(previousName)
                                        && previousName.equals(context.getResources().getString(R.string.history))) {
                                    group.setDevices(exist);
                                } else {
                                    DeviceList history_group =
                                            new DeviceList(context.getResources().getString(R.string.history), exist);
                                    items.add(0, history_group);
                                }

                            } else {
                                // Switch on but no stored images: an existing history group is
                                // removed rather than left empty.
                                if (!TextUtils.isEmpty(previousName)
                                        && previousName.equals(context.getResources().getString(R.string.history))) {
                                    items.remove(0);
                                }
                            }

                        } else {

                            // Switch off: stored history rows are wiped and any history group at
                            // index 0 is dropped.
                            if (history.countImages() > 0) {
                                history.clearImages();
                            }
                            if (!TextUtils.isEmpty(previousName)
                                    && previousName.equals(context.getResources().getString(R.string.history))) {
                                items.remove(0);
                            }

                        }

                        // The UI update is posted because this code runs on the executor thread.
                        // The span count and the adapter read the list as it stands when the post
                        // runs.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                gridDecoration.spanCount = items.size();
                                adapter.setGroups(items);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the list only while AlbumHelper reports scanning; otherwise it just shows or hides
     * the empty view for the groups already held. It returns early when detached, because the task
     * needs context for its resources.
     */
    public void loadPictures() {
        if (!isAdded() || context == null) return;
        if (AlbumHelper.INSTANCE.scanning) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (GalleryFragment.class) {

                        if (items != null) {
                            // Clearing first means a rebuild never keeps groups from an earlier
                            // load. This runs under the class lock, so a sync task cannot see a
                            // half-built list.
                            items.clear();
                        }

                        // add picture history group
                        List<MediaItem> history_images = history.getImages();

                        if (prefs.getBoolean("sw_picture_history", true)) {

                            if (history_images.size() > 0) {
                                List<MediaItem> exist = new ArrayList<>();

                                for (MediaItem item : history_images) {
                                    File file = new File(item.getTitle());
                                    if (file.exists()) {
                                        exist.add(item);
                                    } else {
                                        history.deleteImage(item.getMediaId());
                                    }
                                }

                                // The list was just cleared, so no existing group is checked here:
                                // in this branch the history group is new and goes to index 0.
                                DeviceList history_group =
                                        new DeviceList(context.getResources().getString(R.string.history), exist);
                                items.add(0, history_group);
                            }

                        } else {
                            if (history.countImages() > 0) {
                                history.clearImages();
                            }
                        }

                        // add picture albums
                        List<DeviceList> groups = null;
                        // The steps above leave at most the history group in the list, so albums
                        // are fetched whether or not history exists.
                        if (items.size() <= 1) {
                            boolean switchButtonState = true;
                            if (prefs != null) {
                                // Defaults to true, including when prefs is null, and is passed
                                // straight to getImageAlbums.
                                switchButtonState = prefs.getBoolean("sw_picture", true);
                            }
                            groups = AlbumHelper.INSTANCE.getImageAlbums(switchButtonState);
                        }

                        // Without an empty view there is nothing to post to, so albums are neither
                        // added nor shown.
                        if (emptyView != null) {
                            if (groups != null && groups.size() > 0) {
                                items.addAll(groups);
                            }

                            emptyView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The decision uses the final list: a single group of either
                                    // kind is enough to hide the empty view and publish.
                                    // getResources is guarded by isAdded because the post may run
                                    // after the fragment detaches.
                                    if (items != null && items.size() > 0) {
                                        emptyView.setVisibility(View.GONE);

                                        if (isAdded()) {
                                            placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_holder);
                                        }
                                        gridDecoration.spanCount = items.size();
                                        adapter.setGroups(items);
                                    } else {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // Not scanning: no task is queued and the list stays as it is. This runs on the
            // caller's thread and touches emptyView directly.
            if (items != null && items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
