/*
 * RecyclerView adapter for the picture tab's folder grid. Each cell shows a folder name, its item
 * count and a rounded thumbnail of its first item. A tap opens ImageGridActivity with the cell's
 * index. The adapter keeps its own copy of the folder list, replaced whole by setData, and cancels
 * thumbnail loads when cells are recycled.
 */
package com.fennolor.fastscreen.phone.fun.picture;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.bean.AbstractMediaInfo;
import com.apps.base.bean.Folder;
import com.apps.base.zhy.com.highlight.view.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.picture.gridimage.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ImageBucketAdapter extends RecyclerView.Adapter<ImageBucketAdapter.ViewHolder> {
    /**
     * Owned by the adapter. Callers' lists are copied into it, so a change to a caller's list has
     * no effect until setData is called again.
     */
    private List<Folder> mList = new ArrayList<>();
    private Context mContext;
    public ImageBucketAdapter(Context context, List<Folder> list){
        mContext = context;
        if (mList!=null) mList.addAll(list);
    }

    /**
     * A null list empties the grid; any other list replaces the contents. Both cases redraw the
     * whole grid.
     */
    public void setData(List<Folder> list) {
        if (list!=null){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.picture_fragment_grid_items, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new listener is set on every bind and replaces the one left from the cell's previous
        // position. Only the index goes into the Intent, under "POSITION"; the activity receives
        // no folder object.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The captured position is checked again at tap time, because the list may
                    // have been replaced since the bind.
                    if (mList.size() > 0 && position >= 0 && position < mList.size()) {
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        intent.putExtra("POSITION", position);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
        holder.v_default.setBackgroundResource(R.drawable.image_new_d_ico);
        holder.text_foldername_count.setText(mList.get(position).getFolderName());
        if (mList.get(position).getInfos() != null) {
            // The count text is the item count, a space and a resource string. For example, 12
            // items give "12 " followed by recent_history_zhang.
            holder.text_foldercount.setText(mList.get(position).getInfos().size() + " " + mContext.getResources().getString(R.string.recent_history_zhang));
            // A thumbnail is shown only when the first item exists and has a non-empty path.
            // Otherwise the image view is hidden so no earlier thumbnail stays visible.
            if (mList.get(position).getInfos().size() > 0 && mList.get(position).getInfos().get(0) != null && !TextUtils.isEmpty(((AbstractMediaInfo) mList.get(position).getInfos().get(0)).getPath())) {
                holder.imageview_firstpicture.setVisibility(View.VISIBLE);
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(mContext, DensityUtil.dip2px(3));
                transformation.setSquareCorners(false, false, false, false);
                // The first item's path is loaded as a bitmap sized to 300 by 300, cached on disk
                // but not in memory, and drawn with 3 dp rounded corners.
                Glide.with(mContext).asBitmap().load(((AbstractMediaInfo) mList.get(position).getInfos().get(0)).getPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).override(300, 300).into(holder.imageview_firstpicture);
            } else {
                holder.imageview_firstpicture.setVisibility(View.GONE);
            }
        } else {
            // A folder with no item list shows a zero count with a different resource string.
            holder.text_foldercount.setText("0 " + mContext.getResources().getString(R.string.recent_history_bu));
            holder.imageview_firstpicture.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.imageview_firstpicture != null) {
            // Clearing the Glide request stops a pending load for the old folder from landing in
            // the reused view.
            Glide.with(mContext).clear(holder.imageview_firstpicture);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View v_default;
        public TextView text_foldername_count;
        public TextView text_foldercount;
        public ImageView imageview_firstpicture;

        public ViewHolder(View convertView) {
            super(convertView);
            v_default = convertView.findViewById(R.id.v_default);
            text_foldername_count = (TextView) convertView.findViewById(R.id.text_foldername_count);
            text_foldercount = (TextView) convertView.findViewById(R.id.text_foldercount);
            imageview_firstpicture = (ImageView) convertView.findViewById(R.id.imageview_firstpicture);
        }
    }
}
