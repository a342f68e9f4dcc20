/*
 * UTF-8 helpers sharing one d4_2 validator held in core2: core4 and core5 hand it a whole array or
 * a range, core2 builds the state d4_2 returns for input ending inside a multi-byte sequence, and
 * core3 decodes a byte range into a String, throwing zzew on a truncated sequence.
 */
package com.google.android.gms.internal.auth;

public final class e4_2 {
    public static final c4_2 core2;

    static {
        if (z3_2.core22() && z3_2.core23()) {
            int ignored = s0_2.core2;
        }
        core2 = new d4_2();
    }

    public static boolean core4(byte[] bytes) {
        return core2.core3(bytes, 0, bytes.length);
    }

    public static boolean core5(byte[] bytes, int index, int limit) {
        return core2.core3(bytes, index, limit);
    }

    public static int core2(byte[] bytes, int index, int limit) {
        // index is just past the lead, so remaining counts the bytes after it before limit; d4_2
        // calls this with 0 to 2, and any other count is an AssertionError.
        int lead = bytes[index - 1];
        int remaining = limit - index;
        // Yields -1 unless the lead is -12 or less and each present byte is a continuation byte;
        // otherwise the lead and bytes are XORed with shifts of 0, 8 and 16, e.g. lead -30 with
        // -100 gives 25570.
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining != 2) {
                    throw new AssertionError();
                }
                byte second = bytes[index];
                byte third = bytes[index + 1];
                if (lead <= -12 && second <= -65 && third <= -65) {
                    return (second << 8) ^ lead ^ (third << 16);
                }
            } else {
                byte second = bytes[index];
                if (lead <= -12 && second <= -65) {
                    return lead ^ (second << 8);
                }
            }
        } else if (lead <= -12) {
            return lead;
        }
        return -1;
    }

    public static String core3(byte[] bytes, int index, int size) throws zzew {
        int length = bytes.length;
        // ORing index, size and the room left after the range gives a negative number when any of
        // them is negative, so one test catches a bad range.
        if ((index | size | ((length - index) - size)) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d",
                    Integer.valueOf(length), Integer.valueOf(index), Integer.valueOf(size)));
        }
        int limit = index + size;
        // size chars suffice: every byte gives at most one char, and four bytes give two.
        char[] chars = new char[size];
        int count = 0;
        // Leading ASCII bytes are copied directly
        while (index < limit) {
            byte b = bytes[index];
            if (!b4_2.core5(b)) {
                break;
            }
            index++;
            chars[count++] = (char) b;
        }
        while (index < limit) {
            int next = index + 1;
            byte b = bytes[index];
            if (b4_2.core5(b)) {
                chars[count++] = (char) b;
                index = next;
                while (index < limit) {
                    byte ascii = bytes[index];
                    if (!b4_2.core5(ascii)) {
                        break;
                    }
                    index++;
                    chars[count++] = (char) ascii;
                }
            } else if (b < -32) {
                if (next >= limit) {
                    throw zzew.core5();
                }
                b4_2.core3(b, bytes[next], chars, count);
                index = next + 1;
                count++;
            } else if (b < -16) {
                if (next >= limit - 1) {
                    throw zzew.core5();
                }
                int third = next + 1;
                b4_2.core4(b, bytes[next], bytes[third], chars, count);
                index = third + 1;
                count++;
            } else {
                // A four-byte sequence advances count by two because its code point needs a UTF-16
                // surrogate pair.
                if (next >= limit - 2) {
                    throw zzew.core5();
                }
                int third = next + 1;
                int fourth = third + 1;
                b4_2.core2(b, bytes[next], bytes[third], bytes[fourth], chars, count);
                count += 2;
                index = fourth + 1;
            }
        }
        return new String(chars, 0, count);
    }
}
