/*
 * Holds a package name together with its ordered test and production certificate collections, as
 * validated and built by CertificateConfigBuilder.
 */
package common;

import com.google.android.gms.internal.common.zzag;

public final class CertificateConfig {
    public final String packageName;
    public final zzag orderedTestCerts;
    public final zzag orderedProdCerts;

    public CertificateConfig(String packageName, long minimumStampedVersionNumber, zzag orderedTestCerts,
            zzag orderedProdCerts, UnusedMarker marker) {
        this.packageName = packageName;
        this.orderedTestCerts = orderedTestCerts;
        this.orderedProdCerts = orderedProdCerts;
    }
}
