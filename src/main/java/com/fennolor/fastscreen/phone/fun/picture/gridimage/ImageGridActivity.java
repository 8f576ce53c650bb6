/*
 * Shows one photo album as a grid of selectable images and casts the chosen ones. onCreate reads
 * the album index from the intent and builds views and listeners in initViews. initData then runs
 * loadImages on a single worker thread, which rebuilds the album list and fills the shared images
 * list, then posts the title and a grid refresh back to the UI thread. Taps keep each MediaItem's
 * selected flag, selectedImages, the select-all icon and the cast button in step. Casting goes
 * through CastCentral and, on success, opens ImageBrowseActivity; finishing the screen stops a
 * running image cast.
 */
package com.fennolor.fastscreen.phone.fun.picture.gridimage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.utils.ActivityMessenger;
import com.apps.base.utils.ThemeManager;
import com.apps.cast.CastCentral;
import com.apps.cast.event.ImageItem2;
import com.apps.cast.event.MediaItem;
import com.apps.moka.dlna.bean.ContentNode;
import com.apps.moka.dlna.bean.ContentTree;
import com.apps.moka.dlna.callback.CastCallback;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.devicelist.DisplayDeviceListActivity;
import com.fennolor.fastscreen.phone.fun.picture.browseimage.ImageBrowseActivity;
import com.structure.androidlib.frame.utils.CustomToast;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.history.AlbumHelper;
import app.history.MediaDao;
import app.model.DeviceList;

