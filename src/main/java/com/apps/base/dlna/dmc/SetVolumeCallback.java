/*
 * Runs the RenderingControl SetVolume action with the given level and reports to a Handler with an
 * empty message: 4 after success, 5 after failure.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.renderingcontrol.callback.SetVolume;

/**
 * Reports the SetVolume result to the handler: 4 on success, 5 on failure.
 */
public class SetVolumeCallback extends SetVolume {
	private Handler handler;

	public SetVolumeCallback(Service<?, ?> service, long volume, Handler handler) {
		super(service, volume);
		this.handler = handler;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		handler.sendEmptyMessage(5);
	}

	@Override
	public void success(ActionInvocation invocation) {
		// super.success completes before message 4 is posted, so the library's handling comes
		// first.
		super.success(invocation);
		handler.sendEmptyMessage(4);
	}
}
