/*
 * Both constructors pass h4_2's shared default instance to the base class.
 */
package com.google.android.gms.internal.auth;

public final class g4_2 extends p1_2<h4_2, g4_2> implements r2_2 {
    public g4_2() {
        super(h4_2.core11());
    }

    public g4_2(f4_2 ignored) {
        super(h4_2.core11());
    }

}
