/*
 * An empty type; CertificateConfig's constructor takes one as a parameter.
 */
package common;

public final class UnusedMarker {
}
