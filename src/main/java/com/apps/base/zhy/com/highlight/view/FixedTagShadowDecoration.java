/*
 * Paints a filled rounded card with a shadow under each visible RecyclerView child. The colour,
 * shadow radius, shadow colour and corner radii all come from one RoundShadow.Key, and the Paint
 * is configured once in the constructor and reused on every draw.
 */
package com.apps.base.zhy.com.highlight.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mosect.ashadow.RoundShadow;

/**
 * Draws a rounded card with a shadow, both taken from the key, behind every item.
 */
public class FixedTagShadowDecoration extends RecyclerView.ItemDecoration {
    private final RoundShadow.Key key;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FixedTagShadowDecoration(RoundShadow.Key key) {
        this.key = key;
        paint.setColor(key.solidColor);
        // Zero x and y offsets spread the shadow evenly around the shape rather than casting it to
        // one side.
        paint.setShadowLayer(key.shadowRadius, 0, 0, key.shadowColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Path path = new Path();
            path.addRoundRect(new RectF(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()), key.radii, Path.Direction.CW);
            c.drawPath(path, paint);
        }
    }
}
