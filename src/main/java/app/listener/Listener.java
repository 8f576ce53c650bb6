/*
 * Interface with no declared methods; ListenerImpl implements it.
 */
package app.listener;

public interface Listener {
}
