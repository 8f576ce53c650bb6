/*
 * Binds each playlist entry to a row that shows a title, a formatted time and a thumbnail. Once
 * highlighting is switched on, the thumbnail is shown only on the row whose position equals
 * CastCentral's current index. Every entry is cast to VideoItem2 in getView, so the list must hold
 * only that type.
 */
package com.fennolor.fastscreen.phone.fun.video.videoplaylist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.cast.CastCentral;
import com.apps.cast.event.VideoItem2;
import com.apps.cast.event.MediaItem;
import com.fennolor.fastscreen.phone.R;

import java.util.ArrayList;

@SuppressLint({"ViewHolder", "InflateParams"})
public class VideoPlaylistAdapter extends BaseAdapter {
    // Held by reference as passed in; getCount treats null as an empty list with zero rows.
    private ArrayList<MediaItem> items;
    private LayoutInflater inflater;
    private boolean highlightCurrent;

    public VideoPlaylistAdapter(Context context, ArrayList<MediaItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 将毫秒数格式化成标准格式时间
     *
     * @param duration 毫秒
     * @return String 格式为 00:00:00
     */
    public String formatTime(long duration) {
        // Example: 3,725,000 ms gives hour 1, then min = 125,000 / 60,000 = 2, then sec = 5,000 /
        // 1,000 = 5, so the result is "01:02:05". Hours of 100 or more print with more than two
        // digits.
        long hour = duration / (60 * 60 * 1000);
        long min = ((duration - hour * 60 * 60 * 1000)) / (60 * 1000);
        long sec = (duration - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        String strHour, strMin, strSec;
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = String.valueOf(hour);
        }
        if (min < 10) {
            strMin = "0" + min;
        } else {
            strMin = String.valueOf(min);
        }
        if (sec < 10) {
            strSec = "0" + sec;
        } else {
            strSec = String.valueOf(sec);
        }
        return strHour + ":" + strMin + ":" + strSec;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so no visibility
        // change from an earlier row carries over.
        convertView = inflater.inflate(R.layout.item_playlist, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.textview_playlist_item_title);
        holder.duration = (TextView) convertView.findViewById(R.id.textview_playlist_item_duration);
        holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageview_playlist_item_thumbnail);
        convertView.setTag(holder);
        VideoItem2 item = (VideoItem2) items.get(position);
        holder.title.setText(item.getArtist());
        holder.duration.setText(formatTime(item.getSize()));
        // With highlighting off, no row's thumbnail visibility is changed from the layout's value.
        if (highlightCurrent) {
            int state = CastCentral.getInstance().getCurrentIndex();
            if (state == position) {
                holder.thumbnail.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    // The activity turns this on before redrawing and again on each item tap.
    public void setHighlightCurrent(boolean highlightCurrent) {
        this.highlightCurrent = highlightCurrent;
    }

    public class ViewHolder {
        public TextView title;
        public TextView duration;
        public ImageView thumbnail;
    }
}
