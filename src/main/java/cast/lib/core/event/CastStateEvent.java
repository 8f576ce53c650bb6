/*
 * Event carrying one immutable int code, read back through getStateCode().
 */
package cast.lib.core.event;

public class CastStateEvent {
    private final int code;

    public CastStateEvent(int code) {
        this.code = code;
    }

    public int getStateCode() {
        return code;
    }
}
