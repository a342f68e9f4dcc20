/*
 * Exposes two shared strategy singletons through core4 and core5; subclasses decide what core2 and
 * core3 do to a target's field at an offset.
 */
package com.google.android.gms.internal.auth;

public abstract class f2_2 {
    public static final f2_2 core2 = new d2_2(null);
    public static final f2_2 core3 = new e2_2(null);

    public f2_2(c2_2 ignored) {
    }

    public static f2_2 core4() {
        return core2;
    }

    public static f2_2 core5() {
        return core3;
    }

    public abstract void core2(Object target, long offset);

    public abstract <L> void core3(Object target, Object source, long offset);

}
