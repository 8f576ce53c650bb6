/*
 * Shows a dialog that tells the user how to reach the power or startup settings, with the step
 * text picked by device manufacturer. The constructor builds the message and wires the two
 * buttons. The yes button opens the settings screen through MobileInfoUtils and then closes the
 * dialog, while the no button only closes it. A TextClick listener can be set, and the two span
 * classes pass taps on their text on to it.
 */
package com.apps.base.dailog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.apps.base.R;
import com.apps.base.utils.MobileInfoUtils;

public class AppPowerSavingSettingDialog extends Dialog {

    public interface TextClick {
        void onClickYes();

        void onClick1();

        void onClick2();
    }
    private Context mContext;
    private TextClick mTextClick;

    public AppPowerSavingSettingDialog(Context context) {
        super(context, R.style.UserPrivacyDialog);
        mContext = context;
        setContentView(R.layout.dialog_power_saving_setting);
        TextView tvContent = findViewById(R.id.tv_content);
        // Default two-step path, used when the manufacturer matches none of the branches below;
        // the steps are joined with "->".
        String msg = context.getResources().getString(R.string.power_msg1) + "->" + context.getResources().getString(R.string.power_msg2);
        // Build.MANUFACTURER is compared with equals, so case matters: only "HUAWEI", "Xiaomi" and
        // "samsung" pick their own text. The Huawei text puts the app name in the middle, e.g.
        // step1->AppName->step2.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            msg = context.getResources().getString(R.string.power_msg_huawei1) + "->" + context.getResources().getString(R.string.app_name) + "->" + context.getResources().getString(R.string.power_msg_huawei2);
        } else if (Build.MANUFACTURER.equals("Xiaomi")) {
            msg = context.getResources().getString(R.string.power_msg1) + "->" + context.getResources().getString(R.string.power_msg_xiaomi1);
        } else if (Build.MANUFACTURER.equals("samsung")) {
            msg = context.getResources().getString(R.string.power_msg1) + "->" + context.getResources().getString(R.string.power_msg_samsung1);
        }
        tvContent.setText(msg);

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen is opened first, then cancel dismisses this dialog.
                MobileInfoUtils.jumpStartInterface(mContext);
                cancel();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // With both flags off, neither the back key nor a tap outside closes the dialog, so only
        // the two buttons can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public void setTextClick(TextClick textClick) {
        mTextClick = textClick;
    }


    /**
     * Sends a tap on its text range to the listener's onClick1, if a listener is set, and draws
     * that text without the default underline.
     */
    class Text1Click extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (mTextClick != null) {
                mTextClick.onClick1();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same as Text1Click, but calls onClick2.
     */
    class Text2Click extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (mTextClick != null) {
                mTextClick.onClick2();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
