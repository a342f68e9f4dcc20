/*
 * Holds compile-time build constants: release and debug flags, package, version and build
 * identifiers, and the endpoint addresses used for configuration, statistics and device metadata.
 */
package galbera;

/**
 * Build constants of the SDK.
 */
public final class BuildInfo {
    /**
     * These are static final primitives and strings, so they are inlined into calling classes at
     * compile time, and changing one means recompiling those callers.
     */
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final String PACKAGE_NAME = "lib.android.paypal.com.magnessdk";
    public static final String VERSION_NAME = "4.1.2.release";
    public static final int VERSION_CODE = 1;
    public static final String BUILD_NUMBER = "999";
    public static final String CONFIG_URL = "https://www.paypalobjects.com/digitalassets/c/rda-galbera/galbera_config_android_v4.json";
    public static final String RC_CONFIG_URL = "https://www.paypalobjects.com/digitalassets/c/rda-galbera/galbera_android_rc_v1.json";
    public static final String STATS_URL = "https://b.stats.paypal.com/counter.cgi";
    public static final String METADATA_URL = "https://c.paypal.com/r/v1/device/client-metadata";
    public static final String SANDBOX_METADATA_URL = "https://c.sandbox.paypal.com/r/v1/device/client-metadata";
}
