/*
 * Iterable that delegates each iterator() call to the static i3_2.core3().
 */
package com.google.android.gms.internal.auth;

import java.util.Iterator;

public final class h3_2 implements java.lang.Iterable<Object> {
    @Override
    public final  Iterator<Object> iterator() {
        return i3_2.core3();
    }
}
