/*
 * Reports the outcome of an AVTransport Play action to the caller's Handler. A failure sends empty
 * message 14, and a success sends 13 after the jupnp base class has run its own success handling.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.Play;

public class PlayCallback extends Play {
	private Handler handler;
	public static String TAG = PlayCallback.class.getName();


	public PlayCallback(Service<?, ?> service,Handler handler) {
		super(service);
		this.handler=handler;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation,
			String defaultMsg) {
		android.util.Log.e("mehao","failure:"+defaultMsg);
		// The handler is dereferenced with no check, so it must not be null.
		handler.sendEmptyMessage(14);
	}

	@Override
	public void success(ActionInvocation invocation) {
		super.success(invocation);
		handler.sendEmptyMessage(13);
		Log.d(TAG, "success------");
	}
}
