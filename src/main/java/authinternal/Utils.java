/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package authinternal;

public final class Utils {
    public Utils() {
    }
}
