/*
 * Event carrying one immutable int command code, read via getCode().
 */
package cast.lib.core.event;

public class CommandEvent {
    private final int code;

    public CommandEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
