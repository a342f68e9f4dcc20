/*
 * Rebuilds HarmfulAppsData from a safe-parcel stream: field 2 is a string, field 3 is a byte
 * array, and field 4 is an int.
 */
package k4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.HarmfulAppsData;

public final class HarmfulAppsDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        byte[] bArr = null;
        int i = 0;
        // Fields are read until the end offset from the header, in any order. Absent fields stay
        // null or 0, and unknown ids are skipped by their own length.
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 2) {
                str = SafeParcelReader.createString(parcel, k);
            } else if (b == 3) {
                bArr = SafeParcelReader.createByteArray(parcel, k);
            } else if (b != 4) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                i = SafeParcelReader.readInt(parcel, k);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        // The argument order follows the field ids 2, 3 and 4.
        return new HarmfulAppsData(str, bArr, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new HarmfulAppsData[i];
    }
}
