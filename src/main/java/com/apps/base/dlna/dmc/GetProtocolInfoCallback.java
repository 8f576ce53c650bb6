/*
 * Queries a renderer's ConnectionManager protocol info and tells the caller's Handler whether the
 * query worked. After repeated failures it also posts a DisplayControlActivityEvent with code 7 on
 * the EventBus.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;

import com.apps.base.eventbusevent.DisplayControlActivityEvent;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.connectionmanager.callback.GetProtocolInfo;
import org.jupnp.support.model.ProtocolInfos;
import org.greenrobot.eventbus.EventBus;

public class GetProtocolInfoCallback extends GetProtocolInfo {
    public static String TAG = GetProtocolInfoCallback.class.getName();
    private Handler handler;
    /**
     * The counter is static, so failures from separate instances add up, and any success resets it
     * to 1.
     */
    private static int count = 1;
    private static final int ALLCOUNT = 3;
    private String mimeType;

    public GetProtocolInfoCallback(Service<?, ?> service, ControlPoint controlPoint, Handler handler, String mimeType) {
        super(service, controlPoint);
        this.handler = handler;
        this.mimeType = mimeType;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation) {
        // Forwards to the three-argument failure with a null message, so both failure routes share
        // one counter.
        this.failure(invocation, operation, null);
    }

    @Override
    public void received(ActionInvocation invocation, ProtocolInfos sinkProtocolInfos, ProtocolInfos sourceProtocolInfos) {
        handler.sendEmptyMessage(DMCControlMessage.GETPROTOCOLINFOSUCESSED);
        count = 1;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        handler.sendEmptyMessage(DMCControlMessage.GETPROTOCOLINFOFAILED);
        // Every failure sends the FAILED code, but the event fires only on every third failure
        // since the last reset: count goes from 1 to 2, then 2 to 3, and at 3 it resets to 1 and
        // posts.
        if (count < ALLCOUNT) {
            count++;
        } else {
            count = 1;
            EventBus.getDefault().post(new DisplayControlActivityEvent(7));
        }
    }

}
