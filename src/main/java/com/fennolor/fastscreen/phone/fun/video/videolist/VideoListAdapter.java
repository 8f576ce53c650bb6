/*
 * Binds a list of media items to rows that show a thumbnail, a name, a size and a date, and
 * reports row taps by position to a single listener. The activity owns the list and can swap it
 * with setItems, which redraws every row. A row whose item is not a VideoItem2 is left unbound.
 * One date formatter and one Date are created on first use and reused for each row.
 */
package com.fennolor.fastscreen.phone.fun.video.videolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.utils.TimeUtils;
import com.apps.cast.event.MediaItem;
import com.apps.cast.event.VideoItem2;
import com.bumptech.glide.Glide;
import com.fennolor.fastscreen.phone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("InflateParams")
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private Context context;
    private List<MediaItem> items;
    /**
     * Created on the first bind and reused afterwards; date is reset with setTime for each row.
     */
    private SimpleDateFormat dateFormat;
    private Date date;
    private OnItemClickListener itemClickListener;

    public VideoListAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (items == null) {
            return;
        }
        // Skips a position past the end and any item that is not a video; the holder then keeps
        // whatever it showed before.
        if (position >= items.size() || !(items.get(position) instanceof VideoItem2)) {
            return;
        }
        VideoItem2 item = (VideoItem2) items.get(position);
        if (null == item) {
            return;
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    // Reports the position captured at bind time; the activity checks it against
                    // its list size before using it.
                    itemClickListener.onItemClick(position);
                }
            }
        });

        viewHolder.title.setText(item.getArtist());
        // The size row shows the resource label followed by item.getSize() formatted with
        // TimeUtils.formatDuration.
        viewHolder.durationText.setText(context.getResources().getString(R.string.FileSize) + TimeUtils.formatDuration(item.getSize()));
        try {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            }
            if (null == date) {
                // getDuration is read as epoch milliseconds and printed as yyyy-MM-dd in the
                // device's default time zone; for example, 86400000 is 1970-01-02 in UTC.
                date = new Date(item.getDuration());
            } else {
                date.setTime(item.getDuration());
            }
            String time = dateFormat.format(date);
            viewHolder.dateText.setText(context.getResources().getString(R.string.Time) + time);

            if (item.getUri() == null || context == null) {
                viewHolder.thumbnail.setImageResource(R.drawable.icon_local_video_preview);
            } else {
                // Glide must not be started for a destroyed activity
                if (Build.VERSION.SDK_INT >= 17) {
                    if ((context instanceof Activity) && ((Activity) context).isDestroyed()) {
                        // Returning here skips the thumbnail, so the row keeps its previous image.
                        return;
                    }
                }
                // Loads the URI as a bitmap and shows the preview icon until it arrives;
                // Glide.with on an activity ties the request to that activity's lifecycle.
                Glide.with(context)
                        .asBitmap()
                        .load(item.getUri())
                        .placeholder(R.drawable.icon_local_video_preview)
                        .into(viewHolder.thumbnail);
            }
        } catch (Exception e) {
            // Any failure while setting the date or the image falls back to a 00:00 time label and
            // leaves the thumbnail unchanged.
            viewHolder.dateText.setText(context.getResources().getString(R.string.Time) + "00:00");
        }
    }

    public void setItemClickListener(OnItemClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setItems(List<MediaItem> items) {
        // A null argument is ignored, and the current list is kept.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView dateText;
        public TextView durationText;

        /**
         * The four views are looked up once per holder, so binding a row does not repeat
         * findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.videoListThumbnail);
            title = view.findViewById(R.id.videoListName);
            dateText = view.findViewById(R.id.videoListTime);
            durationText = view.findViewById(R.id.videoListSize);
        }
    }
}
