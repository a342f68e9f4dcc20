// Stand-in for play-services-safetynet's verify-apps status parcel (the library is not served): a
// status code and whether verify-apps is on; read by k4.EnabledStatusCreator.
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzh implements Parcelable {
    public static final Parcelable.Creator<zzh> CREATOR = new k4.EnabledStatusCreator();

    public final int code;
    public final boolean enabled;

    public zzh(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, code);
        SafeParcelWriter.writeBoolean(parcel, 3, enabled);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
