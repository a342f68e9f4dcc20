/*
 * Has a private constructor and no members, so only its type can be of use.
 */
package k3;

/**
 * Marks the constructor the batch builder calls; carries nothing.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
