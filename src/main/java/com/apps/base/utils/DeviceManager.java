/*
 * Static registry of DeviceItem objects keyed by string. An ArrayList holding the map's values is
 * rebuilt after each add and delete, and clearDevice empties both.
 */
package com.apps.base.utils;

import com.apps.base.dlna.bean.DeviceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//设备管理类
public class DeviceManager {

    /**
     * The map is public, so a direct put or remove on it skips the rebuild and leaves
     * getDeviceList out of step.
     */
    public static HashMap<String, DeviceItem> deviceHashMap = new HashMap<>();
    static ArrayList<DeviceItem> arrayList = new ArrayList<>();

    public static HashMap<String, DeviceItem> getDeviceHashMap() {
        return deviceHashMap;
    }

    public static void addDevice(String key, DeviceItem item) {
        // A duplicate key replaces the earlier item.
        deviceHashMap.put(key, item);
        setMapValue2List(deviceHashMap, arrayList);
    }

    public static DeviceItem getDevice(String uuid) {
        return deviceHashMap.get(uuid);
    }

    public static void clearDevice() {
        deviceHashMap.clear();
        arrayList.clear();
    }

    public static void deleteDevice(String uuid) {
        deviceHashMap.remove(uuid);
        setMapValue2List(deviceHashMap, arrayList);
    }

    public static void deleteDevice(Object key) {
        deviceHashMap.remove(key);
        setMapValue2List(deviceHashMap, arrayList);
    }


    public static void setMapValue2List(Map map, List list) {

        try {
            // The list is rebuilt in full, so its order follows HashMap iteration, not insertion
            // order.
            list.clear();
            list.addAll(map.values());
        } catch (Exception e) {

        }

    }

    public static ArrayList<DeviceItem> getDeviceList() {
        return arrayList;
    }

}
