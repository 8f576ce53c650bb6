/*
 * Implements Listener without adding any fields or methods.
 */
package app.listener;

public class ListenerImpl implements Listener {
}
