package com.fennolor.fastscreen.phone.fun.chests.aboutus;

import android.content.Context;
import android.os.Bundle;

import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseActivity;

/**
 * About-us page of the settings and tools pages: shows the about text.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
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
