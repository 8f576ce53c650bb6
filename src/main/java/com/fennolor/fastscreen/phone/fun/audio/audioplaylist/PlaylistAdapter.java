/*
 * Backs the playing-list ListView with the playlist items, one item_playlist row per entry,
 * showing the title, the artist with an optional album suffix, and a marker icon. The marker is
 * made visible only on the row whose index equals CastCentral's current index, and only after
 * setHighlightCurrent(true). getView inflates a fresh row on every call, so no reused view carries
 * a previous row's marker.
 */
package com.fennolor.fastscreen.phone.fun.audio.audioplaylist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.cast.CastCentral;
import com.apps.cast.event.AudioItem;
import com.apps.cast.event.MediaItem;
import com.fennolor.fastscreen.phone.R;

import java.util.ArrayList;

@SuppressLint({"ViewHolder", "InflateParams"})
public class PlaylistAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<MediaItem> items;
    // False until the activity enables it; while false, no row's marker is made visible.
    private boolean highlightCurrent;

    public class ViewHolder {
        public TextView artistView;
        public ImageView iconView;
        public TextView titleView;
    }

    public PlaylistAdapter(Context context, ArrayList<MediaItem> list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setHighlightCurrent(boolean highlight) {
        this.highlightCurrent = highlight;
    }

    public int getCount() {
        ArrayList<MediaItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    // The position doubles as the row id.
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = this.inflater.inflate(R.layout.item_playlist, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleView = (TextView) inflate.findViewById(R.id.textview_playlist_item_title);
        // This holder field receives the artist text, though the view it finds uses the duration
        // id.
        viewHolder.artistView = (TextView) inflate.findViewById(R.id.textview_playlist_item_duration);
        viewHolder.iconView = (ImageView) inflate.findViewById(R.id.imageview_playlist_item_thumbnail);
        inflate.setTag(viewHolder);
        // Each entry must be an AudioItem; the cast throws for any other MediaItem type.
        AudioItem audioItem = (AudioItem) this.items.get(i);
        viewHolder.titleView.setText(audioItem.getTitle());
        StringBuilder sb = new StringBuilder();
        sb.append(audioItem.getArtist());
        // The album follows a dash unless it is empty or exactly "song". For example, artist "A"
        // with album "B" gives "A-B", and with album "song" just "A".
        sb.append((TextUtils.isEmpty(audioItem.getAlbum()) || "song".equals(audioItem.getAlbum())) ? "" : "-" + audioItem.getAlbum());
        viewHolder.artistView.setText(sb.toString());
        // There is no branch that hides the icon. Because each row is freshly inflated,
        // non-current rows keep whatever visibility the layout gives it.
        if (this.highlightCurrent && CastCentral.getInstance().getCurrentIndex() == i) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }
        return inflate;
    }
}
