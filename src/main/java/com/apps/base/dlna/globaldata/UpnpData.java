/*
 * Holds process-wide static references to the UPnP service, the local media server device, the
 * chosen renderer and its controller; clearData forgets only the renderer and the controller.
 */
package com.apps.base.dlna.globaldata;

import com.apps.base.dlna.dmc.DMCControl;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;

public class UpnpData {

    public static AndroidUpnpService upnpService;
    public static LocalDevice localMediaServerDevice;//本机的信息
    public static RemoteDevice remoteMediaRendererDevice; //播放机
    public static DMCControl control;//全局发送控制类

    public static void clearData(){
        remoteMediaRendererDevice=null;
        control=null;
    }
}
