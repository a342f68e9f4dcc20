/*
 * Rejects every message type: core3 answers false for all, and core2 always throws
 * IllegalStateException.
 */
package com.google.android.gms.internal.auth;

public final class h2_2 implements o2_2
{

    @Override
    public final boolean core3(Class<?> messageType) {
        return false;
    }

    @Override
    public final n2_2 core2(Class<?> messageType) {
        throw new IllegalStateException("This should never be called.");
    }

}
