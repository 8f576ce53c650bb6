package base.app.event.mirror;

/**
 * Mirroring event: 91 mirroring on, 92 off.
 */
public class MirrorEvent {

    /**
     * Any int is carried as given; nothing here checks it against 91 or 92.
     */
    private int action;

    public MirrorEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
