/*
 * Shows a message chosen by the caller in the power-saving dialog's layout, with the yes button
 * relabelled to the OK string. A TextClick listener set through setTextClick hears about the yes
 * button, and the two span classes pass taps on their text to onClick1 and onClick2.
 */
package com.apps.base.dailog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.apps.base.R;

public class MsgDialog extends Dialog {

    public interface TextClick {
        void onClickYes();

        void onClick1();

        void onClick2();
    }

    private Context mContext;
    private TextClick mTextClick;

    public MsgDialog(Context context, String msg) {
        super(context, R.style.UserPrivacyDialog);
        mContext = context;
        // Reuses the power-saving layout, so that layout must hold tv_content, btn_yes and btn_no.
        setContentView(R.layout.dialog_power_saving_setting);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(msg);

        TextView btn_yes = findViewById(R.id.btn_yes);

        btn_yes.setText(getContext().getResources().getString(R.string.dialog_ok));
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the button still closes the dialog.
                // onClickYes runs before cancel, so the dialog is still showing during the
                // callback.
                if (mTextClick != null) {
                    mTextClick.onClickYes();
                }
                cancel();
            }
        });
        // The no button only closes the dialog, so the listener hears of the yes button alone.
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The dialog cannot be dismissed with the back key or an outside tap, only through its
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public void setTextClick(TextClick textClick) {
        mTextClick = textClick;
    }


    /**
     * Forwards a tap to onClick1 when a listener is set and removes the underline; Text2Click
     * below does the same for onClick2.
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
