/*
 * Builds a screen's title bar. It inflates the layout, picks the back button drawable for the
 * current theme, and makes the title, the back button and the whole top layout close the hosting
 * activity when tapped. It also subscribes to ClosePutWindowEvent on the default EventBus while
 * its view exists, registering in onCreateView and unregistering in onDestroyView, so other code
 * can hide the close button.
 */
package com.fennolor.fastscreen.phone.fun.titlebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.eventbusevent.ClosePutWindowEvent;
import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NewApi")
public class TitleBarFragment extends BaseFragment implements View.OnClickListener {

    private TextView title;
    private ImageButton back;
    /**
     * Protected, unlike the other view fields, so subclasses can reach the top layout.
     */
    protected RelativeLayout rootLayout;
    private ImageButton closePutButton;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        RelativeLayout rl_top = rootView.findViewById(R.id.top_tabbar_rl);
        back = (ImageButton) rootView.findViewById(R.id.back);
        TextView iv_settings = (TextView) rootView.findViewById(2131296942);
        title = (TextView) rootView.findViewById(R.id.title);
        closePutButton = (ImageButton) rootView.findViewById(R.id.iv_top_close_put);
        rootLayout = rootView.findViewById(R.id.rl_top_layout);

        // Back button drawable follows the current theme
        ThemeManager.getInstance();
        if (ThemeManager.isDarkTheme()) {
            back.setBackgroundResource(R.drawable.selector_activity_back_button_dark);
        } else {
            back.setBackgroundResource(R.drawable.selector_activity_back_button_light);
        }

        // A TextView with marquee ellipsizing only scrolls its text while it is selected.
        title.setSelected(true);

        rootLayout.setOnClickListener(this);
        title.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every registered view, the whole top layout, the title and the back button, closes the hosting activity.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRootView(inflater.inflate(R.layout.fragment_title_bar, container, false));
        setContext(getActivity().getApplicationContext());

        // The subscription is paired with the unregister in onDestroyView, so it lasts only as
        // long as the fragment's view; EventBus requires at least one @Subscribe method, and
        // onEventMainThread provides it.
        EventBus.getDefault().register(this);

        initViews();
        initData();

        return rootView;
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, so the visibility change
     * assumes the event is posted from the main thread; code 29 is accepted and ignored, and other
     * codes match no case.
     */
    @Subscribe
    public void onEventMainThread(ClosePutWindowEvent event) {
        // Only code 34 hides the close button
        switch (event.getCode()) {
            case 29:
                break;
            case 34:
                closePutButton.setVisibility(View.GONE);
                break;
        }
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
    public void onDestroyView() {
        // Unregistering before super stops later events from reaching closePutButton once the view
        // is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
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
