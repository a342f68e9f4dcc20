/*
 * Rebuilds a SignInCredential from a SafeParcel layout of eight fields: seven strings plus, at id
 * 5, a Uri parsed with Uri.CREATOR. Values reach the constructor in field-id order, so str5
 * through str7 come from ids 6 through 8, not 5 through 7.
 */
package d3;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        // The Uri sits between the fourth and fifth string variables to match id 5; swapping these
        // declarations or the constructor arguments would misassign every later field.
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        // Any field not sent leaves its variable null, so a parcel holding only id 1 yields a
        // credential whose other seven values are null.
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(k)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, k);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, k);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, k);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, k);
                    break;
                case 5:
                    uri = SafeParcelReader.createParcelable(parcel, k, Uri.CREATOR);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, k);
                    break;
                case 7:
                    str6 = SafeParcelReader.createString(parcel, k);
                    break;
                case 8:
                    str7 = SafeParcelReader.createString(parcel, k);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, k);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new SignInCredential(str, str2, str3, str4, uri, str5, str6, str7);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInCredential[i];
    }
}
