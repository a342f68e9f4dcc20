/*
 * Rebuilds a zzd from a safe-parcel stream: field 2 is a long, field 3 is a typed array of
 * HarmfulAppsData, field 4 is an int, and field 5 is a boolean.
 */
package k4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.zzd;

public final class ScanResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        long j = 0;
        boolean z = false;
        HarmfulAppsData[] harmfulAppsDataArr = null;
        // Fields may come in any order. Any that are absent keep 0, null or false, and unknown ids
        // are skipped.
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            int b = SafeParcelReader.getFieldId(k);
            if (b == 2) {
                j = SafeParcelReader.readLong(parcel, k);
            } else if (b == 3) {
                // Each element is built by HarmfulAppsData's own creator.
                harmfulAppsDataArr = SafeParcelReader.createTypedArray(parcel, k, HarmfulAppsData.CREATOR);
            } else if (b == 4) {
                i = SafeParcelReader.readInt(parcel, k);
            } else if (b != 5) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                z = SafeParcelReader.readBoolean(parcel, k);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        // The argument order matches field ids 2 through 5.
        return new zzd(j, harmfulAppsDataArr, i, z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzd[i];
    }
}
