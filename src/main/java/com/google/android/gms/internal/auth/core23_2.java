/*
 * Rebuilds a zzav from a safe-parcel. It reads field headers until the end offset taken from the
 * object header, skips ids it does not know, and checks that it finished exactly at that offset.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class core23_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 1) {
                i2 = SafeParcelReader.readInt(parcel, k);
            } else if (b == 2) {
                str = SafeParcelReader.createString(parcel, k);
            } else if (b != 3) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                i = SafeParcelReader.readInt(parcel, k);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        // Field 1 becomes the first constructor argument and field 3 the third, so a parcel
        // holding only field 2 gives zzav(0, str, 0).
        return new zzav(i2, str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzav[i];
    }
}
