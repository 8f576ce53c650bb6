/*
 * Binds video groups to grid cells, each showing the group name, its item count and a rounded
 * thumbnail of its first item. Tapping a cell opens VideoListActivity with the group's position.
 * The adapter works on its own copy of the list, which setItems replaces wholesale with a full
 * refresh.
 */
package com.fennolor.fastscreen.phone.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.status.NetworkUtils;
import com.apps.base.zhy.com.highlight.view.RoundedCornersTransformation;
import com.apps.cast.event.MediaItem;
import com.bumptech.glide.Glide;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.video.videolist.VideoListActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.DeviceList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private List<DeviceList> items;
    private Context context;
    public VideoAdapter(Context context, List<DeviceList> items) {
        this.context = context;
        // A copy, so the fragment's loader thread never changes the rows behind the grid's back.
        this.items = new ArrayList<>(items);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * A null list is ignored and leaves the current rows and display unchanged.
     */
    public void setItems(List<DeviceList> objects) {
        if (objects != null) {
            this.items = new ArrayList<>(objects);
            notifyDataSetChanged();
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters declared on the item's root are not
        // applied by the inflater.
        @SuppressLint("InflateParams") View rowView = LayoutInflater.from(context)
                .inflate(R.layout.item_history_group, null);

        return new VideoViewHolder(rowView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // Positions beyond the current copy are skipped, leaving the holder as it was.
        if (items != null && position < items.size()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is captured at bind time, so it is checked again against
                        // the list current at click time; any exception from starting the activity
                        // is swallowed.
                        if(items.size() > 0 && position>=0 && position < items.size()) {
                            Intent intent = new Intent(context, VideoListActivity.class);
                            // Only the group's index is sent, not the group itself.
                            intent.putExtra("POSITION", position);
                            context.startActivity(intent);
                        }
                    }catch (Exception ignored){

                    }
                }
            });
            holder.container.setBackgroundResource(R.drawable.drawable_background_corner);
            holder.title.setText(items.get(position).getName());
            if (items.get(position).getDevices() != null) {
                // For example a group holding 12 items shows "12 " followed by the videos_text
                // string.
                holder.subtitle.setText(items.get(position).getDevices().size() + " "+ context.getResources().getString(R.string.videos_text));
                // The thumbnail is shown only when the first entry is non-null and, cast to
                // MediaItem, has a non-empty title; its URI is then loaded by Glide.
                if(items.get(position).getDevices().size()>0 && items.get(position).getDevices().get(0)!=null &&
                        !TextUtils.isEmpty(((MediaItem)items.get(position).getDevices().get(0)).getTitle())) {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    int cornerRadiusPixels = NetworkUtils.dpToPx(context, 3.0F);
                    RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, cornerRadiusPixels);
                    transformation.setSquareCorners(false, false, false, false);
                    // Loaded as a bitmap resized to 300 by 300 pixels, skipping Glide's memory
                    // cache, through the corner transformation built above.
                    Glide.with(context).asBitmap().load(((MediaItem)items.get(position).getDevices().get(0)).getUri())
                            .skipMemoryCache(true)
                            .transform(transformation)
                            .override(300,300)
                            .into(holder.thumbnail);
                }else{
                    holder.thumbnail.setVisibility(View.GONE);
                }
            } else {
                // A group with no device list reads as zero videos.
                holder.subtitle.setText("0 "+ context.getResources().getString(R.string.videos_text));
            }
        }
    }

    /**
     * Caches the four views each cell binds, looked up once per inflated row.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public ImageView thumbnail;
        public View container;

        public VideoViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.layout_history_anim);
            title = (TextView) view.findViewById(R.id.tv_title);
            subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
        }
    }
}
