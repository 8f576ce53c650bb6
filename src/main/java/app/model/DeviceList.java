/*
 * Serializable named group of MediaItem entries. getDevices returns the live list, and setDevices
 * or the two-argument constructor may leave it null, which addDevice handles.
 */
package app.model;

import com.apps.cast.event.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class DeviceList implements Model{

    private String name;
    private List<MediaItem> devices = new ArrayList<>();

    public DeviceList(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<MediaItem> getDevices() {
        return devices;
    }

    public void setDevices(List<MediaItem> devices) {
        this.devices = devices;
    }

    /**
     * Returns false for a null item, or when add throws, for example on a list that does not
     * support adding.
     */
    public boolean addDevice(MediaItem device) {
        if(device == null) return false;
        try {
            if (devices == null) {
                devices = new ArrayList<>();
            }
            return devices.add(device);
        } catch (Exception e) {
            return false;
        }
    }

    public DeviceList(String name, List<MediaItem> devices) {
        this.name = name;
        this.devices = devices;
    }
}
