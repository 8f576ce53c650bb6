/*
 * Final class implementing Session2 with no fields or methods.
 */
package app.session;

public final class SessionImpl implements  Session2 {
}
