/*
 * Rebuilds a zzax from a safe-parcel. Field 1 is read as an int and field 2 as a string, other ids
 * are skipped, and ensureAtEnd fails if reading did not stop at the end offset from the header.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class core24_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 1) {
                i = SafeParcelReader.readInt(parcel, k);
            } else if (b != 2) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                str = SafeParcelReader.createString(parcel, k);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        // Fields absent from the parcel keep their defaults, 0 and null.
        return new zzax(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzax[i];
    }
}
