/*
 * Merges and freezes list fields at a raw offset inside message objects, read through z3_2.core7
 * and written through z3_2.core17. core3 appends another message's list to this one, first
 * swapping in a growable copy when needed; core2 makes the stored field read-only, using the
 * list's own form for b2_2 and v1_2 and Collections.unmodifiableList otherwise.
 */
package com.google.android.gms.internal.auth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class d2_2 extends f2_2 {
    public static final Class<?> core4 = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public d2_2() {
        super(null);
    }

    public d2_2(c2_2 marker) {
        super(null);
    }

    @Override
    public final <E> void core3(Object message, Object other, long offset) {
        List list = (List) z3_2.core7(other, offset);
        int size = list.size();
        List target = (List) z3_2.core7(message, offset);
        if (target.isEmpty()) {
            if (target instanceof b2_2) {
                target = new z1_2(size);
            } else {
                if ((target instanceof x2_2) && (target instanceof v1_2)) {
                    target = ((v1_2) target).core20(size);
                } else {
                    target = new ArrayList(size);
                }
            }
            z3_2.core17(message, offset, target);
        } else {
            // Non-empty lists that can't take additions as they stand are copied with room for
            // both lists: unmodifiable wrappers into an ArrayList, a u3_2 into a z1_2, and a v1_2
            // whose core6() is false through core20.
            if (core4.isAssignableFrom(target.getClass())) {
                ArrayList arrayList = new ArrayList(target.size() + size);
                arrayList.addAll(target);
                target = arrayList;
                z3_2.core17(message, offset, arrayList);
            } else if (target instanceof u3_2) {
                z1_2 copy = new z1_2(target.size() + size);
                copy.addAll(copy.size(), (u3_2) target);
                target = copy;
                z3_2.core17(message, offset, copy);
            } else if ((target instanceof x2_2) && (target instanceof v1_2)) {
                v1_2 protobufList = (v1_2) target;
                if (!protobufList.core6()) {
                    target = protobufList.core20(target.size() + size);
                    z3_2.core17(message, offset, target);
                }
            }
        }
        // The source is appended only when both lists are non-empty; the field then holds the
        // target if it has elements, else the source list object itself, so an empty target with a
        // 3-element source ends up storing that source and the presized list is dropped.
        size = target.size();
        int size2 = list.size();
        if (size > 0 && size2 > 0) {
            target.addAll(list);
        }
        if (size > 0) {
            list = target;
        }
        z3_2.core17(message, offset, (Object) list);
    }

    @Override
    public final void core2(Object message, long offset) {
        Object unmodifiableList;
        List list = (List) z3_2.core7(message, offset);
        if (list instanceof b2_2) {
            unmodifiableList = ((b2_2) list).core9();
        } else if (core4.isAssignableFrom(list.getClass())) {
            return;
        } else {
            if ((list instanceof x2_2) && (list instanceof v1_2)) {
                v1_2 protobufList = (v1_2) list;
                if (protobufList.core6()) {
                    protobufList.core5();
                }
                return;
            }
            unmodifiableList = Collections.unmodifiableList(list);
        }
        z3_2.core17(message, offset, unmodifiableList);
    }
}
