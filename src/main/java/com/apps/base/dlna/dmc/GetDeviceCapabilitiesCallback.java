/*
 * Asks a renderer's AVTransport service for its device capabilities and, when debugging is on,
 * logs the reported playable media string. Nothing is passed back to callers.
 */
package com.apps.base.dlna.dmc;

import android.util.Log;

import com.apps.base.common.data.AppGlobalData;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.GetDeviceCapabilities;
import org.jupnp.support.model.DeviceCapabilities;

public class GetDeviceCapabilitiesCallback extends GetDeviceCapabilities {
    public static String TAG = GetDeviceCapabilitiesCallback.class.getName();

    public GetDeviceCapabilitiesCallback(Service<?, ?> service) {
        super(service);
    }

    @Override
    public void received(ActionInvocation actionInvocation, DeviceCapabilities cap) {
        if (AppGlobalData.ISDEBUG) Log.e("cap receive", "cap receive" + cap.getPlayMediaString());

    }

    /**
     * Failures produce no log and no message, so a caller cannot tell a failure apart from
     * silence.
     */
    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
