/*
 * Builds a centred dialog whose save button reports taps to a listener kept in a static field.
 * createProgrssDialog makes a new instance, stores it statically and returns it.
 * setSaveImageDialogListener also writes a static field, so the last listener set is the one that
 * every dialog made by the factory calls.
 */
package com.apps.base.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.apps.base.R;

public class SaveImageDialog extends Dialog {

    private static SaveImageDialog mSaveImageDialog;

    public SaveImageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static SaveImageDialog createProgrssDialog(Context context, int theme) {
        mSaveImageDialog = new SaveImageDialog(context, theme);
        mSaveImageDialog.setContentView(R.layout.dialog_save_image);
        // Setting gravity on the window attributes to CENTER places the dialog in the middle of
        // the screen.
        mSaveImageDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        if (mSaveImageDialog != null) {
            TextView btnSave = (TextView) mSaveImageDialog.findViewById(R.id.tv_save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the button is tapped, not when the dialog is
                    // built, so a listener set after createProgrssDialog still gets the tap.
                    if (mSaveImageDialogListener != null) {
                        mSaveImageDialogListener.onClick();
                    }
                }
            });
        }
        return mSaveImageDialog;
    }

    private static SaveImageDialogListener mSaveImageDialogListener;

    public void setSaveImageDialogListener(SaveImageDialogListener saveImageDialogListener) {
        mSaveImageDialogListener = saveImageDialogListener;
    }

    /**
     * The base onClick does nothing; callers subclass it and override onClick.
     */
    public static class SaveImageDialogListener {
        public void onClick() {
        }
    }
}
