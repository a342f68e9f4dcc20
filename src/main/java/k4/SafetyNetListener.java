/*
 * Interface with no members.
 */
package k4;

public interface SafetyNetListener {
}
