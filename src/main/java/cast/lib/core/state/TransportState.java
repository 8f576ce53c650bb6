package cast.lib.core.state;

/**
 * The renderer's transport states, plus PLAY_ERROR for a renderer that reports an error.
 */
public enum TransportState {
    /**
     * valueOf throws on any name not listed, so a reported string must match one of these exactly.
     */
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT, CUSTOM, PLAY_ERROR
}
