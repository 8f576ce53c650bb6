/*
 * Loads the folder list off the UI thread and hands it to ImageBucketAdapter on the UI thread. The
 * first load starts in initData, which checks storage and internet permissions and calls
 * getImageData if all are held. Later reloads come from InitDataEvent messages delivered by
 * EventBus. Both paths read recent items from DatabaseUtil, delete rows whose files are gone, add
 * the album folders and swap the result into folderList. The "setting_share" preferences decide
 * whether the history folder and the album folders are included.
 */
package com.fennolor.fastscreen.phone.fun.picture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.bean.AbstractMediaInfo;
import com.apps.base.bean.Folder;
import com.apps.base.common.base.AppBasev4Fragment;
import com.apps.base.common.data.AppGlobalData;
import com.apps.base.database.DatabaseUtil;
import com.apps.base.eventbusevent.InitDataEvent;
import com.apps.base.utils.PermissionUtils;
import app.history.AlbumHelper;
import com.apps.base.zhy.com.highlight.view.GridSpacingItemDecoration;
import com.apps.base.zhy.com.highlight.view.FixedTagShadowDecoration;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.base.AppBaseApplication;
import com.fennolor.fastscreen.phone.fun.home.DeviceListActivity;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;
import com.mosect.ashadow.RoundShadow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * Picture tab. A two-column grid of folders: an optional recent-history folder built from the
 * database comes first, followed by the albums from AlbumHelper.
 */
public class ViewPagerPictureFragmentParent extends AppBasev4Fragment implements View.OnClickListener {
    protected static String mPageName = ViewPagerPictureFragmentParent.class.getSimpleName();
    protected LinearLayout ll_noresource;
    /**
     * getImageData replaces this with a fresh getHelper result and initialises it before any
     * folders are read.
     */
    public AlbumHelper helper = AlbumHelper.getHelper();
    RecyclerView gridView;
    public ImageBucketAdapter adapter;// 自定义的适配器
    /**
     * Changed only on the UI thread; background loads build a separate list and post it here.
     */
    List<Folder> folderList = new ArrayList<>();
    public SharedPreferences pre;

