/*
 * Uses an AVTransport GetTransportInfo call to check whether a renderer is reachable: any reply
 * counts as the device being online and its transport data is ignored. A failed call posts a
 * DLNAEvent with code 18 on the default EventBus for subscribers to react to.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;
import com.apps.base.eventbusevent.DLNAEvent;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.GetTransportInfo;
import org.jupnp.support.model.TransportInfo;
import org.greenrobot.eventbus.EventBus;

public class GetConnectCallback extends GetTransportInfo {
    private final static String TAG = GetConnectCallback.class.getSimpleName();
    protected Handler handler;

    public GetConnectCallback(Service<?, ?> service, Handler handler) {
        super(service);
        this.handler = handler;
    }

    @Override
    public void received(ActionInvocation actionInvocation, TransportInfo transportInfo) {
        if (AppGlobalData.ISDEBUG) Log.d(TAG, "Device is Online!");
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // The event is posted before the debug logging, so it is sent whether or not ISDEBUG is
        // set.
        EventBus.getDefault().post(new DLNAEvent(18));
        if (AppGlobalData.ISDEBUG) Log.d(TAG, "Device is Offline!");
        if (AppGlobalData.ISDEBUG) Log.d(TAG, defaultMsg);
    }
}
