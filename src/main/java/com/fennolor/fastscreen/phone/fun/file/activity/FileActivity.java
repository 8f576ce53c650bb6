/*
 * Shows the documents of one type, picked by the int "file" intent extra, which also indexes
 * typeNames for the title. onCreate sets the layout, then calls initViews and then initData.
 * initData shows the empty view and starts FileLoadThread. That thread fills the shared fileList
 * off the main thread and posts message 1 to handler. The handler then swaps the views, binds a
 * FileListAdapter to fileList and starts a FileScanner scan. Tapping a row logs an http URL made
 * from the Wi-Fi IP, port 8080 and the file's path, and marks that row as selected in the adapter.
 */
package com.fennolor.fastscreen.phone.fun.file.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;
import app.base.status.NetworkUtils;
import app.logging.Logger;
import util.files.FileItem;
import util.files.FileScanner;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.file.adapter.FileListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FileActivity extends BaseActivity {

    private List<FileItem> fileList = new ArrayList<FileItem>();
    /**
     * Indexed by fileType, so an extra outside 0..4 makes initData throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] typeNames = {"WORD","EXCEL","PPT","TXT","PDF"};
    /**
     * Set from the "file" intent extra in onCreate before initViews and initData run.
     */
    private int fileType;
    private ListView fileListView;
    private TextView emptyView;
    private FileListAdapter fileAdapter;
    private TextView titleView;//文件管理的标题

    @Override
    protected void initData() {
        // Relies on initViews having already assigned titleView, emptyView and fileListView.
        titleView.setText(typeNames[fileType]);
        emptyView.setText(R.string.empty_view);
        emptyView.setVisibility(View.VISIBLE);
        fileListView.setVisibility(View.GONE);
        // Scanning runs off the main thread, and the result reaches the UI only through handler.
        FileLoadThread fthread = new FileLoadThread();
        fthread.start();
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        emptyView = findViewById(R.id.empty_view);
        fileListView = findViewById(R.id.list_view);
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into fileList because the adapter is built over this
                // same list.
                FileItem fileInfo = fileList.get(position);
                String ip = NetworkUtils.getWifiIpAddress(context);
                String port = "8080";
                String url = "http://"+ip+":"+port+fileInfo.getPath();
                Logger.debug("dev_tester","url = "+url);
                // The adapter stores the selected index, and the refresh below redraws the rows so
                // the selection shows.
                fileAdapter.setSelectedPosition(position);
                //刷新listview
                fileAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file);
        setContext(this);
        ThemeManager.getInstance().applyTheme(this,R.color.wx);
        StatusBarHelper.setLightStatusBar(this);
        fileType = getIntent().getIntExtra("file",0); //接收点击的哪个
        initViews();
        initData();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) { //返回
            finish();
            overridePendingTransition(R.anim.exit_to_bottom,R.anim.exit_to_top);
            return true ;
        }
        // Only Back is consumed; other keys reach default handling.
        return super.onKeyDown(keyCode, event);
    }

    //加载文档
    public class FileLoadThread extends Thread{
        @Override
        public void run() {
            super.run();
            try{
                FileScanner fi= new FileScanner();
                // Replaces the field's list on this thread; the handler reads it only after the
                // message below is delivered.
                fileList = fi.getFiles(fileType);
                Message message = new Message();
                // 1 is the only code the handler acts on.
                message.what = 1;
                handler.sendMessage(message);
            }catch (Exception e){
                // If the scan throws, no message is sent, so the empty view stays visible and the
                // list stays hidden.
                e.getStackTrace();
            }
        }
    }

    /**
     * Created during activity construction with no looper argument, so it binds to the main thread
     * and UI updates in handleMessage run there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if(msg.what == 1){
                    emptyView.setVisibility(View.GONE);
                    fileListView.setVisibility(View.VISIBLE);
                    // The adapter is created only once loading finishes, so it holds the list that
                    // the thread assigned.
                    fileAdapter = new FileListAdapter(context,fileList);
                    fileListView.setAdapter(fileAdapter);  //设置适配器
                    new FileScanner(fileList).scan(5000,false); //扫描文件
                }
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    };

}
