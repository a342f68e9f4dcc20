/*
 * Parses a flag's stored string with Double.parseDouble; a malformed value is logged under the
 * "PhenotypeFlag" tag with the flag name from core4 and the raw text, and null is returned instead
 * of an exception.
 */
package com.google.android.gms.internal.auth;

import android.util.Log;

public final class d0_2 extends h0_2 {
    public d0_2(f0_2 factory, String name, Double defaultValue, boolean flag) {
        super(factory, name, defaultValue, true, null);
    }

    @Override
    public final Object core2(Object obj) {
        try {
            return Double.valueOf(Double.parseDouble((String) obj));
        } catch (NumberFormatException unused) {
            String flagName = super.core4();
            String value = (String) obj;
            Log.e("PhenotypeFlag", new StringBuilder((String.valueOf(flagName).length() + 27) + value.length()).append("Invalid double value for ").append(flagName).append(": ").append(value).toString());
            return null;
        }
    }
}
