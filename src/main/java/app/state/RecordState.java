/*
 * Process-wide singleton holding one volatile on/off flag, so a value set on one thread is seen by
 * readers on others.
 */
package app.state;

/**
 * The global "mirroring is on" flag.
 */
public class RecordState {
    private static final RecordState instance = new RecordState();
    private volatile boolean enabled;

    public static RecordState getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
