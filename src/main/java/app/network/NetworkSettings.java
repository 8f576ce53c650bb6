package app.network;

/**
 * Marks a connection configuration.
 */
public interface NetworkSettings {
}
