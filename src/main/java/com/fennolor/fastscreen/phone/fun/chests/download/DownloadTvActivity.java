package com.fennolor.fastscreen.phone.fun.chests.download;

import android.content.Context;
import android.os.Bundle;

import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseActivity;

/**
 * Page of the settings (Chinese only) telling how to get the TV-side app.
 */
public class DownloadTvActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_tv);
        setContext(this);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
