package com.apps.base.dlna.dmc;

import android.util.Log;

import com.apps.base.common.data.AppGlobalData;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetDeviceCapabilities;
import org.fourthline.cling.support.model.DeviceCapabilities;

/**
 * The capabilities are only logged, and a failure is silently ignored.
 */
public class GetDeviceCapabilitiesCallback extends GetDeviceCapabilities {
    public static String TAG = GetDeviceCapabilitiesCallback.class.getName();

    public GetDeviceCapabilitiesCallback(Service<?, ?> service) {
        super(service);
    }

    @Override
    public void received(ActionInvocation actionInvocation, DeviceCapabilities cap) {
        // cap is used without a null check, so this line throws on null only when ISDEBUG is true.
        if (AppGlobalData.ISDEBUG) Log.e("cap receive", "cap receive" + cap.getPlayMediaString());

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
