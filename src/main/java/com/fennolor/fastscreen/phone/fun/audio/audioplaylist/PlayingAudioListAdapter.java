/*
 * Feeds a ListView with audio tracks, one row per item. Each row shows the title and an artist
 * line with the album appended. When isShow is on, the row whose index equals
 * AppGlobalData.local_audio_position also shows an indicator. The list is held by reference, so
 * changes to it appear once the owner notifies the adapter.
 */
package com.fennolor.fastscreen.phone.fun.audio.audioplaylist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.base.bean.AbstractMediaInfo;
import com.apps.base.bean.AudioMedia;
import com.apps.base.common.data.AppGlobalData;
import com.fennolor.fastscreen.phone.R;

import java.util.ArrayList;

public class PlayingAudioListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AbstractMediaInfo> mList;
    private LayoutInflater layoutInflater;
    /**
     * Defaults to false, so no row is marked until isShow(true) is called.
     */
    private boolean isShow;

    public PlayingAudioListAdapter(Context context, ArrayList<AbstractMediaInfo> list){

        this.mContext = context;
        this.mList = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (mList == null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, there is no null check; a null list throws here.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, so each row starts from the layout's own
        // indicator visibility and no state from another position carries over.
        View customLayout = layoutInflater.inflate(R.layout.listview_item_show_audio, parent, false);
        final ViewHolder viewHolder = new ViewHolder();



        //控件实例化
        viewHolder.textview_audio_title = (TextView)customLayout.findViewById(R.id.textview_audio_title_list);
        viewHolder.textview_audio_singer_list = (TextView)customLayout.findViewById(R.id.textview_audio_singer_list);

        viewHolder.album_imageView_isplaying = (ImageView)customLayout.findViewById(R.id.album_imageView_isplaying);

        customLayout.setTag(viewHolder);

        AudioMedia audioMedia = (AudioMedia)mList.get(position);
        viewHolder.textview_audio_title.setText(audioMedia.getTitle());

        String albumString = "";
        // The album is appended after a dash unless it is empty or exactly "song". For example,
        // artist A with album B shows "A-B", and with album "song" shows "A".
        if (!TextUtils.isEmpty(audioMedia.getAlbum()) && !"song".equals(audioMedia.getAlbum())){
            albumString = "-"+audioMedia.getAlbum();
        }
        viewHolder.textview_audio_singer_list.setText(audioMedia.getArtist()+albumString);
        if (isShow){
            // Compares list indices, so local_audio_position must index this same list.
            if (AppGlobalData.local_audio_position == position){
                    viewHolder.album_imageView_isplaying.setVisibility(View.VISIBLE);
            }
        }



        return customLayout;
    }

    public class ViewHolder{
        public TextView textview_audio_singer_list;

        public TextView textview_audio_title;

        public ImageView album_imageView_isplaying;
    }

    /**
     * This only stores the flag; rows change once the owner triggers a redraw.
     */
    public void isShow(boolean b){
        this.isShow = b;
    }
}
