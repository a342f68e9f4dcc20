/*
 * Reads a zax's tagged fields from SafeParcel data up to the object's end and passes ids 1 to 4 to
 * its constructor in that order.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zax;

public final class ValidateAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defaults of 0 and null stand for fields the parcel does not carry.
        int i = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Scope[] scopeArr = null;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < end) {
            int k = SafeParcelReader.readHeader(parcel);
            int i4 = SafeParcelReader.getFieldId(k);
            if (i4 == 1) {
                i = SafeParcelReader.readInt(parcel, k);
            } else if (i4 == 2) {
                i2 = SafeParcelReader.readInt(parcel, k);
            } else if (i4 == 3) {
                i3 = SafeParcelReader.readInt(parcel, k);
            } else if (i4 != 4) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                scopeArr = SafeParcelReader.createTypedArray(parcel, k, Scope.CREATOR);
            }
        }
        // Fails the read unless the position ends exactly at the header's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zax(i, i2, i3, scopeArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zax[i];
    }
}
