/*
 * Bundles one image media item with its row views, position and count, so they can be passed
 * around as one object while pictures and videos are browsed.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.apps.base.bean.ImageMedia;

/**
 * 在浏览图片和视频的时候的obj
 */

public class PictureHolder {
    public String name;
    public ImageMedia mediaInfo;
    public TextView textCount;
    public int count;
    public TextView textView;
    public ImageView icoImageView;
    public ImageView imageView;
    public int position;

    /**
     * Stores each argument as given, with no checks; the views and media item are shared
     * references, not copies.
     */
    public PictureHolder(String name, ImageMedia mediaInfo, int position, ImageView imageView, ImageView icoImageView, TextView textView, TextView textCount, int count) {
        this.name = name;
        this.mediaInfo = mediaInfo;
        this.position = position;
        this.imageView = imageView;
        this.icoImageView = icoImageView;
        this.textView = textView;
        this.textCount = textCount;
        this.count = count;
    }


}
