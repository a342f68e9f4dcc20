/*
 * Rebuilds a zzbb from a safe-parcel. Field 1 is read as an int, field 2 as a string and field 3
 * as a PendingIntent decoded with its own CREATOR, and any other field id is skipped.
 */
package com.google.android.gms.internal.auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class core27_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        PendingIntent pendingIntent = null;
        int i = 0;
        // The loop stops at the end offset from the object header, and ensureAtEnd then fails if
        // the last field ran past it. Fields never seen keep 0 or null.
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
                pendingIntent = SafeParcelReader.createParcelable(parcel, k, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new zzbb(i, str, pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbb[i];
    }
}
