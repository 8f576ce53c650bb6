/*
 * Binds DeviceList folders to grid rows, each showing the folder's name, its entry count and, when
 * the first entry has album art, a rounded cover loaded through Glide. The fragment builds it with
 * a starting list, replaces the data later through setFolders, and registers a listener that
 * receives the adapter position of a tapped row. Each holder looks up its title, count and cover
 * views once from the view_pager_audio_folder_item layout and reuses them on every bind.
 */
package com.fennolor.fastscreen.phone.fun.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.status.NetworkUtils;
import com.apps.base.zhy.com.highlight.view.RoundedCornersTransformation;
import com.apps.cast.event.AudioItem;
import com.bumptech.glide.Glide;
import com.fennolor.fastscreen.phone.R;

import app.model.DeviceList;

import java.util.ArrayList;
import java.util.List;

public class AudioFolderAdapter extends RecyclerView.Adapter<AudioFolderAdapter.FolderViewHolder> {
    private Context appContext;
    private OnItemClickListener itemClickListener;
    /**
     * Holds the adapter's own copy of the list. It stays null only if the constructor received
     * null, and then the grid reports zero rows.
     */
    private List<DeviceList> folders;

    public AudioFolderAdapter(Context context, List<DeviceList> folders) {
        if (folders != null) {
            // A copy, so the fragment's loader thread never changes the rows behind the grid's
            // back.
            this.folders = new ArrayList<>(folders);
        }
        this.appContext = context;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(appContext).inflate(R.layout.view_pager_audio_folder_item, parent, false);

        return new FolderViewHolder(view);
    }

    /**
     * A null argument keeps the current rows, but the grid is still told to rebind everything.
     */
    public void setFolders(List<DeviceList> folders) {
        if (folders != null) {
            this.folders = new ArrayList<>(folders);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        // Only folders with at least one entry are bound, and the bounds check keeps a position
        // past the end from throwing.
        if (folders != null && position < folders.size()) {
            final DeviceList folder = folders.get(position);
            if (folder != null && folder.getDevices() != null && folder.getDevices().size() > 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });

                // The cover always comes from the first entry, and the cast requires that entry to
                // be an AudioItem.
                final AudioItem firstItem = (AudioItem) folder.getDevices().get(0);
                if (!TextUtils.isEmpty(firstItem.getAlbumArt())) {
                    holder.coverImage.setVisibility(View.VISIBLE);

                    // The corner radius is 3 dp converted to pixels for this screen. The bitmap is
                    // decoded at 300 by 300 pixels and kept out of Glide's memory cache.
                    RoundedCornersTransformation transformation = new RoundedCornersTransformation(appContext, NetworkUtils.dpToPx(appContext, 3));
                    transformation.setSquareCorners(false, false, false, false);
                    Glide.with(appContext)
                            .asBitmap().load(firstItem.getAlbumArt())
                            .skipMemoryCache(true)
                            .transform(transformation)
                            .override(300, 300)
                            .into(holder.coverImage);
                } else {
                    // Without album art the cover is removed from the layout rather than just
                    // hidden, so it takes up no space.
                    holder.coverImage.setVisibility(View.GONE);
                }


                final String title = folder.getName();
                final int size = folder.getDevices().size();

                // A folder with 12 entries shows "12". On the next line, String.valueOf turns a
                // null name into the text "null" instead of throwing.
                holder.countText.setText(String.valueOf(size));
                holder.titleText.setText(String.valueOf(title));

            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView countText;
        public ImageView coverImage;

        public FolderViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title);
            countText = (TextView) itemView.findViewById(R.id.count);
            coverImage = (ImageView) itemView.findViewById(R.id.cover);
        }
    }
}
