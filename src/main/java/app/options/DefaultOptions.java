/*
 * Implements Options; the constructor takes a boolean and declares no fields.
 */
package app.options;

public class DefaultOptions implements Options {
    public DefaultOptions(boolean enabled) {
    }
}
