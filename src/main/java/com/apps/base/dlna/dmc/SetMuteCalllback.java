/*
 * Runs the RenderingControl SetMute action with the given flag and reports to a Handler with an
 * empty message: 7 after success, 8 after failure.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.renderingcontrol.callback.SetMute;

/**
 * Reports the SetMute result to the handler: 7 on success, 8 on failure.
 */
public class SetMuteCalllback extends SetMute {
	private Handler handler;

	public SetMuteCalllback(Service<?, ?> service, boolean mute, Handler handler) {
		super(service, mute);
		this.handler = handler;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		handler.sendEmptyMessage(8);
	}

	@Override
	public void success(ActionInvocation invocation) {
		// super.success completes before message 7 is posted, so the library's handling comes
		// first.
		super.success(invocation);
		handler.sendEmptyMessage(7);
	}
}
