/*
 * Adapter for a device list whose rows mix DLNA devices (DeviceItem) and media-router routes in
 * one list, mlist. getView reuses a ViewHolder through the row tag, then picks setData or
 * setRouteInfoData by comparing the position with the size of deviceItemList. Both fill the shared
 * holder field, hide the divider on the last row, and mark the entry whose id matches
 * AppGlobalData.udnString as selected, saving its name to the "setting_share" preferences under
 * "device_select". The holder must be set by getView before either fill method runs.
 */
package com.fennolor.fastscreen.phone.fun.devicelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.dlna.bean.DeviceItem;
import com.fennolor.fastscreen.phone.R;
import com.structure.androidlib.frame.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceItemLvAdapter extends AbstractBaseAdapter {
    private Context context;
    private List<DeviceItem> deviceItemList;
    private ArrayList mlist;
    public SharedPreferences pre;
    private List<MediaRouter.RouteInfo> routeInfos;
    /**
     * mlist goes to the base adapter and is also kept here; getCount and the route path index this
     * reference, while setData reads the base class's mList.
     */
    public DeviceItemLvAdapter(Context context, List<DeviceItem> deviceItemList,
                               ArrayList mlist, List<MediaRouter.RouteInfo> rs) {
        super(context, mlist);
        this.routeInfos = rs;
        this.deviceItemList = deviceItemList;
        this.mlist = mlist;
        this.context = context;
        pre = mContext.getSharedPreferences("setting_share", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // The count covers devices and routes together, not just deviceItemList.
        return mlist.size();
    }

    public  class  ViewHolder {
        public ImageView imageview_devices_icon_logo;
        public TextView  textview_device_model;
        public TextView  textview_selected;
        public ImageView  imageview_devices_ok_logo;
        public View      line;
    }

    /**
     * Holder of the row being bound; getView sets it before setData or setRouteInfoData write into
     * it without a view argument.
     */
    protected ViewHolder holder;

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.listview_device_items_layout , parent ,
              false);
            holder = new ViewHolder();
            holder.imageview_devices_icon_logo = (ImageView) convertView.findViewById(R
              .id.imageview_devices_icon_logo);
            holder.imageview_devices_ok_logo = (ImageView) convertView.findViewById(R
              .id.imageview_devices_ok_logo);
            holder.textview_device_model = (TextView) convertView.findViewById(R
              .id.textview_device_model);
            holder.textview_selected = (TextView) convertView.findViewById(R
              .id.textview_selected);
            holder.line = (View) convertView.findViewById(R
             .id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // DLNA devices come first in the list, media routes follow them
        if (deviceItemList.size() == 0) {
            // With no DLNA devices every position goes to the route path.
            setRouteInfoData(position);
        }else{
            // Example: with 2 devices and 3 routes, positions 0 and 1 go to setData and positions
            // 2 to 4 go to setRouteInfoData.
            if (position < deviceItemList.size()) {
                setData(mList , position);
            }else{
                setRouteInfoData(position);
            }
        }
        return convertView;
    }
    public void  setRouteInfoData(int position) {
        // The position indexes the combined list, so the route at position 4 is mlist.get(4), not
        // an offset into the routes.
        Object  m_Object = mlist.get(position);
        if (m_Object instanceof MediaRouter.RouteInfo) {
            MediaRouter.RouteInfo   routeInfo = (MediaRouter.RouteInfo)m_Object;
            // The divider is hidden only on the final row of the combined list, so with 5 rows
            // only position 4 has none.
            if(position == mlist.size() -1) {
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.textview_device_model.setText(routeInfo.getName());
            String  m_udn = routeInfo.getId();
            // A route counts as selected when its id equals the global id; its name is saved with
            // commit, which writes synchronously, each time that row is bound.
            if(m_udn.equals(AppGlobalData.udnString)) {
                holder.imageview_devices_icon_logo.setBackgroundResource(R.drawable.ic_cast_connected_blue_24dp);
                holder.textview_device_model.setTextColor( mContext.getResources().getColor(R
                        .color.text_color_333));
                holder.imageview_devices_ok_logo.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putString("device_select", routeInfo.getName());
                editor.commit();
            }else{
                holder.imageview_devices_icon_logo.setBackgroundResource(R.drawable.ic_cast_black_24dp);
                holder.textview_device_model.setTextColor( mContext.getResources().getColor(R
                        .color.text_color_333));
                holder.imageview_devices_ok_logo.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void setData(List<?> list, int position) {
        // Positions below deviceItemList.size() must hold DeviceItem objects for this cast to
        // succeed.
        DeviceItem item = (DeviceItem) mList.get(position);
        holder.textview_device_model.setText(item.getDevice().getDetails().getFriendlyName());
        if(position == mlist.size() -1) {
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // The UDN is compared as a string with the global id; a match gets the lit logo and check
        // mark, others the off logo with the check hidden.
        if(item.getUdn().toString().equals(AppGlobalData.udnString)) {
            SharedPreferences.Editor editor = pre.edit();
            editor.putString("device_select", item.getDevice().getDetails()
                    .getFriendlyName());
            editor.commit();
            holder.imageview_devices_icon_logo.setBackgroundResource(R.drawable
                    .devices_icon_logo);
            holder.textview_device_model.setTextColor( mContext.getResources().getColor(R
                    .color.text_color_333));
            holder.imageview_devices_ok_logo.setVisibility(View.VISIBLE);
        }else{
            holder.imageview_devices_icon_logo.setBackgroundResource(R.drawable
                    .devices_icon_logo_off);
            holder.textview_device_model.setTextColor( mContext.getResources().getColor(R
                    .color.text_color_333));
            holder.imageview_devices_ok_logo.setVisibility(View.GONE);
        }
    }

    /**
     * Views are looked up in getView, so this hook does nothing.
     */
    @Override
    protected void findView(View view, ViewGroup p) {

    }
}
