package com.apps.moka.dlna.androidservice;

import org.jupnp.android.AndroidUpnpServiceImpl;

/**
 * The UPnP service both DLNA stacks bind: control point, registry and the local MediaServer device.
 */
public class FSUpnpService extends AndroidUpnpServiceImpl {
}
