/*
 * Issues an AVTransport GetMediaInfo request and writes each outcome to the log. Nothing is
 * forwarded to the stored Handler.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.GetMediaInfo;
import org.jupnp.support.model.MediaInfo;

/**
 * 获取详细信息
 */
public class GetMediaInfoCallback extends GetMediaInfo {
    private static String TAG = GetMediaInfoCallback.class.getName();
    private Handler handler;

    public GetMediaInfoCallback(Service<?, ?> service, Handler handler) {
        super(service);
        this.handler = handler;
    }

    @Override
    public void received(ActionInvocation invocation, MediaInfo mediaInfo) {
        // Unlike the other callbacks in this package, these log calls are not gated by
        // AppGlobalData.ISDEBUG, so they run in every build.
        Log.e(TAG, "received " + "mediaInfo=" + mediaInfo);
    }

    @Override
    public void success(ActionInvocation invocation) {
        Log.e(TAG, "success");
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        Log.e(TAG, "failure:" + "defaultMsg=" + defaultMsg);

    }

    /**
     * The two-argument failure overload is overridden as well, so a failure routed here logs the
     * raw UpnpResponse rather than a text message.
     */
    @Override
    protected void failure(ActionInvocation invocation, UpnpResponse operation) {
        Log.e(TAG, "failure:" + "operation" + operation);
    }
}