import cast.lib.core.event.CommandEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageGridActivity extends BaseActivity {
    public static String TAG = ImageGridActivity.class.getSimpleName();
    /**
     * The adapter holds this same list, so the worker thread in loadImages clears and refills it
     * while click handlers read it on the UI thread.
     */
    private List<MediaItem> images; //all images
    /**
     * The selected subset of images, in tap order; every entry here also has its selected flag
     * set, and castSelected casts this list as a playlist.
     */
    private ArrayList<MediaItem> selectedImages;
    /**
     * The album at index position in folders, set by loadImages; openBrowse reads its name, so it
     * is only usable once a load has reached it.
     */
    private DeviceList folder;
    private GridView gridView;
    private ImageGridAdapter adapter;
    private TextView titleView;
    private String title;
    /**
     * Albums in load order: the "recently added" album first when it is included, then the device
     * albums; position indexes into this list.
     */
    ArrayList<DeviceList> folders;
    /**
     * Rebuilt on every castSelected call from the selected items' content nodes.
     */
    private StringBuffer resourceUrls;
    public MediaDao dataLoader;
    public SharedPreferences prefs;
    /**
     * Album index from the "POSITION" extra, default 0; openBrowse hands it back to
     * ImageBrowseActivity under the same key.
     */
    private int position;

    public ImageButton castButton;
    private RelativeLayout deviceLayout;
    private RelativeLayout castLayout;
    private RelativeLayout selectAllLayout;
    private ImageView selectAllIcon;
    private ImageView castIcon;
    /**
     * True when every image is selected; the select-all handler flips it, and each tap recomputes
     * it.
     */
    private boolean allSelected;
    /**
     * Created on the first cast and reused afterwards, so its onSuccess keeps the index from that
     * first castSelected call, which is always 0 from the cast button.
     */
    private CastCallback castCallback;
    /**
     * Set when the "recently added" album is put at the front of folders; openBrowse passes it on
     * as "FolderList".
     */
    private boolean hasHistory = false;
    /**
     * A single worker thread, so album loads queued by loadImages run one after another and
     * never touch images or folders at the same time.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Both the back view and the back key end up here, so either way any image cast is stopped.
     */
    @Override
    public void finish() {
        super.finish();
        stopCastIfNeeded();
    }

    @Override
    protected void initData() {
        loadImages();
    }

    @Override
    protected void initViews() {
        // Created before initData so that loadImages and the listeners never see a null list.
        folders = new ArrayList<>();
        selectedImages = new ArrayList<>();
        titleView = findViewById(R.id.title_textView);

        selectAllLayout = findViewById(R.id.fun_all_layout);
        deviceLayout = findViewById(R.id.fun_device_layout);
        castLayout = findViewById(R.id.fun_cast_layout);
        castButton = findViewById(R.id.image_button);
        castButton.setVisibility(View.VISIBLE);
        castButton.setBackgroundResource(
                CastCentral.getInstance().isConnected() ? R.drawable.dlna_slider : R.drawable.dlna_unslider);
        selectAllIcon = findViewById(R.id.allselected_image_view);
        castIcon = findViewById(R.id.cast_image_view);
        gridView = findViewById(R.id.gridView);
        deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDeviceList();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter keeps this reference, so items added later by loadImages appear after
        // notifyDataSetChanged.
        images = new ArrayList<>();
        adapter = new ImageGridAdapter(ImageGridActivity.this, images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (selectedImages == null || images == null) {
                    return;
                }
                MediaItem item = images.get(i);
                // The flag and the list membership change together, and only the tapped cell's
                // check icon is redrawn instead of the whole grid.
                if (item.isSelected()) {
                    images.get(i).setSelected(false);
                    selectedImages.remove(item);
                } else {
                    images.get(i).setSelected(true);
                    selectedImages.add(item);
                }
                ImageView imageView = view.findViewById(R.id.check_imageview);
                imageView.setImageResource(item.isSelected() ? R.drawable.browser_media_selected : R.drawable.browser_media_unselected);
                // The size test works because an item is added only while unselected, so
                // selectedImages has no duplicates; with 12 images and 11 selected, tapping the
                // last gives 12 == 12 and lights the select-all icon.
                if (selectedImages.size() == images.size()) {
                    allSelected = true;
                    selectAllIcon.setImageResource(R.drawable.browser_media_selected);
                } else {
                    allSelected = false;
                    selectAllIcon.setImageResource(R.drawable.browser_media_unselected);
                }
                updateCastButton();
            }
        });
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImages == null || images == null) {
                    return;
                }
                // Clearing first means a second select-all never adds duplicates; when everything
                // was selected the list simply ends empty.
                selectedImages.clear();
                if (allSelected) {
                    allSelected = false;
                } else {
                    allSelected = true;
                    selectedImages.addAll(images);
                }
                for (MediaItem imageItem : images) {
                    imageItem.setSelected(allSelected);
                }
                updateCastButton();
                selectAllIcon.setImageResource(allSelected ? R.drawable.browser_media_selected : R.drawable.browser_media_unselected);
                adapter.notifyDataSetChanged();
            }
        });
        // Sets the cast button for the starting, empty selection.
        updateCastButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        setContext(this);
        ThemeManager.getInstance().applyTheme(this, R.style.blueTheme);
        StatusBarHelper.setLightStatusBar(this);
        ActivityMessenger.showMessage(TAG, this);
        // Holds the "sw_picture_history" and "sw_picture" switches that loadImages reads.
        prefs = context.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
        dataLoader = new MediaDao(ImageGridActivity.this);
        // Read before initData, since loadImages indexes folders with it.
        position = getIntent().getIntExtra("POSITION", 0);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (images != null) {
            for (MediaItem item : images) {
                item.setSelected(false);
            }
        }
        if (folders != null) {
            // Runs on the worker thread, after any album load already queued there.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    folders.clear();
                    folders = null;
                }
            });
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each posted CommandEvent and redraws the cast button for the
     * current connection state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandEvent event) {
        castButton.setBackgroundResource(
                CastCentral.getInstance().isConnected() ? R.drawable.dlna_slider : R.drawable.dlna_unslider);
    }

    /**
     * Back finishes the screen, which also stops an image cast, and is reported as handled; any
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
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

        // EventBus refuses a second registration of the same subscriber, so any earlier one is
        // dropped before registering again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityMessenger.showMessage(TAG, this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Replaces castLayout's click listener each time. With a selection, an unconnected tap opens
     * the device list and a connected tap casts from index 0; with none, an unconnected tap still
     * opens the device list and a connected tap does nothing.
     */
    private void updateCastButton() {
        if (selectedImages.size() > 0) {
            castLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CastCentral.getInstance().isConnected()) {
                        startDeviceList();
                        return;
                    }
                    castSelected(0);
                }
            });
            castIcon.setImageResource(R.drawable.browser_cast_image_selected);
        } else {
            castLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CastCentral.getInstance().isConnected()) {
                        startDeviceList();
                    }
                }
            });
            castIcon.setImageResource(R.drawable.browser_cast_image_unselected);
        }
    }
    private void startDeviceList() {
        startActivity(new Intent(context, DisplayDeviceListActivity.class));
    }

    /**
     * Stops only when the item being cast is an ImageItem2, so other media keeps playing.
     */
    private void stopCastIfNeeded() {
        if (CastCentral
                .getInstance()
                .getCurrentItem() instanceof ImageItem2) {
            CastCentral.getInstance().stopCasting();
        }
    }

    /**
     * Queued on the single worker thread, so it runs after any earlier queued work and before the
     * clean-up queued in onDestroy.
     */
    public void loadImages() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                images.clear();
                List<MediaItem> imageList = dataLoader.getImages();
                // The history album is included only when its switch is on (default true) and
                // there are recent images; then index 0 is that album and the device albums shift
                // up by one.
                if (prefs.getBoolean("sw_picture_history", true) && imageList.size() > 0) {
                    hasHistory = true;
                    DeviceList recentAlbum = new DeviceList(context.getResources().getString(R.string.recently_added), imageList);
                    folders.add(recentAlbum);
                }
                List<DeviceList> deviceLists = AlbumHelper.INSTANCE.getImageAlbums(prefs.getBoolean("sw_picture", true));
                if (deviceLists != null) {
                    folders.addAll(deviceLists);
                }
                // An index past the end leaves the grid empty; for example, position 3 with three
                // albums returns here.
                if (folders.size() <= position) {
                    return;
                }
                folder = folders.get(position);
                if (folder == null) {
                    return;
                }
                List<MediaItem> lists = folder.getDevices();
                if (lists != null && lists.size() > 0) {
                    images.addAll(lists);
                    // Null items are dropped after copying, so the grid and the select-all count
                    // only see real entries.
                    images.removeIf(Objects::isNull);
                    // View changes must happen on the UI thread; title is set here and later read
                    // by openBrowse.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            title = folder.getName();
                            titleView.setText(title);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Casts selectedImages as a playlist starting at index, with a progress dialog that the
     * callback dismisses.
     */
    private void castSelected(int index) {
        if (selectedImages == null || selectedImages.size() <= 0) {
            return;
        }
        // Joins the selected items' resource URLs with ';'
        resourceUrls = new StringBuffer();
        // Every selected item is treated as an ImageItem2 here.
        for (ImageItem2 imageItem : (ArrayList<ImageItem2>) (ArrayList) selectedImages) {
            // The node id is the media id with "image-item-" put in front unless the id already
            // contains it, so id "42" looks up "image-item-42"; items with no node or no first
            // resource are skipped.
            ContentNode node = ContentTree.getNode(imageItem.getMediaId().contains("image-item-") ? imageItem.getMediaId() : "image-item-" + imageItem.getMediaId());
            if (node != null && node.getItem().getFirstResource() != null) {
                String url = node.getItem().getFirstResource().getValue();
                resourceUrls.append(url);
                resourceUrls.append(";");
            }
        }
        if (castCallback == null) {
            castCallback = new CastCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // A success arriving after the screen is destroyed is ignored, so no browse
                    // screen opens.
                    if (isDestroyed()) {
                        return;
                    }
                    dismissDialog();
                    openBrowse(index);
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    dismissDialog();
                    // The dialog is dismissed before any check, so it goes away even when no toast
                    // follows; only errors whose text contains "10006" show a toast, posted to the
                    // UI thread.
                    if (context == null || TextUtils.isEmpty(error) || isDestroyed()) {
                        return;
                    }
                    if (error.contains("10006")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomToast.showToast(context, getResources().getString(R.string.casting_failure));
                            }
                        });
                    }
                }
            };
        }
        // Avoids stacking a second dialog when a cast is started while one is still showing.
        if (!isDialogShowing()) {
            showDialog();
        }
        CastCentral.getInstance().playList(getApplicationContext(), index, selectedImages, castCallback);
    }


    /**
     * Depends on folder and title having been set by loadImages before the cast succeeds.
     */
    private void openBrowse(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putInt("POSITION", position);
        bundle.putString("FolderName", folder.getName());
        bundle.putBoolean("FolderList", hasHistory);
        Intent intent = new Intent(this, ImageBrowseActivity.class);
        intent.putExtra("titlebar_content_str", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
