/*
 * Interface with no declared methods.
 */
package app.callback;

public interface Callback {
}
