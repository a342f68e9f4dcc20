// Part of the play-services-safetynet stand-in (the library is not served): the reply parcel that
// carries one string, written as field 2; zza (attestation JWS) and zzf (reCAPTCHA token) are its kinds.
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

abstract class StringReplyParcel implements Parcelable {
    final String result;

    StringReplyParcel(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, result, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
