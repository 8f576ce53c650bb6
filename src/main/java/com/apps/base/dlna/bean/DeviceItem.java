package com.apps.base.dlna.bean;

import org.jupnp.model.meta.Device;
import org.jupnp.model.types.UDN;

/**
 * A found UPnP device with the host part of its address.
 */
public class DeviceItem {
    private final Device device;
    /**
     * Null until setIp is called; nothing here derives it from the device.
     */
    private String ip;

    public DeviceItem(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public UDN getUdn() {
        return device.getIdentity().getUdn();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
