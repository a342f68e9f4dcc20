/*
 * Rebuilds a SavePasswordResult from a SafeParcel layout, keeping field 1 as a PendingIntent and
 * skipping every other id. ensureAtEnd checks that reading stopped exactly at the end offset from
 * validateObjectHeader.
 */
package d3;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SavePasswordResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is missing; a duplicate field 1 overwrites the earlier value.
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
        return new SavePasswordResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SavePasswordResult[i];
    }
}
