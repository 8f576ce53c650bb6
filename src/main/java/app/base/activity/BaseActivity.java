/*
 * Base activity that installs the crash handler, sets screen orientation, and owns a lazily built
 * waiting dialog and a CompositeDisposable of subscriptions, both torn down in onDestroy.
 * Activities are held to portrait. On API 26, when the theme is translucent or floating, the
 * manifest orientation is cleared by reflection instead, and later setRequestedOrientation calls
 * are dropped.
 */
package app.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.fennolor.fastscreen.phone.R;
import app.base.status.NetworkUtils;

import com.apps.base.utils.crash.CrashHandler;
import com.apps.base.zhy.com.highlight.view.WaitingDialog;
import com.structure.androidlib.frame.activity.AbstractBaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * activity基类
 */
public abstract class BaseActivity extends AbstractBaseActivity {


    public static String logTag = "FastCast";

    private WaitingDialog dialog;
    /**
     * Null until the first bindListener call, and null again after onDestroy.
     */
    public CompositeDisposable helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.getInstance().init(this);
        // Same test as in setRequestedOrientation, so in the else branch the portrait request
        // reaches the framework.
        if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucent()) {
            boolean result = fixOrientation();
            if(NetworkUtils.loggingEnabled) Log.i(logTag, "onCreate fixOrientation when Oreo, " +
                    "result = " + result);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the dialog does not outlive the window and disposed
        // subscriptions cannot call back into a destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (helper != null) {
            helper.dispose();
            helper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
     * Sets the orientation in the framework's private mActivityInfo to unspecified, clearing any
     * fixed manifest orientation. If the field cannot be read, it prints the stack trace and
     * returns false.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads this theme's attributes through the internal Window styleable array and passes them to
     * the hidden static ActivityInfo.isTranslucentOrFloating. Any reflection failure yields false,
     * so the window is then treated as opaque.
     */
    private boolean isTranslucent() {
        boolean isTranslucent = false;
        try {
            int [] r_styleable_window = null;
            Class<?> clazz = Class.forName("com.android.internal.R$styleable");
            Field windowField = clazz.getField("Window");
            r_styleable_window = (int[]) windowField.get(null);
            TypedArray ta = obtainStyledAttributes(r_styleable_window);
            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            isTranslucent = (Boolean) isTranslucentOrFloatingMethod.invoke(null, ta);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucent()) {
            if(NetworkUtils.loggingEnabled) Log.i(logTag, "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }


    public void bindListener(Disposable listener) {
        if (helper == null) {
            helper = new CompositeDisposable();
        }
        helper.add(listener);
    }

    public void dismissDialog(){
        // The instance is kept, so a later showDialog reuses it.
        Dialog current = dialog;
        if(current != null){
            current.dismiss();
        }
    }

    public boolean isDialogShowing(){
        Dialog current = dialog;
        if(current != null){
            return current.isShowing();
        }
        return false;
    }

    /**
     * Does nothing once the activity is destroyed. The dialog is built once and reused; taps
     * outside do not close it, but back can cancel it.
     */
    public void showDialog() {
        if(isDestroyed()){
            return;
        }
        if (dialog == null) {
            dialog = new WaitingDialog(this, R.style.UserPrivacyDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
        }
        dialog.show();
    }
}
