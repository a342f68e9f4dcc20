/*
 * Fluent builder for CertificateConfig; each setter returns this, the setters can be called in any
 * order, and build validates what was collected. The defaults are no package, version -1 and empty
 * certificate collections. A config therefore cannot be built until it has a package, a
 * non-negative version and at least one non-empty certificate list.
 */
package common;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.common.zzag;

import java.util.List;

import app.connection.Preconditions;

public final class CertificateConfigBuilder {
    @Nullable
    public String packageName = null;
    /**
     * -1 marks the version as unset; build requires a value of 0 or more, so 0 itself is accepted.
     */
    public long minimumStampedVersionNumber = -1L;
    public zzag orderedTestCerts = zzag.zzl();
    public zzag orderedProdCerts = zzag.zzl();

    public final CertificateConfigBuilder minimumStampedVersionNumber(long minimumStampedVersionNumber) {
        this.minimumStampedVersionNumber = minimumStampedVersionNumber;
        return this;
    }

    public final CertificateConfigBuilder packageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public final CertificateConfigBuilder orderedTestCerts(List<byte[]> list) {
        // A null list is rejected here, when the setter is called, rather than later in build.
        Preconditions.checkNotNull(list);
        this.orderedTestCerts = zzag.zzk(list);
        return this;
    }

    public final CertificateConfigBuilder orderedProdCerts(List<byte[]> list) {
        Preconditions.checkNotNull(list);
        this.orderedProdCerts = zzag.zzk(list);
        return this;
    }

    public final CertificateConfig build() {
        if (this.packageName == null) {
            throw new IllegalStateException("packageName must be defined");
        }
        if (this.minimumStampedVersionNumber < 0L) {
            throw new IllegalStateException("minimumStampedVersionNumber must be greater than or equal to 0");
        }
        // One non-empty collection is enough. For example, empty test certs with a single prod
        // cert pass this check.
        if (this.orderedTestCerts.isEmpty() && this.orderedProdCerts.isEmpty()) {
            throw new IllegalStateException("Either orderedTestCerts or orderedProdCerts must have at least one cert");
        }
        return new CertificateConfig(this.packageName, this.minimumStampedVersionNumber, this.orderedTestCerts,
                this.orderedProdCerts, null);
    }
}
