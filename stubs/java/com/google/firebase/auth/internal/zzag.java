package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.MultiFactorSession;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for firebase-auth's internal MultiFactorSession (zzag): an ID token or a pending credential, and the
 * enrolled phone factors. Its CREATOR is the tree's c5.MultiFactorInfoListCreator. */
public class zzag extends MultiFactorSession implements Parcelable {
    public static final Parcelable.Creator CREATOR = new c5.MultiFactorInfoListCreator();

    private final String value;
    private final boolean pendingCredential;
    private final List<PhoneMultiFactorInfo> phoneFactors = new ArrayList<>();

    public zzag(String value, boolean pendingCredential) {
        this.value = value;
        this.pendingCredential = pendingCredential;
    }

    /** A session of an ID token or, without one, of a pending credential. */
    public zzag(String idToken, String pendingCredential, List<PhoneMultiFactorInfo> phoneFactors) {
        this(idToken != null ? idToken : pendingCredential, idToken == null);
        if (phoneFactors != null) {
            this.phoneFactors.addAll(phoneFactors);
        }
    }

    /** A session for an ID token. */
    public static zzag v0(String idToken) {
        return new zzag(idToken, false);
    }

    /** The session's token. */
    public final String y0() {
        return value;
    }

    /** Whether the session carries a pending credential rather than an ID token. */
    public final boolean z0() {
        return pendingCredential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, pendingCredential ? null : value, false);
        SafeParcelWriter.writeString(parcel, 2, pendingCredential ? value : null, false);
        SafeParcelWriter.writeTypedList(parcel, 3, phoneFactors, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
