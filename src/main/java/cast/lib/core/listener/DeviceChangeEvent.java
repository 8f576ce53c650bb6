package cast.lib.core.listener;

/**
 * Posted when playback moves to another item of the play list.
 */
public class DeviceChangeEvent {
}
