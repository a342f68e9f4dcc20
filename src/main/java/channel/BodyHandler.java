/*
 * The contract for writing a request body in chunks until isCompleted reports the end.
 */
package channel;

/**
 * Writes a request body piece by piece: read fills the buffer and gives the count written.
 */
public interface BodyHandler {
    boolean isCompleted();

    int read(byte[] buffer);
}
