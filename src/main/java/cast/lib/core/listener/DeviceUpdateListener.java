package cast.lib.core.listener;

import cast.lib.core.bean.CastDevice2;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the whole device list each time it changes.
 */
public interface DeviceUpdateListener {
    void onDevicesUpdated(ArrayList<CastDevice2> devices);

    /**
     * Copies into a new ArrayList, so the listener may keep or change it without affecting the
     * caller's list.
     */
    default void onDeviceListChanged(List<CastDevice2> devices) {
        onDevicesUpdated(new ArrayList<>(devices));
    }
}
