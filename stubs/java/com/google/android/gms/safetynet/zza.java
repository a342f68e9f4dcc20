// Stand-in for play-services-safetynet's attestation reply parcel (the library is not served): the
// JWS the service returns. Member names follow the tree's callers; read by k4.TokenCreator.
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zza implements Parcelable {
    public static final Parcelable.Creator<zza> CREATOR = new k4.TokenCreator();

    private final String jwsResult;

    public zza(String jwsResult) {
        this.jwsResult = jwsResult;
    }

    public String f0() {
        return jwsResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, jwsResult, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
