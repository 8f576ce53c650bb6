/*
 * A Glide BitmapTransformation that centre-crops the image to the requested size, then draws it
 * through a rounded-rectangle clip into a pooled ARGB_8888 bitmap. Each corner gets either the
 * radius or zero, depending on its square flag. The radius and flags also feed the disk-cache key,
 * so results with different shapes are cached apart.
 */
package com.apps.base.zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops and rounds the corners by the given radius in pixels;
 * corners set square by setSquareCorners stay square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private final float radius;
    /**
     * Per-corner flags in the clockwise order addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. All are false by default, so every corner is rounded until
     * setSquareCorners is called.
     */
    private boolean[] square = new boolean[4];

    public RoundedCornersTransformation(Context context, int radius) {
        this.radius = radius;
    }

    public void setSquareCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // The arguments are reordered so the array follows that clockwise order; for example,
        // rightBottom lands at index 2 and leftBottom at index 3.
        square = new boolean[]{leftTop, rightTop, rightBottom, leftBottom};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        float[] radii = new float[8];
        // Each corner needs an x and a y radius, so index i fills slots 2i and 2i+1. With radius
        // 12 and only the top-left square, radii becomes 0,0,12,12,12,12,12,12.
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = square[i] ? 0 : radius;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        // Clipping before drawBitmap keeps the cropped image only inside the rounded path.
        canvas.clipPath(path);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every field that changes the output is part of the key; a field left out would let Glide
        // serve a cached image of the wrong shape.
        messageDigest.update(("RoundedCornersTransformation" + radius + square[0] + square[1] + square[2] + square[3]).getBytes());
    }
}
