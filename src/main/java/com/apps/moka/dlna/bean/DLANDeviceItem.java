/*
 * Pairs a CastDevice2, built from the UDN and friendly name with false as its flag, with the jupnp
 * Device it stands for. The device stays null until setDevice is called.
 */
package com.apps.moka.dlna.bean;

import org.jupnp.model.meta.Device;

import cast.lib.core.bean.CastDevice2;

/**
 * A found DLNA renderer and its UPnP device.
 */
public class DLANDeviceItem extends CastDevice2 {
    private Device device;

    public DLANDeviceItem(String udn, String friendlyName) {
        super(udn, friendlyName, false);
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
