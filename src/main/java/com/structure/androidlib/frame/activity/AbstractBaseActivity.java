package com.structure.androidlib.frame.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every screen: holds the context and the view/data set-up steps each screen runs from onCreate.
 */
public abstract class AbstractBaseActivity extends FragmentActivity {
    protected Context context;

    public abstract void setContext(Context context);

    protected abstract void initViews();

    protected abstract void initData();
}
