// Stand-in for play-services-auth's save-credential request parcel (the library's own sits in the
// package com.google.android.gms.internal.auth-api, which Java can't name): the credential to save.
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class zbu extends CredentialParcel {
    public static final Parcelable.Creator<zbu> CREATOR = new Parcelable.Creator<zbu>() {
        @Override
        public zbu createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Credential credential = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    credential = SafeParcelReader.createParcelable(parcel, header, Credential.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zbu(credential);
        }

        @Override
        public zbu[] newArray(int size) {
            return new zbu[size];
        }
    };

    public zbu(Credential credential) {
        super(credential);
    }
}
