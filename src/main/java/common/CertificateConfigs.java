/*
 * Builds two fixed certificate configs once, when the class is first initialized: one for
 * com.google.android.gms and one for com.android.vending. Both go through
 * CertificateConfigBuilder.build, so a failed check would surface as an error during class
 * initialization.
 */
package common;

import com.google.android.gms.internal.common.zzag;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class CertificateConfigs {

    public static final CertificateConfig GMS_CONFIG;

    public static final CertificateConfig PLAY_STORE_CONFIG;

    static {
        CertificateConfigBuilder certificateConfigBuilder = new CertificateConfigBuilder();
        certificateConfigBuilder.packageName("com.google.android.gms");
        certificateConfigBuilder.minimumStampedVersionNumber(204200000L);
        // For gms, the general TEST or PROD certificates and the GMS-specific ones are passed
        // together to zzag.core28, general first. The second config uses only the general lists,
        // through zzag.core27.
        certificateConfigBuilder.orderedTestCerts(zzag.core28(CertificateSources.TEST.getCerts(), CertificateSources.GMS_TEST.getCerts()));
        certificateConfigBuilder.orderedProdCerts(zzag.core28(CertificateSources.PROD.getCerts(), CertificateSources.GMS_PROD.getCerts()));
        GMS_CONFIG = certificateConfigBuilder.build();
        CertificateConfigBuilder certificateConfigBuilder2 = new CertificateConfigBuilder();
        certificateConfigBuilder2.packageName("com.android.vending");
        certificateConfigBuilder2.minimumStampedVersionNumber(82240000L);
        certificateConfigBuilder2.orderedTestCerts(zzag.core27(CertificateSources.TEST.getCerts()));
        certificateConfigBuilder2.orderedProdCerts(zzag.core27(CertificateSources.PROD.getCerts()));
        PLAY_STORE_CONFIG = certificateConfigBuilder2.build();
    }
}
