package api;

/**
 * Tells whether the device has a usable network connection.
 */
public interface ConnectionState {
    boolean isConnected();
}
