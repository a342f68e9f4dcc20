// Stand-in for firebase-auth's internal user metadata parcel (not served): two timestamps. Its
// CREATOR is the tree's authinternal.TimestampRangeCreator.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzz implements Parcelable {
    public static final Parcelable.Creator CREATOR = new authinternal.TimestampRangeCreator();

    private final long first;
    private final long second;

    public zzz(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, first);
        SafeParcelWriter.writeLong(parcel, 2, second);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
