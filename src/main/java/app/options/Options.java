/*
 * Interface with no declared methods; DefaultOptions implements it.
 */
package app.options;

public interface Options {
}
