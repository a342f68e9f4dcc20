/*
 * Rebuilds a zzae from a safe-parcel by reading field headers up to the object's end offset and
 * switching on the field id. Field 1 is a PhoneMultiFactorInfo list, 2 is a nested zzag, 3 is a
 * string, 4 is a zze and 5 is a zzx. Unknown ids are skipped, so extra fields do not break
 * reading.
 */
package c5;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzae;
import com.google.firebase.auth.internal.zzag;
import com.google.firebase.auth.internal.zzx;

public final class MultiFactorUserCreator implements Parcelable.Creator {

    @Override
    public final java.lang.Object createFromParcel(android.os.Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each field starts as null, so one missing from the parcel reaches the zzae constructor
        // as null, and a repeated id keeps the last value read.
        java.util.ArrayList arrayList = null;
        zzag infoList = null;
        java.lang.String str = null;
        com.google.firebase.auth.zze authParcelable = null;
        com.google.firebase.auth.internal.zzx internalParcelable = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                    break;
                case 2:
                    // Field 2 is itself a safe-parcel, so zzag.CREATOR consumes its header and
                    // contents before the loop goes on.
                    infoList = SafeParcelReader.createParcelable(parcel, header, zzag.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    authParcelable = SafeParcelReader.createParcelable(parcel, header, com.google.firebase.auth.zze.CREATOR);
                    break;
                case 5:
                    internalParcelable = SafeParcelReader.createParcelable(parcel, header, zzx.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless the loop stopped exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzae(arrayList, infoList, str, authParcelable, internalParcelable);
    }

    @Override
    public final java.lang.Object[] newArray(int i2) {
        // Array of the requested size whose elements all start as null.
        return new zzae[i2];
    }
}
