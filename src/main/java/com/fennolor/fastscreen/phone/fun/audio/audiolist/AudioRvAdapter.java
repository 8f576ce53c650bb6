/*
 * Shows audio tracks in a RecyclerView. Each row shows the title, the artist, the duration as
 * mm:ss and the album art, and row taps go to an optional listener by position. Tracks come from
 * the constructor and then from setData, which appends each new batch to the list already held.
 */
package com.fennolor.fastscreen.phone.fun.audio.audiolist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.bean.AbstractMediaInfo;
import com.apps.base.bean.AudioMedia;
import com.bumptech.glide.Glide;
import com.fennolor.fastscreen.phone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AudioRvAdapter extends RecyclerView.Adapter<AudioVH>{
    public Context mContext;
    public List<AbstractMediaInfo> mData;
    private ItemClickListener mItemClickListener;

    /**
     * The caller's list is kept by reference, so later setData calls grow that same list.
     */
    public AudioRvAdapter(ArrayList<AbstractMediaInfo> data, Context context){
        this.mData = data;
        this.mContext = context;

    }

    /**
     * Appends rather than replaces. For example, 20 held tracks plus a batch of 10 gives 30 rows.
     * data must be non-null while a list is held, since addAll reads it.
     */
    public void setData(List<AbstractMediaInfo> data){
        if (null != mData){
            mData.addAll(data);
        }else{
            mData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public AudioVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so RecyclerView gives the row default layout params when it
        // attaches it.
        View root = LinearLayout.inflate(mContext, R.layout.lay_listview_audioinfo_item,null);

        return new AudioVH(root);
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(AudioVH audioVh, final int position) {
        // Every item must be an AudioMedia; any other AbstractMediaInfo throws ClassCastException.
        AudioMedia audioMedia = (AudioMedia)mData.get(position);

        audioVh.textview_audio_title.setText(audioMedia.getTitle());
        audioVh.textview_audio_artist.setText(audioMedia.getArtist());

        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // 时长按UTC格式化，避免时区偏移影响分钟数
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The duration is read as milliseconds, and only minutes and seconds are shown. 125000 ms
        // shows 02:05, and 3725000 ms (over an hour) also shows 02:05.
        audioVh.textview_audio_album.setText(formatter.format(new Date(audioMedia.getDuration())));
        // The placeholder shows until the album art loads.
        Glide.with(mContext).load(audioMedia.getImgUrl()).placeholder(R.drawable.music_album_bg).into(audioVh.album_imageView);




        audioVh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener){
                    // Reports the position captured when the row was bound.
                    mItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return null != mData ? mData.size() : 0;
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
