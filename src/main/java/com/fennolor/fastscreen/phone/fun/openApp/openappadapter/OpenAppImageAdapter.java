/*
 * Feeds a grid with one image per entry of an int array of drawable ids and ignores the list given
 * to its base class. getView reuses recycled cells through a ViewHolder stored as the view's tag,
 * then sets the drawable for the requested position.
 */
package com.fennolor.fastscreen.phone.fun.openApp.openappadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apps.base.common.base.AppBaseAdapter;
import com.fennolor.fastscreen.phone.R;
import com.fennolor.fastscreen.phone.fun.openApp.ViewPagerOpenAppFragmentParent;

import java.util.List;

public class OpenAppImageAdapter extends AppBaseAdapter {
    private static final String TAG = OpenAppImageAdapter.class.getSimpleName();

    private ViewPagerOpenAppFragmentParent fragment;

    private ViewHolder holder;

    private int [] imageList;

    public OpenAppImageAdapter(ViewPagerOpenAppFragmentParent fragment, Context mContext, List datas,int[] imageList) {
        super(mContext, datas);
        this.fragment = fragment;
        this.imageList = imageList;
    }

    @Override
    protected void setData(List dates, int position) {

    }

    @Override
    public int getCount() {
        // The cell count is the array length, which is five for the open-app grid.
        return imageList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id boxed as an Integer.
        return imageList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled view is offered. Either way, the holder is
        // then read back from the tag before the image is set.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.image_grid_items_open_app, null);
            // 获取布局中的控件
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview_open_app);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        holder.imageView.setImageResource(imageList[position]);
        return convertView;
    }

    @Override
    protected void findView(View view, ViewGroup parent) {
    }

    public class ViewHolder {
        ImageView imageView;
    }
}
