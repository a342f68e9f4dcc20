package c5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzp;

public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read by id until the parcel reaches end.
        int end = SafeParcelReader.v(parcel);
        String id = null;
        String name = null;
        // Fields missing from the parcel keep these defaults: null, null and false.
        boolean isEmailVerified = false;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.k(parcel);

            switch (SafeParcelReader.b(header)) {
                case 1:
                    id = SafeParcelReader.core34(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.core34(parcel, header);
                    break;
                case 3:
                    isEmailVerified = SafeParcelReader.c(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped, so extra fields do not stop parsing.
                    SafeParcelReader.u(parcel, header);
            }
        }

        SafeParcelReader.a(parcel, end);
        return new zzp(id, name, isEmailVerified);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the given size whose elements are all null.
        return new zzp[size];
    }
}
