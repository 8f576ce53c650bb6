/*
 * Shows a grid of five app icons and sends a key press to the remote device at the address held in
 * AppGlobalData when an icon is tapped. initViews fills the icon array and the adapter, then wires
 * the grid and title-bar clicks. Each grid tap starts a new SocketTread with a press action and a
 * key code chosen by position. Every SocketTread uses the fragment's one socket field: the first
 * creates it, and later ones restart it if it reports the server closed. The title-bar buttons
 * open the settings screen or the device list.
 */
package com.fennolor.fastscreen.phone.fun.openApp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.apps.base.common.base.AppBasev4Fragment;
import com.apps.base.common.data.AppGlobalData;
import com.apps.base.common.network.socket.IpMessageConst;
import com.apps.base.common.network.socket.RemoteSocket;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.home.DeviceListActivity;
import com.fennolor.fastscreen.phone.fun.openApp.openappadapter.OpenAppImageAdapter;
import com.fennolor.fastscreen.phone.fun.setting.activity.SetActivity;

public class ViewPagerOpenAppFragmentParent extends AppBasev4Fragment implements View.OnClickListener{
    protected static String mPageName = ViewPagerOpenAppFragmentParent.class.getSimpleName();
    GridView gridView;
    /**
     * Created by the first SocketTread and then reused by every later one for the life of the
     * fragment; only those background threads touch it.
     */
    private RemoteSocket socket;

    private OpenAppImageAdapter openAppImageAdapter;

    /**
     * Icon resource ids in grid order. Each index must match the case with the same number in the
     * item click switch, so reordering one means reordering the other.
     */
    private int [] imageList = new int[5];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRootView(inflater.inflate(R.layout.viewpager_open_app_fragment_parent,container,false));
        // The context must be set before initViews, which passes it to the adapter and to the
        // Intents built in onClick.
        setContext(getActivity());
        initViews();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    protected void initViews() {
        imageList[0] = R.drawable.netflix;
        imageList[1] = R.drawable.youtube;
        imageList[2] = R.drawable.medio;
        imageList[3] = R.drawable.brower;
        imageList[4] = R.drawable.app;
        // No data list is passed, so the adapter draws its cells from imageList alone and the grid
        // has exactly five items.
        openAppImageAdapter = new OpenAppImageAdapter(ViewPagerOpenAppFragmentParent.this,context,null,imageList);
        gridView = (GridView) rootView.findViewById(R.id.open_app_grid);
        gridView.setAdapter(openAppImageAdapter);
        rootView.findViewById(R.id.imagebtn_put).setOnClickListener(this);
        rootView.findViewById(R.id.re_imagebtn_put).setOnClickListener(this);
        rootView.findViewById(R.id.imagebtn_titlebar_back).setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps to a key code in the same order as imageList. For example, the
                // third cell (position 2) shows R.drawable.medio and sends TR_KEY_USB. Each tap
                // starts its own thread, so socket work stays off the UI thread.
                switch (position){
                    case 0:
                        //netflix
                        new SocketTread(IpMessageConst.TCL_TREVENTACTION.TR_PRESS.name(),IpMessageConst.TCL_TRKEYCODE.TR_KEY_NETFLIX.name()).start();
                        break;
                    case 1:
                        //youtube
                        new SocketTread(IpMessageConst.TCL_TREVENTACTION.TR_PRESS.name(),IpMessageConst.TCL_TRKEYCODE.TR_KEY_YOUTUBE.name()).start();
                        break;
                    case 2:
                        //媒体
                        new SocketTread(IpMessageConst.TCL_TREVENTACTION.TR_PRESS.name(),IpMessageConst.TCL_TRKEYCODE.TR_KEY_USB.name()).start();
                        break;
                    case 3:
                        //浏览器
                        new SocketTread(IpMessageConst.TCL_TREVENTACTION.TR_PRESS.name(),IpMessageConst.TCL_TRKEYCODE.TR_KEY_BROWSER.name()).start();
                        break;
                    case 4:
                        //应用商店
                        new SocketTread(IpMessageConst.TCL_TREVENTACTION.TR_PRESS.name(),IpMessageConst.TCL_TRKEYCODE.TR_KEY_APPSTORE.name()).start();
                        break;
                }
            }
        });
    }

    @Override
    protected void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();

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
        switch (v.getId()){
            case R.id.imagebtn_put:
            case R.id.re_imagebtn_put:
                startActivity(new Intent(context,SetActivity.class));
                break;
            case R.id.imagebtn_titlebar_back:
                startActivity(new Intent(context, DeviceListActivity.class));
                break;
        }
    }

    /**
     * Sends one key action from a background thread. sendMode holds the event action name and
     * sendText the key code name, both taken from IpMessageConst enum names.
     */
    class SocketTread extends Thread{
        public String sendText;
        public String sendMode ;
        public SocketTread(String mode,String text){
            sendText = text;
            sendMode = mode;
        }
        @Override
        public void run() {
            try {
                // A null socket is built from the current IP string and started. An existing
                // socket is started again only when isServerClose reports true; otherwise it is
                // reused as it is.
                if (socket == null) {
                    socket = new RemoteSocket(AppGlobalData.getIpString());
                    socket.start();
                }else if (socket.isServerClose()){
                    socket.start();
                }
                socket.sendKeyAction(sendMode, sendText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
