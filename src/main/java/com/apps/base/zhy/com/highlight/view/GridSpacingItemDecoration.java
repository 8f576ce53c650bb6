package com.apps.base.zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a two-column grid; spanCount is the number of items shown, so
 * the last row also gets the bottom spacing.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    private final int space;

    public GridSpacingItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        this.space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Even positions are the left column: full space outside, half inside, so the columns are
        // one space apart. At density 2, space is 16: left cell 16/8, right cell 8/16.
        outRect.left = position % 2 == 0 ? space : space / 2;
        outRect.right = position % 2 == 0 ? space / 2 : space;
        outRect.top = space;
        // Only the last row gets bottom spacing. With 5 items only position 4 gets it; with 6
        // items, positions 4 and 5.
        outRect.bottom = position >= spanCount - (spanCount % 2 == 0 ? 2 : 1) ? space : 0;
    }
}
