package com.fennolor.fastscreen.phone.fun.chests.aboutus;

import android.content.Context;
import android.os.Bundle;

import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseActivity;

/**
 * About-us page of the settings and tools pages: shows the about text. The other text pages
 * (FAQ, TV download) are this page with their own layout.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        // Runs after setContentView and stores this activity in the base class's context field.
        setContext(this);
    }

    /**
     * Subclasses return their own layout here; onCreate inflates whatever this returns.
     */
    protected int layoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Empty: this page has nothing beyond its layout.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
