/*
 * Rebuilds a zzaq from a safe-parcel. It reads the object header to find the end offset, loops
 * over field headers until the parcel position reaches that offset, and then checks that reading
 * stopped exactly there.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class core19_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        // Field 1 sets the int and field 2 the string, and any other id is skipped. A field that
        // never appears keeps its default, so an empty object yields zzaq(0, null).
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
        return new zzaq(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaq[i];
    }
}
