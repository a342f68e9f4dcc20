// Stand-in for play-services-safetynet's reCAPTCHA reply parcel (the library is not served): the token
// the service returns. Member names follow the tree's callers; read by k4.TokenDataCreator.
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzf implements Parcelable {
    public static final Parcelable.Creator<zzf> CREATOR = new k4.TokenDataCreator();

    private final String tokenResult;

    public zzf(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String core25() {
        return tokenResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, tokenResult, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
