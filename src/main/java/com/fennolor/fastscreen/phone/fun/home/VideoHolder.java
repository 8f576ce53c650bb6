/*
 * Bundles one video media item with its row views, position and count, so they travel together as
 * one object while media folders are browsed.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.apps.base.bean.VideoMedia;

/**
 * 在浏览图片和视频的文件夹的时候的obj
 */

public class VideoHolder {
    public String name;
    public VideoMedia videoFolderEntity;
    public TextView textCount;
    public int count;
    public TextView textView;
    public ImageView icoImageView;
    public ImageView imageView;
    public int position;

    /**
     * Keeps each reference as passed, with no checks; position and count are plain int copies.
     */
    public VideoHolder(String name, VideoMedia videoFolderEntity, int position, ImageView imageView, ImageView icoImageView,
                       TextView textView, TextView textCount, int count) {
        this.name = name;
        this.videoFolderEntity = videoFolderEntity;
        this.position = position;
        this.imageView = imageView;
        this.icoImageView = icoImageView;
        this.textView = textView;
        this.textCount = textCount;
        this.count = count;
    }


}
