/*
 * Decodes a SavePasswordRequest in which field 1 is a nested SignInPassword read through its own
 * CREATOR, field 2 is a string and field 3 is an int, while other ids are skipped. The three
 * values are then passed to the request's builder.
 */
package d3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SavePasswordRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        // Null if field 1 is absent, likewise str, while i defaults to 0.
        SignInPassword signInPassword = null;
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            // The chain tests ids 1 and 2, sends every id other than 3 to skipUnknownField, and
            // leaves the final else for field 3.
            if (b == 1) {
                signInPassword = SafeParcelReader.createParcelable(parcel, k, SignInPassword.CREATOR);
            } else if (b == 2) {
                str = SafeParcelReader.createString(parcel, k);
            } else if (b != 3) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                i = SafeParcelReader.readInt(parcel, k);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        // The constructor is the library's own; its builder passes the same three values to it.
        return SavePasswordRequest.builder().setSignInPassword(signInPassword).zba(str).zbb(i).build();
    }

    @Override
    public final Object[] newArray(int i) {
        return new SavePasswordRequest[i];
    }
}
