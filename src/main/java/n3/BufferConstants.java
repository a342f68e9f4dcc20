/*
 * Declares no members and is an empty final class.
 */
package n3;

public final class BufferConstants {
}
