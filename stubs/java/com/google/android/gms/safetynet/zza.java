// Stand-in for play-services-safetynet's attestation reply parcel (the library is not served): the
// JWS the service returns. Member names follow the tree's callers; read by k4.TokenCreator.
package com.google.android.gms.safetynet;

import android.os.Parcelable;

public class zza extends StringReplyParcel {
    public static final Parcelable.Creator<zza> CREATOR = new k4.TokenCreator();

    public zza(String jwsResult) {
        super(jwsResult);
    }

    public String f0() {
        return result;
    }
}
