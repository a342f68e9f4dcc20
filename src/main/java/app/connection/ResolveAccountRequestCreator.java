/*
 * Rebuilds a zav from SafeParcel data by reading tagged fields 1 to 5 up to the object's end, then
 * passing them to its constructor in id order.
 */
package app.connection;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Unread fields keep these defaults, so a parcel that lacks some ids still yields a zav,
        // with 0, null or false in those slots.
        boolean z = false;
        boolean z2 = false;
        IBinder binder = null;
        ConnectionResult connectionResult = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int k = SafeParcelReader.readHeader(parcel);
            int i2 = SafeParcelReader.getFieldId(k);
            if (i2 == 1) {
                i = SafeParcelReader.readInt(parcel, k);
            } else if (i2 == 2) {
                binder = SafeParcelReader.readIBinder(parcel, k);
            } else if (i2 == 3) {
                connectionResult = SafeParcelReader.createParcelable(parcel, k, ConnectionResult.CREATOR);
            } else if (i2 == 4) {
                z = SafeParcelReader.readBoolean(parcel, k);
            } else if (i2 != 5) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                z2 = SafeParcelReader.readBoolean(parcel, k);
            }
        }
        // Fails the read if the fields overran or fell short of the header's length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zav(i, binder, connectionResult, z, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zav[i];
    }
}
