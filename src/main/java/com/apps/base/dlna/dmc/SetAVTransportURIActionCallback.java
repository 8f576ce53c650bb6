/*
 * Issues an AVTransport SetAVTransportURI action and reports its outcome to a Handler, sending
 * empty message 10 on success and 11 on failure.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import com.apps.base.common.data.AppGlobalData;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;

public class SetAVTransportURIActionCallback extends SetAVTransportURI {
	private static final String TAG = SetAVTransportURIActionCallback.class.getSimpleName();
	private Handler handler;
	public SetAVTransportURIActionCallback(Service<?, ?> service, String uri,Handler handler,String length) {
		// The value passed as length fills the metadata argument of jupnp's
		// SetAVTransportURI(service, uri, metadata).
		super(service, uri, length);
		this.handler=handler;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation,
			String defaultMsg) {
		// The message is always sent, while the log line only appears in debug builds. The handler
		// must therefore be non-null.
		handler.sendEmptyMessage(11);
		if(AppGlobalData.ISDEBUG){
			Log.d(TAG, "SETURLFAILED failure!"+"---defaultMsg="+defaultMsg);
		}
	}

	@Override
	public void success(ActionInvocation invocation) {
		super.success(invocation);
		handler.sendEmptyMessage(10);
		if(AppGlobalData.ISDEBUG){
			Log.d(TAG, "SETURLSUCESSED success!");
		}
	}
}
