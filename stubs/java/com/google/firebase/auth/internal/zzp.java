// Stand-in for firebase-auth's internal additional-user-info parcel (not served): an id, a name and
// a verified flag. Its CREATOR is the tree's c5.ProviderInfoCreator, which names the fields.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzp implements Parcelable {
    public static final Parcelable.Creator CREATOR = new c5.ProviderInfoCreator();

    private final String id;
    private final String name;
    private final boolean isEmailVerified;

    public zzp(String id, String name, boolean isEmailVerified) {
        this.id = id;
        this.name = name;
        this.isEmailVerified = isEmailVerified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, id, false);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeBoolean(parcel, 3, isEmailVerified);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
