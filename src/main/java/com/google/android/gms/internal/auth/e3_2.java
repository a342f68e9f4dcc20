/*
 * Static helpers for message schemas. Class initialization probes by reflection for the full
 * protobuf runtime, keeping the GeneratedMessage class and two UnknownFieldSetSchema instances
 * built with false and true, each null when unavailable, plus an r3_2. Other methods check message
 * classes, merge a field or unknown-field data between messages, and move list elements a u1_2
 * check turns down into unknown fields.
 */
package com.google.android.gms.internal.auth;

import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class e3_2 {
    public static final Class<?> core2;
    public static final p3_2<?, ?> core3;
    public static final p3_2<?, ?> core4;
    public static final p3_2<?, ?> core5;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.protobuf.GeneratedMessage");
        } catch (Throwable th) {
            // class is not on the classpath
        }
        core2 = cls;
        core3 = core11(false);
        core4 = core11(true);
        core5 = new r3_2();
    }

    public static void core8(Class<?> cls) {
        // r1_2 subclasses always pass; other classes must extend GeneratedMessage, unless that
        // class was not found, in which case any class passes.
        if (!r1_2.class.isAssignableFrom(cls)) {
            Class<?> generatedMessage = core2;
            if (!(generatedMessage == null || generatedMessage.isAssignableFrom(cls))) {
                throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            }
        }
    }

    public static p3_2<?, ?> core2() {
        return core3;
    }

    public static p3_2<?, ?> core3() {
        return core4;
    }

    public static p3_2<?, ?> core4() {
        return core5;
    }

    public static <T> void core10(l2_2 merger, T message, T other, long offset) {
        z3_2.core17(message, offset, merger.core2(z3_2.core7(message, offset), z3_2.core7(other, offset)));
    }

    public static p3_2<?, ?> core11(boolean variant) {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.protobuf.UnknownFieldSetSchema");
        } catch (Throwable th) {
            // class is not on the classpath
        }
        if (cls == null) {
            return null;
        }
        // Any reflection failure yields null, so core3 and core4 may hold null.
        try {
            return (p3_2) cls.getConstructor(new Class[]{Boolean.TYPE}).newInstance(new Object[]{Boolean.valueOf(variant)});
        } catch (Throwable th2) {
            return null;
        }
    }

    public static <T, UT, UB> void core7(p3_2<UT, UB> schema, T message, T other) {
        // Reads both messages' unknown-field data, merges it with schema.core3, and writes the
        // result onto message.
        schema.core7(message, schema.core3(schema.core2(message), schema.core2(other)));
    }

    public static <UT, UB> UB core5(int number, List<Integer> list, u1_2 verifier, UB unknownFields, p3_2<UT, UB> schema) {
        if (verifier == null) {
            return unknownFields;
        }
        int intValue;
        int index = 0;
        // An element stays only when verifier.zza() returns true. RandomAccess lists are compacted
        // in place and their tail cleared with one subList call: zza() giving true, false, true on
        // [a, b, c] leaves [a, c] with kept 2 and b sent to unknownFields.
        if (list instanceof RandomAccess) {
            int size = list.size();
            int kept = 0;
            while (index < size) {
                intValue = list.get(index).intValue();
                if (verifier.zza()) {
                    if (index != kept) {
                        list.set(kept, Integer.valueOf(intValue));
                    }
                    kept++;
                } else {
                    unknownFields = core6(number, intValue, unknownFields, schema);
                }
                index++;
            }
            if (kept != size) {
                list.subList(kept, size).clear();
            }
        } else {
            Iterator<Integer> it = list.iterator();
            while (it.hasNext()) {
                intValue = it.next().intValue();
                if (!verifier.zza()) {
                    unknownFields = core6(number, intValue, unknownFields, schema);
                    it.remove();
                }
            }
        }
        return unknownFields;
    }

    public static <UT, UB> UB core6(int number, int value, UB unknownFields, p3_2<UT, UB> schema) {
        // The unknown-field builder is made only when the first value is moved, so a null argument
        // stays null if nothing is turned down.
        if (unknownFields == null) {
            unknownFields = schema.core4();
        }
        schema.core5(unknownFields, number, value);
        return unknownFields;
    }

    public static boolean core9(Object obj, Object other) {
        return obj == other || (obj != null && obj.equals(other));
    }
}
