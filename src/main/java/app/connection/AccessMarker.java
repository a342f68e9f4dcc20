/*
 * A class with one private, empty constructor, holding no state.
 */
package app.connection;

/**
 * Marks the constructor that {@link ObjectHelper#toStringHelper} calls; carries nothing.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
