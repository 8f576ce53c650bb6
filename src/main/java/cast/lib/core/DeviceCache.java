/*
 * Keeps two static maps of discovered cast targets, one keyed by DLNA UDN and one by Google Cast
 * route id. Each map is touched only inside synchronized static methods, and the get...Map methods
 * return copies, so callers can iterate while other threads add or remove entries. The
 * extra-device and cast-device methods are aliases for the route methods, and reset() empties both
 * maps.
 */
package cast.lib.core;

import cast.lib.core.bean.CastDevice2;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Found devices: DLNA renderers by UDN, and Google Cast routes (the "extra" devices) by route id.
 */
public class DeviceCache {
    /**
     * LinkedHashMap keeps insertion order, and the copies handed to callers keep it too.
     */
    private static final HashMap<String, CastDevice2> devices = new LinkedHashMap<>();
    private static final HashMap<String, CastDevice2> routes = new LinkedHashMap<>();

    public static synchronized HashMap<String, CastDevice2> getDeviceMap() {
        return new LinkedHashMap<>(devices);
    }

    public static synchronized CastDevice2 getDevice(String udn) {
        return devices.get(udn);
    }

    public static synchronized void putDevice(String udn, CastDevice2 device) {
        devices.put(udn, device);
    }

    public static synchronized void removeDevice(String udn) {
        devices.remove(udn);
    }

    public static synchronized void clearDevices() {
        devices.clear();
    }

    public static synchronized HashMap<String, CastDevice2> getRouteMap() {
        return new LinkedHashMap<>(routes);
    }

    public static HashMap<String, CastDevice2> getExtraDeviceMap() {
        return getRouteMap();
    }

    public static synchronized CastDevice2 getRouteDevice(String routeId) {
        return routes.get(routeId);
    }

    public static synchronized void putCastDevice(String routeId, CastDevice2 device) {
        routes.put(routeId, device);
    }

    public static synchronized void clearRoutes() {
        routes.clear();
    }

    public static void clearCastDevices() {
        clearRoutes();
    }

    public static void reset() {
        clearDevices();
        clearRoutes();
    }
}