    /**
     * Built with the folder count at setup, which is zero, and given the new folder count after
     * each load.
     */
    private GridSpacingItemDecoration myItemDecoration;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRootView(inflater.inflate(R.layout.viewpager_picture_fragment_parent, container, false));
        setContext(getActivity());
        // Needs the context set just before. The keys "sw_picture_history" and "sw_picture"
        // default to true, so both kinds of folder show until a setting turns them off.
        pre = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        initViews();
        // initViews must run first, because the loaders use dbutil, the adapter, the decoration
        // and ll_noresource, which it creates.
        initData();
        // EventBus throws on a second registration of the same subscriber, and onCreateView can
        // run again when the view is rebuilt, hence the guard. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitDataEvent event) {
        // Only event codes 0 and 93 trigger a reload; every other code is ignored.
        if (event.getCode() == 0 || event.getCode() == 93) refreshFragment();
    }

    @Override
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    protected void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initViews() {
        dbutil = new DatabaseUtil(context);
        ll_noresource = (LinearLayout) rootView.findViewById(R.id.ll_noresource);
        gridView = (RecyclerView) rootView.findViewById(R.id.main_grid);
        rootView.findViewById(R.id.imagebtn_put).setOnClickListener(this);
        rootView.findViewById(R.id.imagebtn_titlebar_back).setOnClickListener(this);
        // Two columns. The adapter receives the still-empty folderList and copies it.
        gridView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ImageBucketAdapter(context, folderList);
        gridView.setAdapter(adapter);
        myItemDecoration = new GridSpacingItemDecoration(context, folderList.size());
        gridView.addItemDecoration(myItemDecoration);
        RoundShadow.Key key = new RoundShadow.Key();
        key.solidColor = Color.parseColor("#ffffff");
        key.shadowColor = Color.parseColor("#20000000");
        // Shadow size and corner radius are both 3 dp converted to pixels for the screen density,
        // for example 9 px at density 3.
        key.shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Eight entries, all filled with the same radius, so every corner is rounded alike.
        key.radii = new float[8];
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        Arrays.fill(key.radii, radius);
        FixedTagShadowDecoration shadowDecoration = new FixedTagShadowDecoration(key);
        gridView.addItemDecoration(shadowDecoration);
    }

    //更新UI
    public void refreshFragment() {
        // Skipped when the fragment is not attached, since the loader needs the context for
        // resources.
        if (isAdded() && context != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (AppGlobalData.ISDEBUG) Log.v("FastCast", "refreshFragment ");
                    final List<Folder> loaded = new ArrayList<>();
                    List<AbstractMediaInfo> imageInfoList = dbutil.queryAll();
                    // With history on, the recent folder is added only when the database has rows.
                    // Rows whose file no longer exists are deleted, and the rest form the folder.
                    // For example, three rows with one missing file give a folder of two and one
                    // delete. The folder is added even if every file was missing.
                    if (pre.getBoolean("sw_picture_history", true)) {
                        if (imageInfoList.size() > 0) {
                            List<AbstractMediaInfo> imageInfoList_temp = new ArrayList<>();
                            for (AbstractMediaInfo info : imageInfoList) {
                                File file = new File(info.getPath());
                                if(file.exists()){
                                    imageInfoList_temp.add(info);
                                }else{
                                    dbutil.deleteImage(info.getId());
                                }
                            }
                            Folder folder = new Folder(context.getResources().getString(R.string.recent_history), imageInfoList_temp);
                            loaded.add(folder);
                        }
                    } else {
                        // With history off, stored history is wiped, but only when there are rows
                        // to wipe.
                        if (dbutil.queryCount() > 0) dbutil.DeleteAll_Zero();
                    }
                    if (helper.getImagesFolderList(pre.getBoolean("sw_picture", true)) != null)
                        loaded.addAll(helper.getImagesFolderList(pre.getBoolean("sw_picture", true)));
                    if (AppGlobalData.ISDEBUG) Log.v("FastCast", "folderList = " + loaded.size());
                    // The swap runs on the UI thread so the adapter is not changed while
                    // RecyclerView lays it out. Unlike getImageData, this does not toggle
                    // ll_noresource, so the empty view keeps the state left by the last load.
                    gridView.post(new Runnable() {
                        @Override
                        public void run() {
                            folderList.clear();
                            folderList.addAll(loaded);
                            myItemDecoration.spanCount = folderList.size();
                            adapter.setData(folderList);
                        }
                    });
                }
            }).start();
        }

    }

    @Override
    protected void initData() {
        // All three permissions must be held to load at once; otherwise the dispatcher checks them
        // again and may ask the system.
        boolean ret1 = PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean ret2 = PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean ret3 = PermissionUtils.hasPermission(context, Manifest.permission.INTERNET);
        if(ret1 && ret2 && ret3){
            getImageData();
        }else{
            ViewPagerPictureFragmentParentPermissionsDispatcher.getPermissionRequestWithCheck(ViewPagerPictureFragmentParent.this);
        }
    }

    public void getPermissionRequest() {
    }

    /**
     * The dispatcher calls this when Android says a rationale should be shown. Nothing is shown;
     * it goes straight on to the system request.
     */
    void showRationale(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * Static, so one decoded bitmap is shared by all instances. getImageData sets it only when
     * folders were found and the fragment is still attached.
     */
    public static Bitmap bimap;
    public DatabaseUtil dbutil;
    /**
     * First load. Initialises the AlbumHelper helper with the application context and builds the
     * folder list. Then, on the UI thread, it shows either the grid or the no-resource view.
     */
    public void getImageData() {
        if (isAdded() && context != null) {
            new Thread(new Runnable() {
                        @Override
                        public void run() {
                            helper = AlbumHelper.getHelper();
                            helper.init(AppBaseApplication.appContext);
                            final List<Folder> loaded = new ArrayList<>();
                            List<AbstractMediaInfo> imageInfoList = dbutil.queryAll();
                            // Unlike refreshFragment, this path leaves the database untouched when
                            // history is off.
                            if (pre.getBoolean("sw_picture_history", true) && imageInfoList.size() > 0) {
                                List<AbstractMediaInfo> imageInfoList_temp = new ArrayList<>();
                                for (AbstractMediaInfo info : imageInfoList) {
                                    File file = new File(info.getPath());
                                    if (file.exists()) {
                                        imageInfoList_temp.add(info);
                                    } else {
                                        dbutil.deleteImage(info.getId());
                                    }
                                }
                                Folder folder = new Folder(context.getResources().getString(R.string.recent_history), imageInfoList_temp);
                                loaded.add(folder);
                            }
                            List<Folder> folders = helper.getImagesFolderList(pre.getBoolean("sw_picture", true));
                            // A null or empty album result adds nothing, leaving only the history
                            // folder if there is one.
                            if (folders != null && folders.size() > 0) {
                                loaded.addAll(folders);
                            }
                            ll_noresource.post(new Runnable() {
                                @Override
                                public void run() {
                                    folderList.clear();
                                    folderList.addAll(loaded);
                                    // With no folders, the adapter keeps its previous contents and
                                    // the no-resource view is made visible.
                                    if (folderList != null && folderList.size() > 0) {
                                        ll_noresource.setVisibility(View.GONE);
                                        // getResources needs the fragment to be attached, and it
                                        // may have been detached while the loader ran.
                                        if (isAdded())
                                            bimap = BitmapFactory.decodeResource(getResources(), R.drawable.image_new_ico);
                                        myItemDecoration.spanCount = folderList.size();
                                        adapter.setData(folderList);
                                    } else {
                                        ll_noresource.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebtn_put:
            case R.id.re_imagebtn_put:
                String language = getResources().getConfiguration().locale.getLanguage();
                    startActivity(new Intent(context, SetActivity.class));
                break;
            case R.id.imagebtn_titlebar_back:
            case R.id.relative_back:
                // Both back buttons open the device list rather than finishing this screen.
                startActivity(new Intent(context, DeviceListActivity.class));
                break;
        }
    }
}
