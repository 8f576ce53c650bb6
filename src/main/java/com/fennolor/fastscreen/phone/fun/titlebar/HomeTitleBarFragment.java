/*
 * Inflates the home title bar layout and keeps the inflated view and the application context in
 * the base fragment's fields; initViews and initData are empty, so the fragment only shows its
 * layout.
 */
package com.fennolor.fastscreen.phone.fun.titlebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseFragment;

@SuppressLint("NewApi")
public class HomeTitleBarFragment extends BaseFragment {

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRootView(inflater.inflate(R.layout.fragment_home_title_bar, container, false));
        // The application context is stored instead of the activity, so holding it does not keep
        // the activity alive.
        setContext(getActivity().getApplicationContext());

        initViews();
        initData();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
