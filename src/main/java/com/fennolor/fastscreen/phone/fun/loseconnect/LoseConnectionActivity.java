/*
 * Shows a title-less, dialog-styled screen with a lost-connection message taken from the launching
 * intent's "dialog_loseconnect_msg" extra. Every way out leads to finish: either of its two
 * buttons, the Back key, or a touch that reaches the activity. onCreate must find the views in
 * initViews before initData writes the message into them.
 */
package com.fennolor.fastscreen.phone.fun.loseconnect;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.apps.base.utils.ActivityMessenger;
import com.fennolor.fastscreen.phone.R;

import app.base.activity.BaseActivity;

public class LoseConnectionActivity extends BaseActivity {
    public static String TAG;

    static {
        TAG = LoseConnectionActivity.class.getSimpleName();
    }

    private Button buttonOne;
    private Button buttonTwo;
    private TextView messageView;

    @Override
    protected void initData() {
        // The text is read from the extras under this key, so the screen that starts this activity
        // must put the message there.
        String message = getIntent().getExtras().getString("dialog_loseconnect_msg");
        messageView.setText(message);
    }

    @Override
    protected void initViews() {
        messageView = (TextView) findViewById(R.id.alertTitle);
        buttonOne = (Button) findViewById(R.id.button1);
        buttonOne.setOnClickListener(new View.OnClickListener() {

            // The first button only closes the dialog.
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        buttonTwo = (Button) findViewById(R.id.button2);
        buttonTwo.setOnClickListener(new View.OnClickListener() {

            // The second button does the same as the first and only closes the dialog.
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loseconnection_layout);
        setContext(this);
        ActivityMessenger.showMessage(TAG, this);
        // initViews runs first because initData writes into messageView, which is null until
        // initViews finds it.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Only Back is consumed; other keys reach default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A touch that no child view consumes, such as one outside the buttons, closes the screen and
     * is reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

}
