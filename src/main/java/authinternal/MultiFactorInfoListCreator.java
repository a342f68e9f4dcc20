/*
 * Rebuilds a zzbb from a Parcel in the SafeParcel layout. It reads field headers up to the
 * object's end position, keeps field 1 as a typed list of PhoneMultiFactorInfo and skips any other
 * field.
 */
package authinternal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzbb;

import java.util.ArrayList;

public final class MultiFactorInfoListCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzbb[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, and that null is passed to the zzbb constructor. If
        // field 1 repeats, the last list read wins.
        ArrayList phoneMultiFactorInfo = null;
        while (parcel.dataPosition() < validate) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                phoneMultiFactorInfo = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new zzbb(phoneMultiFactorInfo);
    }
}
