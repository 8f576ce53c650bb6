/*
 * Shows cast devices as rows in an Android list, each with the device name in black and a status
 * icon. The icon is visible only on the row whose device id equals the one CastCentral reports.
 * Rows are recycled: a freshly inflated row stores its ViewHolder in its tag, and later binds read
 * the holder back instead of looking up the views again.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.cast.CastCentral;
import com.fennolor.fastscreen.phone.R;

import cast.lib.core.bean.CastDevice2;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private List<CastDevice2> devices;
    /**
     * Shared by every getView call and replaced on each one, so it only holds the holder of the
     * row bound most recently.
     */
    protected ViewHolder holder;
    private LayoutInflater inflater;

    public DeviceListAdapter(Context context, List<CastDevice2> devices) {
        this.devices = devices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they describe a row's place in the list and change when the
        // list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        // Only rows inflated in the else branch get a tag, and every row this adapter hands out
        // was inflated there, so a recycled row always carries its holder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_device_main_layout, parent, false);
            holder = new ViewHolder();
            holder.deviceName = (TextView) convertView.findViewById(R.id.type);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.imgopen);
            convertView.setTag(holder);
        }
        CastDevice2 device = devices.get(position);

        // Recycled rows keep whatever was set on them before, so the colour and the icon
        // visibility are set again on every bind.
        holder.deviceName.setTextColor(Color.BLACK);
        if (device.getDeviceId().equals(CastCentral.getInstance().getDeviceId())) {
            holder.deviceName.setText(device.getDeviceName());
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deviceName.setText(device.getDeviceName());
            holder.statusIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView deviceName;
        ImageView statusIcon;
    }
}
