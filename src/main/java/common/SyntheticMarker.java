/*
 * An empty type; CallableResult's constructor takes one as a parameter.
 */
package common;

public final class SyntheticMarker {
}
