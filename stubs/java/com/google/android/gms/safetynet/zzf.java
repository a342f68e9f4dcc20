// Stand-in for play-services-safetynet's reCAPTCHA reply parcel (the library is not served): the token
// the service returns. Member names follow the tree's callers; read by k4.TokenDataCreator.
package com.google.android.gms.safetynet;

import android.os.Parcelable;

public class zzf extends StringReplyParcel {
    public static final Parcelable.Creator<zzf> CREATOR = new k4.TokenDataCreator();

    public zzf(String tokenResult) {
        super(tokenResult);
    }

    public String core25() {
        return result;
    }
}
