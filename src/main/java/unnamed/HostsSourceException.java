/*
 * Checked exception that keeps a message and the cause of a failed source read.
 */
package unnamed;

/**
 * A hosts source could not be read; nothing of the sync was stored.
 */
public class HostsSourceException extends Exception {
    public HostsSourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
