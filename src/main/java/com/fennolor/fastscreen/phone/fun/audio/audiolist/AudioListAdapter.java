/*
 * Binds audio items to item_audio_list rows of a RecyclerView, showing title, artist, an mm:ss
 * duration and album art loaded through Glide with a placeholder. The activity supplies the
 * starting list and later appends to it with addItems, which redraws every row. Each row forwards
 * taps to one optional ItemClickListener with the position it was bound at.
 */
package com.fennolor.fastscreen.phone.fun.audio.audiolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.cast.event.AudioItem;
import com.apps.cast.event.MediaItem;
import com.bumptech.glide.Glide;
import com.fennolor.fastscreen.phone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AudioListAdapter extends RecyclerView.Adapter<AudioViewHolder> {
    /**
     * Optional; taps are ignored while it is null.
     */
    private AudioListAdapter.ItemClickListener clickListener;
    public Context context;
    public List<MediaItem> items;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list is kept by reference, not copied, so addItems appends into the caller's list.
     */
    public AudioListAdapter(ArrayList<MediaItem> list, Context ctx) {
        items = list;
        context = ctx;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AudioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_list, viewGroup, false));
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void addItems(List<MediaItem> list) {
        // An existing list gets the new items after its current ones; a null list is replaced by
        // the given one. Either way, notifyDataSetChanged rebinds every row.
        if (items != null) {
            items.addAll(list);
        } else {
            items = list;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听
     *
     * @param itemClickListener
     */
    public void setItemClickListener(AudioListAdapter.ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    public void onBindViewHolder(AudioViewHolder audioViewHolder, final int position) {
        if (items != null && position < items.size()) {
            // Each entry must be an AudioItem; the cast throws for any other MediaItem type.
            AudioItem audioItem = (AudioItem) items.get(position);
            audioViewHolder.titleView.setText(audioItem.getTitle());
            audioViewHolder.artistView.setText(audioItem.getArtist());
            // Duration is taken as milliseconds and shown as minutes and seconds. Going through
            // Date is formatted in UTC, and anything an hour or longer wraps, e.g. 3 723
            // 000 ms shows "02:03".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            audioViewHolder.durationView.setText(simpleDateFormat.format(new Date(audioItem.getDuration())));
            Glide.with(context).load(audioItem.getAlbumArt()).placeholder(R.drawable.music_album_bg).into(audioViewHolder.thumbnailView);
            // The listener captures the position it was bound with. Because addItems rebinds all
            // rows, positions stay in step with the list.
            audioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
