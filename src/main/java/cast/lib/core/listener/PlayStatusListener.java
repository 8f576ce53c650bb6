/*
 * Every method is a default, so implementers override only what they need; onPlayStatusChanged
 * passes its arguments unchanged to onStatusChanged, which does nothing unless overridden.
 */
package cast.lib.core.listener;

import cast.lib.core.state.TransportState;

/**
 * Position reports of the renderer (times as "HH:MM:SS") and errors.
 */
public interface PlayStatusListener {
    default void onPlayStatusChanged(String trackDuration, String relTime, TransportState state) {
        onStatusChanged(trackDuration, relTime, state);
    }

    default void onStatusChanged(String trackDuration, String relTime, TransportState state) {
    }

    default void onError(String message) {
        onVolumeChanged(message);
    }

    default void onVolumeChanged(String message) {
    }
}
