/*
 * Supplies the cells of ImageGridActivity's grid: each cell is a square whose side is a third of
 * the screen width after subtracting spacing, holding a thumbnail and a check icon. getView
 * inflates a cell and tags it with a ViewHolder only when there is no view to recycle, then stores
 * the cell's holder in the shared holder field. setData fills that holder from the item's selected
 * flag and loads its URI through Glide, so it must run right after getView sets the field.
 */
package com.fennolor.fastscreen.phone.fun.picture.gridimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.apps.base.common.widget.RoundAngleImageView;
import com.apps.cast.event.ImageItem2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennolor.fastscreen.phone.R;

import com.apps.base.common.base.AppBaseAdapter;
import app.base.status.NetworkUtils;

import com.fennolor.fastscreen.phone.shell.ShellActivity;

import java.util.List;

@SuppressLint("InflateParams")
public class ImageGridAdapter extends AppBaseAdapter {
    private static final String TAG = ImageGridAdapter.class.getSimpleName();
    private ViewHolder holder;
    ImageGridActivity activity;
    /**
     * The context is cast to ImageGridActivity, whose window manager gives the screen width in
     * getView.
     */
    public ImageGridAdapter(Context context, List<?> list) {
        super(context, list);
        ShellActivity shellActivity=new ShellActivity();
         activity = (ImageGridActivity) context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "position = " + position);
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.brower_grid_item_local, null);
            // Five 12 dp gaps are subtracted before dividing by three; at 1080 px wide and 12 dp =
            // 36 px, this is (1080 - 180) / 3 = 300 px.
            int width =
                    (activity.getWindowManager().getDefaultDisplay().getWidth()
                            - NetworkUtils.dpToPx(mContext, 12.0F) * (5)) / 3;
            AbsListView.LayoutParams params =
                    new AbsListView.LayoutParams(width, width);
            convertView.setLayoutParams(params);
            holder = new ViewHolder();
            holder.thumbnail =
                    convertView.findViewById(R.id.browse_media_item_thumbnail);
            holder.checkIcon =
                    (ImageView) convertView.findViewById(R.id.check_imageview);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        setData(mList, position);
        return convertView;
    }
    @Override
    protected void findView(View view, ViewGroup viewGroup) {

        }
    @Override
    protected void setData(List<?> list, int position) {
        // Positions past the end of the list leave the cell as it was.
        if (mList == null || position >= mList.size()) {
            return;
        }
        // Any failure, such as an item that is not an ImageItem2, is swallowed, and the cell keeps
        // whatever it showed before.
        try {
            ImageItem2 info = (ImageItem2) mList.get(position);
            if (info != null) {
                holder.checkIcon.setImageResource((info.isSelected() ? R.drawable.browser_media_selected : R.drawable.browser_media_unselected));
                holder.thumbnail.setTag(info.getTitle());
                // Skips Glide's memory cache, keeps results in its disk cache, and decodes at 200
                // x 200 whatever the cell size.
                Glide.with(mContext).load(info.getUri()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).override(200,200).into(holder.thumbnail);
            }
        } catch (Exception e) {

        }
    }

    public class ViewHolder {
        RoundAngleImageView thumbnail;
        ImageView checkIcon;
    }
}
