/*
 * Declares an empty, non-extendable class with no members or behavior.
 */
package obtevia;

public final class Placeholder {
}
