/*
 * Reads a renderer's mute state through RenderingControl GetMute and hands the result to the
 * caller's Handler.
 */
package com.apps.base.dlna.dmc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.renderingcontrol.callback.GetMute;

public class GetMuteCallback extends GetMute {
    private Handler handler;

    public GetMuteCallback(Service<?, ?> service, Handler handler) {
        super(service);
        this.handler = handler;
    }

    @Override
    public void received(ActionInvocation invocation, boolean currentMute) {
        Message msg = new Message();
        // The message uses code SETMUTE (6) and stores the flag under the Bundle key "mute", so
        // the receiving handler must read that key.
        msg.what = DMCControlMessage.SETMUTE;
        Bundle data = new Bundle();
        data.putBoolean("mute", currentMute);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * No message is sent on failure, so the handler only ever learns about successful reads.
     */
    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }

}
