/*
 * Explains how to exempt the app from battery optimization and, on the yes button, opens the
 * matching system screen. The message text is built from string resources, with a separate wording
 * for each of three manufacturer strings. On API 23 and later it picks between the exemption
 * request and the exemption list; older versions fall back to the app's own settings page.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.res.Id;
import app.res.Layout;
import app.res.StringRes;
import app.tv.cast.Style;
import com.apps.moka.dlna.utils.CommentUtils;

/**
 * ~省电策略~
 */

public class PowerSavingDialog extends Dialog {

    /**
     * Kept for the click handler, which needs it to reach the power service and start activities.
     */
    private Context context;

    public PowerSavingDialog(Context context) {
        super(context, Style.UserPrivacyDialog);
        this.context = context;
        setContentView(Layout.dialog_power_saving_setting);
        TextView textView = (TextView)this.findViewById(Id.tv_content);
        // This default text is used when the manufacturer matches none of the three strings below.
        String str =context.getResources().getString(StringRes.power_msg1) +"->"+ context.getResources().getString(StringRes.power_msg2);
        // equals is case-sensitive, so only exact manufacturer strings select the special texts.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            str = context.getResources().getString(StringRes.power_msg_huawei1) +"->"+ context.getResources().getString(StringRes.app_name) +"->"+ context.getResources().getString(StringRes.power_msg_huawei2);
        }else if (Build.MANUFACTURER.equals("Xiaomi")) {
            str = context.getResources().getString(StringRes.power_msg1) +"->"+ context.getResources().getString(StringRes.power_msg_xiaomi1);
        }else if (Build.MANUFACTURER.equals("samsung")) {
            str = context.getResources().getString(StringRes.power_msg1) +"->"+ context.getResources().getString(StringRes.power_msg_samsung1);
        }
        textView.setText(str);

        findViewById(Id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                    // isIgnoringBatteryOptimizations exists only from API 23.
                    if (Build.VERSION.SDK_INT >= 23 && powerManager !=null) {
                        if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            // The exemption request screen needs the app's package in a package:
                            // URI to know which app to ask about.
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        }else {
                            // When the app is already exempt, the general optimization settings
                            // list opens instead.
                            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                            context.startActivity(intent);
                        }
                    }else {
                        // Opens the app's own settings page through the CommentUtils helper.
                        CommentUtils.toSelfSetting(context);
                    }
                    // Closing happens only when the start succeeds; if it throws, the error is
                    // logged and the dialog stays open.
                    cancel();
                }catch (Exception e){
                    Log.e("error",""+e.getMessage());
                }
            }
        });

        findViewById(Id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
