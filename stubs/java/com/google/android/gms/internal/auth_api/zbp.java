// Stand-in for play-services-auth's delete-credential request parcel (the library's own sits in the
// package com.google.android.gms.internal.auth-api, which Java can't name): the credential to delete.
// Its CREATOR is the tree's f4.CredentialWrapperCreator.
package com.google.android.gms.internal.auth_api;

import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;

public class zbp extends CredentialParcel {
    public static final Parcelable.Creator CREATOR = new f4.CredentialWrapperCreator();

    public zbp(Credential credential) {
        super(credential);
    }
}
