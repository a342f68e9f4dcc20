// Part of the play-services-auth stand-in (the library's own sits in the package
// com.google.android.gms.internal.auth-api, which Java can't name): a credential request parcel, the
// credential written as field 1; zbp (delete) and zbu (save) are its kinds.
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

abstract class CredentialParcel implements Parcelable {
    private final Credential credential;

    CredentialParcel(Credential credential) {
        this.credential = credential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, credential, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
