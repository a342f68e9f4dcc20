/*
 * Holds compile-time build constants: build type, flavor, version code and name, a debug switch,
 * and the install referrer library's package name.
 */
package config;

/**
 * App config define.
 */
public final class AppConfig {

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    /** is debug build */
    public static final boolean DEBUG = false;

    /** Install referrer */
    public static final String INSTALL_REFERRER_PACKAGE = "com.android.installreferrer";

}
