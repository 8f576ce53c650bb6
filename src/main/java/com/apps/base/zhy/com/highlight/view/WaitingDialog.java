package com.apps.base.zhy.com.highlight.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog showing only a spinning progress indicator while the screen waits.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The spinner is the whole content; the dialog's look comes from the theme passed in.
        setContentView(new ProgressBar(context));
    }
}
