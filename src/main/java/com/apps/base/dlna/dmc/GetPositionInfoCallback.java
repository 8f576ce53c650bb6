/*
 * Polls AVTransport GetPositionInfo and, once a track with a known length has started, broadcasts
 * its duration, elapsed time and percent as an app-wide Intent. A static counter shared by all
 * instances tracks failures that came back with no UPnP response and wraps after 15. Any
 * successful reply resets the counter.
 */
package com.apps.base.dlna.dmc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.utils.ApplicationUtils;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.GetPositionInfo;
import org.jupnp.support.model.PositionInfo;

public class GetPositionInfoCallback extends GetPositionInfo {


    protected Handler handler;
    /**
     * The counter is static, so every instance reads and writes the same value, and it stays in
     * the range 1 to 15.
     */
    private static int count = 1;
    private static final int ALLCOUNT = 15;

    public GetPositionInfoCallback(Service<?, ?> service, Handler handler) {
        super(service);
        this.handler = handler;
    }

    @Override
    public void received(ActionInvocation invocation, PositionInfo positionInfo) {
        // A duration of "00:00:00" means no track length is known yet, so the method returns early
        // and leaves count unchanged.
        if (positionInfo.getTrackDuration().equals("00:00:00")) {
            return;
        } else {
            // When the elapsed time is zero nothing is broadcast, but count is still reset to 1
            // below.
            if (!positionInfo.getRelTime().equals("00:00:00")) {
                Bundle positionInfoBundle = new Bundle();
                positionInfoBundle.putString("TrackDuration", positionInfo.getTrackDuration());
                positionInfoBundle.putString("RelTime", positionInfo.getRelTime());
                positionInfoBundle.putInt("Percent", positionInfo.getElapsedPercent());
                Intent intent = new Intent("com.zxt.droiddlna.action.play.update");
                intent.putExtras(positionInfoBundle);
                ApplicationUtils.getAppContext().sendBroadcast(intent);

            }
            if (AppGlobalData.ISDEBUG) Log.e("GetPositionInfoCallback---received", "positionInfo=" + positionInfo.toString());
            count = 1;
        }

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        if (operation == null) {
            // With no response, count climbs 1, 2, up to 15, and the next such failure sets it
            // back to 1; for example, 14 becomes 15 and then 1.
            if (count < ALLCOUNT) {
                count++;
            } else {
                count = 1;
            }
        } else {
            count = 1;
        }
        if (AppGlobalData.ISDEBUG) Log.e("GetPositionInfoCallback---", "UpnpResponse=" + operation);
        if (AppGlobalData.ISDEBUG) Log.e("GetPositionInfoCallback---", "defaultMsg=" + defaultMsg);
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);

    }
}
