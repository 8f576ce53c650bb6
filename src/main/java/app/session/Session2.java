/*
 * Interface with no declared methods; SessionImpl implements it.
 */
package app.session;

public interface Session2 {
}
