/*
 * Holds one shared char array; every user receives that same array object.
 */
package com.solretix.cache;

/**
 * Fixed values of the 3-D Secure messages.
 */
public final class Constants {
    private Constants() {
    }

    /** The CReq oobContinue value. */
    public static final char[] OOB_CONTINUE = "true".toCharArray();
}
