package com.google.android.gms.internal.auth;

public class f1_2 {
    public static final int core3;
    public static volatile int core2 = 100;

    static {
        core3 = 0;
    }

    public f1_2(d1_2 ignored) {}

    // Zig-zag decoding of a 32-bit value.
    public static int core2(int z) {
        return -(z & 1) ^ (z >>>  1);
    }

    // Zig-zag decoding of a 64-bit value.
    public static long core3(long z) {
        return -(z & 1) ^ (z >>>  1);
    }
}
