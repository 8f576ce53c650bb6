package com.apps.base.zhy.com.highlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar whose touch dragging can be switched off while there is nothing to seek in.
 */
public class CustomSeekBar extends SeekBar {
    private boolean touch = true;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is off, touches are not consumed and progress is unchanged; setProgress from
        // code still works.
        return touch && super.onTouchEvent(event);
    }
}
