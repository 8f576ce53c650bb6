/*
 * Asks the user to grant an accessibility service. The settings button opens the system
 * accessibility settings, and the cancel button shows a toast saying the service is not
 * authorized; both then finish this screen. The Back key ends the whole process, and both buttons
 * share one click listener that picks an action by view id.
 */
package com.fennolor.fastscreen.phone.fun.nfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.apps.base.utils.ThemeManager;
import com.fennolor.fastscreen.phone.R;
import com.structure.androidlib.frame.utils.CustomToast;

import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;

public class AccessibilityDilalog extends BaseActivity implements View.OnClickListener {
    private Button settingsButton;
    private Button cancelButton;

    @Override
    protected void initViews() {
        settingsButton = (Button) findViewById(R.id.accessibility_settings_button);
        cancelButton = (Button) findViewById(R.id.accessibility_cancel_button);
        // This activity is itself the listener for both buttons, so onClick tells them apart by
        // id.
        settingsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accessibility_settings_button:
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivity(intent);
                // finish runs after startActivity, so the settings screen opens before this dialog
                // is removed.
                finish();
                break;
            case R.id.accessibility_cancel_button:
                finish();
                // The toast uses the context field set by setContext in onCreate, so it still has
                // a valid context after finish has been requested.
                CustomToast.showToast(context, "AccessibilityService is not authorized!");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accessibility_layout);
        // setContext runs before initViews, so the context is set by the time any button can be
        // clicked.
        setContext(this);
        ThemeManager.getInstance().setStatusBarColor(this, R.color.background);
        StatusBarHelper.setLightStatusBar(this);
        initViews();
        initData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the whole process, not just this screen; other keys reach default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void initData() {

    }
}
