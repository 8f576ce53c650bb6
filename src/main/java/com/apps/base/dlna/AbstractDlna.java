/*
 * Base for DLNA controllers: subclasses supply binding and the preparation of the media server and
 * renderer, while this class holds the UPnP service, media server, registry listener and service
 * connection they share and releases the listener and connection in unbind.
 */
package com.apps.base.dlna;

import android.app.Activity;
import android.content.ServiceConnection;
import android.util.Log;

import com.apps.base.dlna.dms.MediaServer;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.registry.DefaultRegistryListener;

public abstract class AbstractDlna {
    protected static Activity context;
    protected AndroidUpnpService upnpService;
    public MediaServer mediaServer;
    // 设备管理者
    protected DefaultRegistryListener deviceRegistryListener;
    protected ServiceConnection serviceConnection;
    public static boolean mediaServerResPrepared;

    /**
     * The context field is static, so constructing any instance replaces the Activity that every
     * instance uses.
     */
    public AbstractDlna(Activity context) {
        this.context = context;
    }

    protected abstract void prepareMediaServerRes();

    public abstract void bind();

    protected abstract void initMediaServer();

    protected abstract void initMediaRenderer();

    /**
     * The listener is removed only when the UPnP service is set; the connection is then unbound
     * through the application context, and any exception from either step is only logged, never
     * rethrown.
     */
    public void unbind() {
        try {
            if (upnpService != null) {
                upnpService.getRegistry().removeListener(deviceRegistryListener);
            }
            // This will stop the UPnP service if nobody else is bound to it
            context.getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            Log.e("AbstractDlna", e.toString());
        }
    }
}
