/*
 * Rebuilds a zzh from a safe-parcel stream by reading field 2 as an int and field 3 as a boolean.
 */
package k4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.zzh;

public final class EnabledStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        boolean z = false;
        // Fields can arrive in any order, and unknown ids are skipped, so a missing field leaves
        // its default: 0 or false.
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 2) {
                i = SafeParcelReader.readInt(parcel, k);
            } else if (b != 3) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                z = SafeParcelReader.readBoolean(parcel, k);
            }
        }
        // Fails if the reader did not stop exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new zzh(i, z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzh[i];
    }
}
