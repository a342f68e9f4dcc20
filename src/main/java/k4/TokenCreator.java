/*
 * Rebuilds a zza from a safe-parcel stream by reading only field 2 as a string.
 */
package k4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.zza;

public final class TokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        // Every other id is skipped, so the string stays null when field 2 is missing.
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(k) != 2) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                str = SafeParcelReader.createString(parcel, k);
            }
        }
        // Fails unless reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new zza(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
