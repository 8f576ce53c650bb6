package com.fennolor.fastscreen.phone.fun.audio.audiolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the title, artist, duration and art views of one track row.
 */
public class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView artistView;
    public TextView durationView;
    public TextView titleView;
    public ImageView thumbnailView;

    public AudioViewHolder(View view) {
        super(view);
        this.artistView = (TextView) view.findViewById(2131296874);
        this.titleView = (TextView) view.findViewById(2131296876);
        this.durationView = (TextView) view.findViewById(2131296873);
        this.thumbnailView = (ImageView) view.findViewById(2131296336);
    }
}
