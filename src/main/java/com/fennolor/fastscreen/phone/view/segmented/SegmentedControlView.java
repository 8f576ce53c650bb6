package com.fennolor.fastscreen.phone.view.segmented;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of labels of which one is selected; a tap selects it and tells the listener.
 */
public class SegmentedControlView extends LinearLayout {
    private List<SegmentedLabel> items;
    private int selectedItem;
    private OnSegItemClickListener listener;

    public interface OnSegItemClickListener {
        void onSegItemClick(SegmentedLabel item, int position);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<SegmentedLabel> items) {
        this.items = items;
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView text = new TextView(getContext());
            text.setText(items.get(i).getText());
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(position);
                    if (listener != null) {
                        listener.onSegItemClick(SegmentedControlView.this.items.get(position), position);
                    }
                }
            });
            addView(text, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectedItem(selectedItem);
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#0abb6e") : Color.WHITE);
        }
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        this.listener = listener;
    }
}
