/*
 * Wraps a byte array with int fields core5, core6 and core7, the last starting at
 * Integer.MAX_VALUE. core4 returns core7 after setting it to 0; a positive core5 + core6 moves
 * into core6 with core5 zeroed, otherwise core5 takes the sum and core6 becomes 0.
 */
package com.google.android.gms.internal.auth;

public final class e1_2 extends f1_2 {
    public int core6;
    public final byte[] core4;
    public int core7 = Integer.MAX_VALUE;
    public int core5;

    public e1_2(byte[] buffer, int offset, int length, boolean flag, d1_2 marker) {
        super(null);
        this.core4 = buffer;
        this.core5 = 0;
    }

    public final int core4(int limit) throws zzew {
        int oldLimit = this.core7;
        this.core7 = 0;
        int end = this.core5 + this.core6;
        this.core5 = end;
        if (end > 0) {
            this.core6 = end;
            this.core5 = 0;
        } else {
            this.core6 = 0;
        }
        return oldLimit;
    }
}
