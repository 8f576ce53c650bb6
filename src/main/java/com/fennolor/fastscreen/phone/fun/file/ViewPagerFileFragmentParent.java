/*
 * Fragment for the file tab: it shows a grid of file categories from FileClassAdapter, opens
 * FileActivity for the tapped category, and keeps a title-bar device button whose image follows
 * AppGlobalData.isConnectedDeviceFlag. onCreateView inflates the layout, stores the context,
 * registers with the default EventBus, then runs initViews before initData, since initData writes
 * to views that initViews looks up. Two event handlers refresh the device button through
 * setTitleBarDevice, and onDestroy ends the registration.
 */
package com.fennolor.fastscreen.phone.fun.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.common.base.AppBasev4Fragment;
import com.apps.base.common.data.AppGlobalData;
import com.apps.base.eventbusevent.ControlBarDeviceFragmentEvent;
import com.apps.base.eventbusevent.DLNAEvent;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.file.activity.FileActivity;
import com.fennolor.fastscreen.phone.fun.file.adapter.FileClassAdapter;
import com.fennolor.fastscreen.phone.fun.home.DeviceListActivity;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;
import util.files.FileItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title:ViewPagerFileFragmentParent <br/>
 * Description: file tab showing the file categories in a grid. <br/>
 * Extend objects: ViewPagerFileFragmentParent extends <br/>
 * AppBasev4Fragment implements OnClickListener <br/>
 */
public class ViewPagerFileFragmentParent extends AppBasev4Fragment implements View.OnClickListener {
    private RelativeLayout re_imagebtn_put, relative_back;
    private TextView textview_titlebar_content;
    private ImageButton imagebtn_titlebar_back;
    private List<FileItem> fileList = new ArrayList<FileItem>();
    private GridView fileGridView;
    private FileClassAdapter adapter;
    private ImageButton imagebtn_put;

    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     * @Title: onCreateView
     * @Description: Please see {@link android.app.Activity}. <br/>
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setRootView(inflater.inflate(R.layout.viewpager_file_fragment_parent, container, false));
        setContext(getActivity());
        // The isRegistered guard matters because onCreateView can run again for the same fragment
        // when its view is rebuilt, and EventBus rejects a second registration of one subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initData();
        return rootView;
    }

    /**
     * @param rootView
     * @Title: setRootView
     * @Description: Stores the inflated root view. <br/>
     */
    @Override
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * @param context
     * @Title: setContext
     * @Description: Please see {@link Context}. <br/>
     */
    @Override
    protected void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, paired with the guarded register, keeps the subscription across view
        // rebuilds until the fragment itself is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * @Title: initViews
     * @Description: Looks up the views and sets the click listeners. <br/>
     */
    @Override
    protected void initViews() {
        textview_titlebar_content = (TextView) rootView.findViewById(R.id.textview_titlebar_content);
        fileGridView = (GridView) rootView.findViewById(R.id.gridview_file);
        imagebtn_titlebar_back = (ImageButton) rootView.findViewById(R.id.imagebtn_titlebar_back);
        relative_back = (RelativeLayout) rootView.findViewById(R.id.relative_back);
        re_imagebtn_put = (RelativeLayout) rootView.findViewById(R.id.re_imagebtn_put);
        imagebtn_put = (ImageButton) rootView.findViewById(R.id.imagebtn_put);
        // Both container layouts and the image buttons inside them get this listener, and onClick
        // treats each pair alike, so a tap on either opens the same screen.
        re_imagebtn_put.setOnClickListener(this);
        imagebtn_put.setOnClickListener(this);
        relative_back.setOnClickListener(this);
        imagebtn_titlebar_back.setOnClickListener(this);
        fileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent pIntent = new Intent(context, FileActivity.class);
                // The grid position is passed as the int extra "file", so FileActivity receives
                // the category index, for example 0 for the first cell.
                pIntent.putExtra("file", position);
                startActivity(pIntent);
            }
        });
    }

    /**
     * @Title: initData
     * @Description: Sets the title, the device icon and the grid adapter. <br/>
     */
    @Override
    protected void initData() {
        textview_titlebar_content.setText(R.string.text_top_tab_file);
        // The connected or not-connected selector is chosen from the global flag at creation;
        // later changes arrive through the event handlers.
        if (AppGlobalData.isConnectedDeviceFlag) {
            imagebtn_titlebar_back.setBackgroundResource(R.drawable.control_bar_device_connect_selector);
        } else {
            imagebtn_titlebar_back.setBackgroundResource(R.drawable.control_bar_device_no_connect_selector);
        }
        fileGridView.setVisibility(View.VISIBLE);
        adapter = new FileClassAdapter(context);
        fileGridView.setAdapter(adapter);
    }

    /**
     * @Title: onClick
     * @Description: Please see {@link View.OnClickListener}. <br/>
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent pIntent = null;
        switch (v.getId()) {
            // The device button pair opens the device list and the other pair opens the settings
            // screen; any other id does nothing.
            case R.id.imagebtn_titlebar_back:
            case R.id.relative_back:
                pIntent = new Intent(context, DeviceListActivity.class);
                startActivity(pIntent);
                break;
            case R.id.re_imagebtn_put:
            case R.id.imagebtn_put:
                pIntent = new Intent(context, SetActivity.class);
                startActivity(pIntent);
                break;
        }
    }

    /**
     * Runs on the main thread and refreshes the device button only for code 11.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ControlBarDeviceFragmentEvent event) {
        if (event.getCode() == 11) {
            setTitleBarDevice();
        }
    }

    /**
     * With no thread mode given, EventBus delivers on the thread that posted the DLNAEvent; only
     * code 18 triggers the refresh.
     */
    @Subscribe
    public void onEventMainThread(DLNAEvent event) {
        if (event.getCode() == 18) {
            setTitleBarDevice();
        }
    }

    public void setTitleBarDevice() {
        // The null check covers an event delivered after registration in onCreateView but before
        // initViews has found the button.
        if (imagebtn_titlebar_back != null) {
            if (AppGlobalData.isConnectedDeviceFlag) {
                imagebtn_titlebar_back.setBackgroundResource(R.drawable.control_bar_device_connect_selector);
            } else {
                imagebtn_titlebar_back.setBackgroundResource(R.drawable.control_bar_device_no_connect_selector);
            }
        }
    }

}
