/*
 * Groups the settings shared by a family of flags, mainly a URI and a skip flag, and creates flags
 * from them. Each factory method passes this instance, a name and a default to an h0_2 subclass,
 * which reads these settings when it resolves its value. The long constructor keeps only the URI
 * and the skip flag and sets every other field to null, empty or false.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.net.Uri;

import javax.annotation.Nullable;

public final class f0_2 {
    public final String core2;
    public final Uri core3;
    public final String core4;
    public final String core5;
    public final boolean core6;
    public final boolean core7;
    public final boolean core8;
    public final boolean core9;
    @Nullable
    public final l0_2<Context, Boolean> core10;

    /**
     * Returns a new instance with the same URI and the skip flag on. Flags made from it skip the
     * name-keyed lookup in h0_2.core3, so they get their default unless the URI source or an
     * override supplies a value.
     */
    public final f0_2 core2() {
        if (!core4.isEmpty()) {
            throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
        }
        return new f0_2(null, core3, core4, core5, true, false, false, false, null);
    }

    public final h0_2<Double> core3(String str, double d) {
        Double valueOf = d;
        return new d0_2(this, str, valueOf, true);
    }

    public final h0_2<Long> core4(String str, long j) {
        return new b0_2(this, str, Long.valueOf(j), true);
    }

    public final h0_2<Boolean> core5(String str, boolean z) {
        return new c0_2(this, str, Boolean.valueOf(z), true);
    }

    public final <T> h0_2<T> core6(String name, T defaultValue, k4_2 parser) {
        return new e0_2(this, name, defaultValue, true, parser, null);
    }

    public f0_2(Uri uri) {
        this(null, uri, "", "", false, false, false, false, null);
    }

    public f0_2(String str, Uri uri, String str2, String str3, boolean z, boolean z2, boolean z3, boolean z4, @Nullable l0_2<Context, Boolean> filter) {
        // Only the URI and the skip flag are taken over; all other values are fixed.
        this.core2 = null;
        this.core3 = uri;
        this.core4 = "";
        this.core5 = "";
        this.core6 = z;
        this.core7 = false;
        this.core8 = false;
        this.core9 = false;
        this.core10 = null;
    }
}
