package k4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.HarmfulAppsData;

public final class HarmfulAppsDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.v(parcel);
        String str = null;
        byte[] bArr = null;
        int i = 0;
        // Fields may come in any order, and a repeated id overwrites the earlier value. Absent
        // fields stay null, null and 0.
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.k(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 2) {
                str = SafeParcelReader.core34(parcel, k);
            } else if (b == 3) {
                bArr = SafeParcelReader.core9(parcel, k);
            } else if (b != 4) {
                SafeParcelReader.u(parcel, k);
            } else {
                i = SafeParcelReader.m(parcel, k);
            }
        }
        SafeParcelReader.a(parcel, v);
        return new HarmfulAppsData(str, bArr, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new HarmfulAppsData[i];
    }
}
