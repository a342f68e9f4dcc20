/*
 * Rebuilds a SignInPassword from a SafeParcel layout in which ids 1 and 2 are strings, passed to
 * the constructor in that order. Other ids are skipped, and ensureAtEnd validates the end offset.
 */
package d3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInPasswordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 1) {
                str = SafeParcelReader.createString(parcel, k);
            } else if (b != 2) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                str2 = SafeParcelReader.createString(parcel, k);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new SignInPassword(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInPassword[i];
    }
}
