package com.fennolor.fastscreen.phone.fun.chests.faq;

import android.content.Context;
import android.os.Bundle;

import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseActivity;

/**
 * FAQ page of the settings and tools pages: shows the questions and answers.
 */
public class FAQActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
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
