/*
 * Rebuilds a zzz from a SafeParcel-format Parcel. It reads field headers until the object's end,
 * takes fields 1 and 2 as longs and skips others, then passes both values to the zzz constructor
 * in field order.
 */
package authinternal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzz;

public final class TimestampRangeCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzz[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        // Both values default to 0 when their field is missing from the parcel.
        long longitudinalZigZagEncoding = 0;
        long longitudinalZigZagEncoding2 = 0;
        while (parcel.dataPosition() < validate) {
            int header = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(header);
            if (b != 1) {
                if (b != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    longitudinalZigZagEncoding2 = SafeParcelReader.readLong(parcel, header);
                }
            } else {
                longitudinalZigZagEncoding = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new zzz(longitudinalZigZagEncoding, longitudinalZigZagEncoding2);
    }
}
