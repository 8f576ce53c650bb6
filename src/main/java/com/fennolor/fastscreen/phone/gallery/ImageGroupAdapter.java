/*
 * Shows picture albums as grid cards, each with its name, its item count and a rounded thumbnail
 * of the album's first item. The adapter keeps its own copy of the album list, so the list only
 * changes when setGroups swaps in a new copy and asks for a full rebind. Tapping a card starts
 * ImageGridActivity with the card's row index in the "POSITION" extra, so the receiving screen has
 * to resolve that index against the same album order.
 */
package com.fennolor.fastscreen.phone.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.status.NetworkUtils;
import com.apps.base.zhy.com.highlight.view.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.picture.gridimage.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.DeviceList;

/**
 * Grid adapter showing one card per picture album, with the first picture's thumbnail; a tap opens
 * the album in ImageGridActivity.
 */
public class ImageGroupAdapter extends RecyclerView.Adapter<ImageGroupAdapter.GroupViewHolder> {
    /**
     * Always a private copy of the caller's list. It is replaced as a whole and never edited in
     * place, so a bound row can't change under the grid between rebinds.
     */
    private List<DeviceList> groups;
    private Context context;

    public ImageGroupAdapter(Context context, List<DeviceList> groups) {
        this.context = context;
        // A copy, so the fragment's loader thread never changes the rows behind the grid's back.
        this.groups = new ArrayList<>(groups);
    }

    /**
     * Copies the new list and then rebinds every row. Call it on the main thread, as any
     * RecyclerView notify must be, so the swap and the redraw happen in one step.
     */
    public void setGroups(List<DeviceList> groups) {
        this.groups = new ArrayList<>(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.picture_fragment_grid_items, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {
        // The listener captures the position at bind time. For example, tapping the second card
        // sends POSITION 1. A full rebind after setGroups sets a fresh listener on each card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageGridActivity.class);
                intent.putExtra("POSITION", position);
                context.startActivity(intent);
            }
        });
        DeviceList group = groups.get(position);
        holder.title.setText(group.getName());
        // Shows the number of items in the album followed by a localized unit word, for example "3
        // " plus the string resource.
        holder.count.setText(group.getDevices().size() + " " + context.getResources().getString(R.string.recent_history_zhang));
        // Albums with no items skip the Glide request, since there is no first item to load.
        if (group.getDevices().size() > 0) {
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, NetworkUtils.dpToPx(context, 3));
            // Decodes the first item's URI as a bitmap, capped at 300×300 px, with corners rounded
            // by a 3 dp radius converted to pixels for this screen.
            Glide.with(context).asBitmap().load(group.getDevices().get(0).getUri()).transform(transformation).override(300, 300).into(holder.thumbnail);
        }
    }

    /**
     * Looks up the title, count and thumbnail views once per inflated card, so binding a card
     * again needs no further findViewById calls.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title, count;
        ImageView thumbnail;

        public GroupViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text_foldername_count);
            count = view.findViewById(R.id.text_foldercount);
            thumbnail = view.findViewById(R.id.imageview_firstpicture);
        }
    }
}
