/*
 * Final class with no members.
 */
package k4;

public final class SafetyNetUtils {
}
