/*
 * Requests ConnectionManager GetCurrentConnectionInfo for one connection ID and only reports the
 * outcome in the log. Neither success nor failure sends anything through the stored Handler or any
 * other channel.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.connectionmanager.callback.GetCurrentConnectionInfo;
import org.jupnp.support.model.ConnectionInfo;

public class GetCurrentConnectionInfoCallback extends GetCurrentConnectionInfo {
    public static String TAG = GetCurrentConnectionInfoCallback.class.getName();
    private Handler handler;

    public GetCurrentConnectionInfoCallback(Service<?, ?> service, ControlPoint controlPoint, int connectionID, Handler handler) {
        super(service, controlPoint, connectionID);
        this.handler = handler;
    }

    @Override
    public void failure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        // Every log call in this class is gated by AppGlobalData.ISDEBUG, so with debugging off a
        // failure leaves no trace.
        if (AppGlobalData.ISDEBUG) Log.e(TAG, "failed");
        if (AppGlobalData.ISDEBUG) Log.e(TAG, defaultMsg);
    }

    @Override
    public void received(ActionInvocation actionInvocation, ConnectionInfo connectionInfo) {
        if (AppGlobalData.ISDEBUG) Log.e(TAG, "received");
        // The ID and status are turned into strings by concatenating them with an empty string,
        // because Log.e takes a String message.
        if (AppGlobalData.ISDEBUG) Log.e(TAG, connectionInfo.getConnectionID() + "");
        if (AppGlobalData.ISDEBUG) Log.e(TAG, connectionInfo.getConnectionStatus() + "");
    }
}
