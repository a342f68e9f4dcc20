/*
 * Rebuilds a zzq from a SafeParcelReader-format parcel: field 1 is a boolean, field 2 a string and
 * field 3 an int. Absent fields default to false, null and 0. Unknown ids are skipped until the
 * end offset, and then the end is verified.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzq;

public final class ZzqCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        String text = null;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                text = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                number = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order: flag (1), text (2), number (3).
        return new zzq(flag, text, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzq[size];
    }
}
