/*
 * Merges and freezes list fields whose stored value is cast to v1_2, accessed at a raw offset
 * through z3_2. core3 appends the other message's list, first taking a core20 copy sized for both
 * when core6() is false; an empty own list is replaced by the other's list object. core2 calls
 * core5 on the stored list.
 */
package com.google.android.gms.internal.auth;

public final class e2_2 extends f2_2 {
    public e2_2() {
        super(null);
    }

    public e2_2(c2_2 marker) {
        super(null);
    }

    @Override
    public final <E> void core3(Object message, Object other, long offset) {
        v1_2 target = (v1_2) z3_2.core7(message, offset);
        v1_2 source = (v1_2) z3_2.core7(other, offset);
        int size = target.size();
        int size2 = source.size();
        if (size > 0 && size2 > 0) {
            if (!target.core6()) {
                target = target.core20(size2 + size);
            }
            target.addAll(source);
        }
        Object merged;
        if (size > 0) {
            merged = target;
        } else {
            merged = source;
        }
        z3_2.core17(message, offset, merged);
    }

    @Override
    public final void core2(Object message, long offset) {
        ((v1_2) z3_2.core7(message, offset)).core5();
    }
}
