// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here).
package com.raizlabs.android.dbflow.sql;

public final class SqlUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private SqlUtils() {
    }

    /** Upper-case hex text of the bytes, as SQLite's X'..' blob literal wants. */
    public static String byteArrayToHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(out);
    }
}
