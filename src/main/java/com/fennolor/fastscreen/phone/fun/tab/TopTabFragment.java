/*
 * Inflates the top tab bar layout and turns two settings views into shortcuts to the system cast
 * settings screen. onCreateView stores the inflated view and context before it calls initViews and
 * initData. The click listeners are attached later, in onActivityCreated, because both views are
 * looked up through the hosting activity rather than this fragment's root view. Both views share
 * one handler, which starts an intent with the cast settings action.
 */
package com.fennolor.fastscreen.phone.fun.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseFragment;

@SuppressLint("NewApi")
public class TopTabFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        RelativeLayout rl_top = rootView.findViewById(R.id.top_tabbar_rl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both ids are resolved in the activity's view hierarchy; if either is absent, the
        // following setOnClickListener call throws a NullPointerException.
        ImageView iv_settings = getActivity().findViewById(R.id.iv_settings);
        TextView text_settings = getActivity().findViewById(R.id.iv_settings_bg);
        iv_settings.setOnClickListener(this);
        text_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_settings:
            case R.id.iv_settings_bg:
                // A device with no activity for this action makes startActivity throw
                // ActivityNotFoundException, and catching it keeps the tap from crashing the app.
                try {
                    Intent intent = new Intent("android.settings.CAST_SETTINGS");
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.getStackTrace();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view must be stored before initViews runs, because initViews reads rootView;
        // attachToRoot is false so the fragment manager does the attaching.
        setRootView(inflater.inflate(R.layout.fragment_top, container, false));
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
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
