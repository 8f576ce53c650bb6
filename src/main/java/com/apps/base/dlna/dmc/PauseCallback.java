/*
 * Runs the AVTransport Pause action and reports the outcome to a Handler as an empty message: 19
 * after success and 20 after failure.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.Pause;

/**
 * Reports the Pause result to the handler: 19 on success, 20 on failure.
 */
public class PauseCallback extends Pause {
	private Handler handler;

	public PauseCallback(Service<?, ?> service, Handler handler) {
		super(service);
		this.handler = handler;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		handler.sendEmptyMessage(20);
	}

	@Override
	public void success(ActionInvocation invocation) {
		// The library's own success handling runs first, and only then is the handler told.
		super.success(invocation);
		handler.sendEmptyMessage(19);
	}
}
