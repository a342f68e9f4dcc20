/*
 * A request body source: read fills a caller's buffer and returns an int; isRepeatable is a flag.
 */
package network;

public interface BodyStream {
    boolean isRepeatable();
    int    read(byte[] buf);
}
