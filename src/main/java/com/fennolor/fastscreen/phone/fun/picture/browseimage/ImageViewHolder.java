/*
 * Holds the single ImageView that forms one banner page.
 */
package com.fennolor.fastscreen.phone.fun.picture.browseimage;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public  class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
        // The cast requires the given view to be an ImageView, as onCreateHolder supplies.
        this.imageView = (ImageView) view;
    }
}
