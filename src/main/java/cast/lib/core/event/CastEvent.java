/*
 * Event carrying a single immutable int code, read through getCode().
 */
package cast.lib.core.event;

public class CastEvent {
    private final int code;

    public CastEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
