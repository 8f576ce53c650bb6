/*
 * Shows a modal dialog with a message and three buttons, reporting the user's choice to an
 * optional Callback and then closing. Yes maps to onConfirm; no and off both map to onCancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.res.Id;
import app.res.Layout;
import app.res.StringRes;
import app.tv.cast.Style;

public class CastSongDialog extends Dialog {

    private Callback callback;

    public CastSongDialog(Context context, String msg) {
        super(context, Style.UserPrivacyDialog);
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(Layout.dialog_cast_song_msg);
        TextView tvContent = findViewById(Id.tv_content);
        tvContent.setText(msg);
        TextView btnYes = findViewById(Id.btn_yes);
        btnYes.setText(getContext().getResources().getString(StringRes.yes));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read at click time, so setCallback may be called after
                // construction.
                if (callback !=null){
                    callback.onConfirm();
                }
                cancel();
            }
        });
        findViewById(Id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.onCancel();
                }
                cancel();
            }
        });
        // The off button behaves the same as no.
        findViewById(Id.btn_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.onCancel();
                }
                cancel();
            }
        });
        // Touching outside and the back key can't dismiss it, so the buttons are the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onConfirm();
        void onCancel();
    }
}
