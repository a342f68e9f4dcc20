/*
 * Rebuilds a zzag from a safe-parcel. The loop reads field headers until the object's end offset,
 * reads fields 1 and 2 as strings and field 3 as a typed list of PhoneMultiFactorInfo, and skips
 * any other field id.
 */
package c5;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzag;

import java.util.ArrayList;

public final class MultiFactorInfoListCreator implements Parcelable.Creator {

    @Override
    public final java.lang.Object createFromParcel(android.os.Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel stays null and reaches the zzag constructor as null.
        java.lang.String str = null;
        java.lang.String str2 = null;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                str2 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
            }
        }
        // Fails unless reading stopped exactly at the end offset, so a malformed parcel is
        // rejected here instead of producing a partial object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzag(str, str2, arrayList);
    }

    @Override
    public final java.lang.Object[] newArray(int i2) {
        return new zzag[i2];
    }
}
