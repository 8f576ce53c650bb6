/*
 * Handles the reply to an AVTransport Stop action. The Handler gets empty message 1 on success and
 * 2 on failure. A static counter shared by all instances tracks consecutive failures that carry no
 * response and posts DisplayControlActivityEvent(7) on the fourth.
 */
package com.apps.base.dlna.dmc;

import android.os.Handler;
import android.util.Log;

import com.apps.base.eventbusevent.DisplayControlActivityEvent;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.Stop;
import org.greenrobot.eventbus.EventBus;

public class StopCallback extends Stop {
    private Handler handler;
    /**
     * This count stays between 1 and maxCount. Example: three response-less failures raise it to
     * 4, and the fourth one posts the event.
     */
    private static int errorCount=1;
    private static final int maxCount = 4;
    public StopCallback(Service<?, ?> service,Handler handler) {
        super(service);
        this.handler=handler;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation,
                        String defaultMsg) {

        Log.e("mehao","stop:"+defaultMsg);
        // This message is sent on every failure, before the run of failures is counted.
        handler.sendEmptyMessage(2);
        // a run of failures without any response is reported as a lost connection
        if(operation==null){

                if(errorCount<maxCount){
                    errorCount++;
                }else{
                    // After a reset, another four uninterrupted response-less failures are needed
                    // before the event is posted again.
                    errorCount=1;
                    EventBus.getDefault().post(new DisplayControlActivityEvent(7));
                }

        }else{
            errorCount=1;
        }
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        handler.sendEmptyMessage(1);
        // A successful Stop ends any run of failures.
        errorCount=1;
    }
}
