/*
 * Rebuilds a BeginSignInResult from a parcel in SafeParcel layout, keeping field 1 as a
 * PendingIntent and skipping every other field id by its encoded size. The end offset from
 * validateObjectHeader bounds the loop, and ensureAtEnd checks that reading stopped exactly at
 * that offset.
 */
package d3;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BeginSignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if field 1 is absent; if field 1 appears twice, the later value replaces the
        // earlier one.
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(k) != 1) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, k, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new BeginSignInResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BeginSignInResult[i];
    }
}
