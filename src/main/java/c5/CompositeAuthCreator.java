/*
 * Rebuilds a zzr object from a SafeParcelable-format Parcel holding three nested parcelables.
 * Field 1 is read with zzx.CREATOR, field 2 with zzp.CREATOR and field 3 with zze.CREATOR, and any
 * other id is skipped. Any absent field is passed as null.
 */
package c5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.zze;

public final class CompositeAuthCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        zzx user = null;
        zzp additionalInfo = null;
        zze credential = null;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 1) {
                user = SafeParcelReader.createParcelable(parcel, k, zzx.CREATOR);
            } else if (b == 2) {
                additionalInfo = SafeParcelReader.createParcelable(parcel, k, zzp.CREATOR);
            } else if (b != 3) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                credential = SafeParcelReader.createParcelable(parcel, k, zze.CREATOR);
            }
        }
        // Fails if the loop did not end exactly at v.
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new zzr(user, additionalInfo, credential);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzr[i];
    }
}
