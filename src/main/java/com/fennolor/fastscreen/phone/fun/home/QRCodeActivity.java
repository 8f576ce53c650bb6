/*
 * Handles an app-link VIEW intent whose URI carries googlecast_name and miracast_name query
 * parameters. It shows a toast telling the user which receiver to pick, then opens the system cast
 * settings. Both steps run in onCreate, and every resume finishes the activity, so it shows no
 * lasting screen of its own.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.apps.base.utils.ThemeManager;
import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;
import com.structure.androidlib.frame.utils.CustomToast;

import app.logging.Logger;
import app.base.activity.BaseActivity;
import app.base.init.StatusBarHelper;

public class QRCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlna);
        setContext(this);
        ThemeManager.getInstance().setStatusBarColor(this, R.color.background);
        StatusBarHelper.setLightStatusBar(this);
        initViews();
        initData();


        // Any exception from reading the link, building the toast or starting settings is caught
        // here and not rethrown, so onCreate still returns normally.
        try {
            Intent appLinkIntent = getIntent();
            String appLinkAction = appLinkIntent.getAction();
            Uri appLinkData = appLinkIntent.getData();
            Logger.info("jiyaqin", "appLinkData = " + appLinkData);
            // Empty defaults mean an intent that isn't VIEW, or has no data, falls through every
            // branch and shows no toast.
            String googleCastName = "";
            String miracastName = "";

            // Intent.ACTION_VIEW = "android.intent.action.VIEW"
            if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {
                googleCastName = appLinkData.getQueryParameter("googlecast_name");
                miracastName = appLinkData.getQueryParameter("miracast_name");
                // a missing query parameter counts as an empty name
                if (googleCastName == null) {
                    googleCastName = "";
                }
                if (miracastName == null) {
                    miracastName = "";
                }
            }
            // Both names given: a ready CastCentral picks the Google Cast name, otherwise the
            // Miracast name; e.g. googlecast_name=TV1&miracast_name=TV2 with CastCentral not ready
            // shows the qrcode_open_DLNA text followed by TV2.
            if (googleCastName.length() != 0 && miracastName.length() != 0) {
                if (CastCentral.getInstance().isReady(QRCodeActivity.this)) {
                    CustomToast.showToast(this, getResources().getString(R.string.qrcode_open_DLNA) + googleCastName, Toast.LENGTH_LONG);
                } else {
                    CustomToast.showToast(this, getResources().getString(R.string.qrcode_open_DLNA) + miracastName, Toast.LENGTH_LONG);
                }
            } else if (googleCastName.length() != 0 && miracastName.length() == 0) {
                if (CastCentral.getInstance().isReady(QRCodeActivity.this)) {
                    CustomToast.showToast(this, getResources().getString(R.string.qrcode_open_DLNA) + googleCastName, Toast.LENGTH_LONG);
                } else {
                    CustomToast.showToast(this, getResources().getString(R.string.qrcode_set_wifisignal), Toast.LENGTH_LONG);
                }
            } else if (googleCastName.length() == 0 && miracastName.length() != 0) {
                CustomToast.showToast(this, getResources().getString(R.string.qrcode_open_DLNA) + miracastName, Toast.LENGTH_LONG);
            }

            // Cast settings open in every case that reaches here, with or without a toast.
            Intent intent = new Intent("android.settings.CAST_SETTINGS");
            startActivity(intent);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
