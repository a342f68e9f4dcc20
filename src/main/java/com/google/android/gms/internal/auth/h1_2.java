/*
 * core2() fills core4 on first use, under the class lock, with the shared empty instance core5,
 * and returns it afterwards. The no-argument constructor backs core2 with a new HashMap, the
 * boolean one with an immutable empty map.
 */
package com.google.android.gms.internal.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class h1_2 {
    public static volatile h1_2 core4;
    public static volatile boolean core3;

    /** A shared empty instance. */
    public static final h1_2 core5 = new h1_2(true);


    public h1_2() {
        core2 = new HashMap<>();

    }

    public h1_2(boolean empty) {
        core2 = Collections.emptyMap();

    }

    public static h1_2 core2() {
        h1_2 instance = core4;
        if (instance == null) {
            synchronized (h1_2.class) {
                instance = core4;
                if (instance == null) {
                    instance = core5;
                    core4 = instance;
                }
            }
        }

        return instance;
    }

    public final Map core2;
}
