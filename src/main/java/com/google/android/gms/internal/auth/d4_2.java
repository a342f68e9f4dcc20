/*
 * Checks bytes from index up to limit as UTF-8, read as signed values where -65 or less is a
 * continuation byte. Returns 0 when every sequence is complete and well formed, -1 at the first
 * bad one, and for a sequence cut off at limit the two-byte lead itself or the value e4_2.core2
 * builds.
 */
package com.google.android.gms.internal.auth;

public final class d4_2 extends c4_2 {
    @Override
    public final int core2(int state, byte[] bytes, int index, int limit) {
        // Leading ASCII bytes need no further checks
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        while (index < limit) {
            int next = index + 1;
            int lead = bytes[index];
            if (lead < 0) {
                if (lead < -32) {
                    if (next >= limit) {
                        return lead;
                    }
                    // Leads -64 and -63 (0xC0, 0xC1) would be overlong two-byte forms, so only -62
                    // and up pass.
                    if (lead >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                } else if (lead < -16) {
                    if (next >= limit - 1) {
                        return e4_2.core2(bytes, next, limit);
                    }
                    int third = next + 1;
                    byte second = bytes[next];
                    if (second <= -65) {
                        // A -32 (0xE0) lead needs a second byte of -96 or more to avoid overlong
                        // forms, and a -19 (0xED) lead needs one below -96 to exclude surrogates.
                        if (!(lead == -32 && second < -96)) {
                            if (!(lead == -19 && second >= -96)) {
                                index = third + 1;
                                if (bytes[third] <= -65) {
                                    continue;
                                }
                            }
                        }
                    }
                    return -1;
                } else if (next >= limit - 2) {
                    return e4_2.core2(bytes, next, limit);
                } else {
                    index = next + 1;
                    int second = bytes[next];
                    if (second > -65) {
                        return -1;
                    }
                    // One test on the second byte: lead -16 needs -112 or more, lead -12 needs
                    // below -112, leads -15 to -13 accept any continuation byte, higher leads
                    // always fail; e.g. lead -12 with -100 gives 12 + 0x40000000, which shifts to
                    // 1.
                    if (((second + 112) + (lead << 28)) >> 30 != 0) {
                        return -1;
                    }
                    next = index + 1;
                    if (bytes[index] > -65) {
                        return -1;
                    }
                    index = next + 1;
                    if (bytes[next] > -65) {
                        return -1;
                    }
                }
            } else {
                index = next;
            }
        }
        return 0;
    }
}
