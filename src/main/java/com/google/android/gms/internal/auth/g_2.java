/*
 * Rebuilds zzbw objects from a Parcel with SafeParcelReader. The object header gives the end
 * position, then each field header is read in a loop: field 1 as an int, field 2 as a String, and
 * any other id skipped. ensureAtEnd checks the end before zzbw is built; absent fields stay 0 and
 * null.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class g_2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzbw[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(k)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, k);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, k);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, k);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new zzbw(i, str);
    }
}
