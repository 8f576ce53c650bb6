/*
 * Wraps the UPnP GetVolume action so its result arrives on an Android Handler: the volume read
 * goes out as message 3 with a bundle, and any failure as the empty message 23.
 */
package com.apps.base.dlna.dmc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.renderingcontrol.callback.GetVolume;

/**
 * Sends the volume read to the handler as message 3 ("getVolume", and "isSetVolume" the direction
 * to change it in); 23 on failure.
 */
public class GetVolumeCallback extends GetVolume {
	private Handler handler;
	private int isSetVolume;

	public GetVolumeCallback(Service<?, ?> service, Handler handler, int isSetVolume) {
		super(service);
		this.handler = handler;
		this.isSetVolume = isSetVolume;
	}

	@Override
	public void received(ActionInvocation invocation, int currentVolume) {
		// Message.obtain sets the handler as target; the volume is stored as a long under
		// "getVolume", and the caller's isSetVolume value is passed back unchanged.
		Message msg = Message.obtain(handler, 3);
		Bundle data = new Bundle();
		data.putLong("getVolume", currentVolume);
		data.putInt("isSetVolume", isSetVolume);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		handler.sendEmptyMessage(23);
	}
}
