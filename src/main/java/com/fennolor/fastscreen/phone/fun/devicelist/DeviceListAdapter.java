/*
 * Turns a list of cast devices into list rows, reusing each row view through a holder kept in the
 * view's tag. A row whose device id equals CastCentral's current device id gets the connected
 * background and a visible connected icon, while other rows get the plain background with the icon
 * hidden. The divider is hidden only on the last row. The adapter reads the same list object the
 * caller passed in, so after the caller changes that list, notifyDataSetChanged is enough to
 * redraw.
 */
package com.fennolor.fastscreen.phone.fun.devicelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;
import com.structure.androidlib.frame.adapter.AbstractBaseAdapter;

import cast.lib.core.bean.CastDevice2;

import java.util.List;

/**
 * 投屏列表
 */
@SuppressLint("InflateParams")
public class DeviceListAdapter extends AbstractBaseAdapter {

    /**
     * Reassigned on every getView call, so it only holds the holder of the row bound most
     * recently, not state for any particular row.
     */
    protected ViewHolder holder;
    private List<CastDevice2> devices;

    public DeviceListAdapter(Context cxt, List<CastDevice2> devices) {
        super(cxt, devices);
        // The same list object as the caller's, not a copy; getView and getCount read it on every
        // call.
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any position.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_devicelist_item, parent, false);
            holder = new ViewHolder();
            holder.deviceIcon = (ImageView) convertView.findViewById(R.id.iv_device);
            holder.connectedIcon = (ImageView) convertView.findViewById(R.id.iv_connected);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.divider = convertView.findViewById(R.id.iv_divider);

            // Storing the holder in the tag lets a recycled row skip the five findViewById lookups
            // in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 分隔线
        if (position == devices.size() - 1) {
            // Only the last position hides the divider; with 5 devices, position 4 is GONE and 0
            // to 3 are VISIBLE. Both branches are needed because a recycled row keeps its earlier
            // visibility.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // 获取列表项对应实体对象
        CastDevice2 device = devices.get(position);
        holder.nameText.setText(device.getDeviceName());// 设备名

        // Connection is decided by id, not name. The text colour is the same in both branches.
        if (device.getDeviceId().equals(CastCentral.getInstance().getDeviceId())) {
            holder.deviceIcon.setBackgroundResource(R.drawable.bg_devicelist_connected);// 背影图
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.theme_text_color17));// 文本
            holder.connectedIcon.setVisibility(View.VISIBLE);// 连接后的显示图标
        } else {
            // The else branch resets the background and icon because a recycled row may have shown
            // the connected device before.
            holder.deviceIcon.setBackgroundResource(R.drawable.ic_devicelist_item_bg);// 背影图
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.theme_text_color17));// 文本
            holder.connectedIcon.setVisibility(View.GONE);// 连接后的显示图标
        }

        return convertView;
    }

    @Override
    protected void setData(List<?> dataArray, int mItemPosition) {

    }

    @Override
    protected void findView(View view, ViewGroup parent) {

    }

    public class ViewHolder {
        public ImageView deviceIcon; // 设备图标
        public ImageView connectedIcon; // 连接图标
        public TextView nameText; // 设备名
        public TextView subtitleText; // 子标题
        public View divider;// 分割线
    }

}
