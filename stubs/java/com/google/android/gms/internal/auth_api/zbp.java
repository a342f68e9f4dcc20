// Stand-in for play-services-auth's delete-credential request parcel (the library's own sits in the
// package com.google.android.gms.internal.auth-api, which Java can't name): the credential to delete.
// Its CREATOR is the tree's f4.CredentialWrapperCreator.
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zbp implements Parcelable {
    public static final Parcelable.Creator CREATOR = new f4.CredentialWrapperCreator();

    private final Credential credential;

    public zbp(Credential credential) {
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
