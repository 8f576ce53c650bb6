/*
 * Holds the four views of one audio list row, found once when the row is inflated, so
 * AudioRvAdapter's bind step can fill them directly.
 */
package com.fennolor.fastscreen.phone.fun.audio.audiolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.fastscreen.phone.R;

public class AudioVH extends RecyclerView.ViewHolder{
    public TextView textview_audio_artist;

    public TextView textview_audio_title;

    /**
     * AudioRvAdapter writes the formatted track duration into this view.
     */
    public TextView textview_audio_album;

    public ImageView album_imageView;


    public AudioVH(View itemView){
        super(itemView);
        textview_audio_artist = itemView.findViewById(R.id.textview_audio_artist);
        textview_audio_title = itemView.findViewById(R.id.textview_audio_title);
        textview_audio_album = itemView.findViewById(R.id.textview_audio_album);
        album_imageView = itemView.findViewById(R.id.album_imageView);
    }
}
