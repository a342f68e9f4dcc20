/*
 * Empty final class with no members and no behavior.
 */
package safetynet;

public final class SafetyNetMarker {}
