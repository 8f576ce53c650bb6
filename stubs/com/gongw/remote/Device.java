package com.gongw.remote;

/**
 * Stands in for com.gongw.remote.Device (LAN search library, not served): a device that answered
 * the search.
 */
public class Device {
    private final String ip;
    private final int port;
    private final String name;

    public Device(String ip, int port, String name) {
        this.ip = ip;
        this.port = port;
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getName() {
        return name;
    }
}
