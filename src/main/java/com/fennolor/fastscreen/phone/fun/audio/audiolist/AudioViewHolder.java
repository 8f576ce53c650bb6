/*
 * Holds the four views of one item_audio_list row, looked up once when the holder is created, so
 * AudioListAdapter can fill them on each bind without searching again.
 */
package com.fennolor.fastscreen.phone.fun.audio.audiolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.fastscreen.phone.R;

public class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView artistView;
    public TextView durationView;
    public TextView titleView;
    public ImageView thumbnailView;

    /**
     * Each field is null if the inflated row lacks the matching id.
     */
    public AudioViewHolder(View view) {
        super(view);
        this.artistView = (TextView) view.findViewById(R.id.audio_item_artist);
        this.titleView = (TextView) view.findViewById(R.id.audio_item_title);
        this.durationView = (TextView) view.findViewById(R.id.audio_item_duration);
        this.thumbnailView = (ImageView) view.findViewById(R.id.audio_item_art);
    }
}
