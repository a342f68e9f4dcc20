/*
 * Declares no fields or methods, only the implicit default constructor.
 */
package d3;

public final class IdentityConstants {
}
