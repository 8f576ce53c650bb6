/*
 * Runs the AVTransport Seek action to the given position string and reports to a Handler with an
 * empty message: 16 after success, 17 after failure.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.Seek;

/**
 * Reports the Seek result to the handler: 16 on success, 17 on failure.
 */
public class SeekCallback extends Seek {
	private Handler handler;

	public SeekCallback(Service<?, ?> service, String position, Handler handler) {
		super(service, position);
		this.handler = handler;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		handler.sendEmptyMessage(17);
	}

	@Override
	public void success(ActionInvocation invocation) {
		// super.success completes before message 16 is posted, so the library's handling comes
		// first.
		super.success(invocation);
		handler.sendEmptyMessage(16);
	}
}
