/*
 * Rebuilds a zzaz from a safe-parcel. Field 1 is read as an int, field 2 as a string and field 3
 * as a byte array, in whatever order they appear. Unknown ids are skipped, and ensureAtEnd checks
 * the end offset.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class core26_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        byte[] bArr = null;
        int i = 0;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 1) {
                i = SafeParcelReader.readInt(parcel, k);
            } else if (b == 2) {
                str = SafeParcelReader.createString(parcel, k);
            } else if (b != 3) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                bArr = SafeParcelReader.createByteArray(parcel, k);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        // A missing field stays 0 or null; for example, a parcel holding only field 1 yields
        // zzaz(i, null, null).
        return new zzaz(i, str, bArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaz[i];
    }
}
