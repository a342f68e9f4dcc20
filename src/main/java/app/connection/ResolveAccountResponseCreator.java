/*
 * Reads a zat's tagged fields up to the object's end and builds one from the account, int and
 * GoogleSignInAccount found there.
 */
package app.connection;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // i holds id 3 and i2 holds id 1, so the names do not follow id order.
        int i = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i2 = 0;
        GoogleSignInAccount googleSignInAccount = null;
        Account account = null;
        while (parcel.dataPosition() < end) {
            int k = SafeParcelReader.readHeader(parcel);
            int i3 = SafeParcelReader.getFieldId(k);
            if (i3 == 1) {
                i2 = SafeParcelReader.readInt(parcel, k);
            } else if (i3 == 2) {
                account = SafeParcelReader.createParcelable(parcel, k, Account.CREATOR);
            } else if (i3 == 3) {
                i = SafeParcelReader.readInt(parcel, k);
            } else if (i3 != 4) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                googleSignInAccount = SafeParcelReader.createParcelable(parcel, k, GoogleSignInAccount.CREATOR);
            }
        }
        // Rejects a parcel whose fields do not end exactly at the header's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel stay 0 or null.
        // The public constructor sets the version code (id 1) itself.
        return new zat(account, i, googleSignInAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed-array factory for Parcelable.Creator; the entries start null.
        return new zat[i];
    }
}
