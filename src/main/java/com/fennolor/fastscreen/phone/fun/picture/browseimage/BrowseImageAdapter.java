/*
 * Binds each media item in the banner's list to a full-size ImageView by loading the item's URI
 * with Glide. onCreateHolder builds a bare ImageView that fills its parent, and onBindView fills
 * it unless the hosting activity has already been destroyed.
 */
package com.fennolor.fastscreen.phone.fun.picture.browseimage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apps.cast.event.MediaItem;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BrowseImageAdapter extends BannerAdapter<MediaItem, ImageViewHolder> {
    /**
     * Context used for Glide requests; when it is an Activity, binding first checks whether it is
     * destroyed.
     */
    private Context context;

    public BrowseImageAdapter(List<MediaItem> itemList, Context context) {
        super(itemList);
        this.context = context;
    }

    @Override
    public void onBindView(ImageViewHolder holder, final MediaItem data, int position, int size) {
        if (context != null) {
            // Activity.isDestroyed exists only from API 17, so older devices skip the check and
            // load directly.
            if (Build.VERSION.SDK_INT>=17 && context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
            Glide.with(context).load(data.getUri()).into(holder.imageView);
        }

    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT on both axes makes every page fill the banner.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageViewHolder(imageView);

    }


}
