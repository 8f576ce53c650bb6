/*
 * Screen that shows a long custom toast with the "msg" intent extra and then finishes at once.
 * With no message, it finishes without showing anything. Its window is translucent and not
 * touchable, and its lifecycle callbacks only log.
 */
package com.apps.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.res.Layout;
import app.base.activity.BaseActivity;

import com.structure.androidlib.frame.utils.CustomToast;

public class ToastActivity extends BaseActivity {

    /**
     * Set to this in onCreate and passed to CustomToast as the context.
     */
    public Activity activity;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.e("onTouchEvent", "onTouchEventonTouchEventonTouchEventonTouchEvent");
        // Hands each touch to onTouchEvent instead of super.dispatchTouchEvent, so child views are
        // not offered the event.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // FLAG_NOT_TOUCHABLE lets touches pass through this window to whatever lies beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        setContentView(Layout.activity_toast);

        // Uses dark status bar icons and lays content out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        String stringExtra = getIntent().getStringExtra("msg");
        if (TextUtils.isEmpty(stringExtra)) {
            // finish is called in both branches, so the activity closes as soon as onCreate has
            // run.
            finish();
        } else {
            CustomToast.showToast(this.activity, stringExtra, Toast.LENGTH_LONG);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ToastActivity", "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("ToastActivity", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ToastActivity", "onResume");
    }

    /**
     * Left empty, since all the work of this screen happens in onCreate.
     */
    @Override
    protected void initData() {

    }


    @Override
    public void setContext(Context context) {

    }

    @Override
    protected void initViews() {

    }
}
