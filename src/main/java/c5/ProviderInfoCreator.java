/*
 * Rebuilds a zzp from a SafeParcel-encoded Parcel, reading field ids 1 and 2 as strings and field
 * id 3 as a boolean, in whatever order they appear.
 */
package c5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzp;

public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, and that position
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String name = null;
        // Fields absent from the parcel keep these defaults: null strings and false.
        boolean isEmailVerified = false;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    isEmailVerified = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped, so data carrying extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if the read position is not exactly at the end position after the loop.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzp(id, name, isEmailVerified);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array element type matches what createFromParcel returns.
        return new zzp[size];
    }
}
