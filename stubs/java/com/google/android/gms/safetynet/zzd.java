// Stand-in for play-services-safetynet's harmful-apps scan reply parcel (the library is not served):
// scan time, the harmful apps, their count and a flag. Field names follow the tree's callers; read by
// k4.ScanResultCreator.
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzd implements Parcelable {
    public static final Parcelable.Creator<zzd> CREATOR = new k4.ScanResultCreator();

    public final long core2;
    public final HarmfulAppsData[] a;
    public final int b;
    public final boolean d;

    public zzd(long scanTime, HarmfulAppsData[] harmfulApps, int count, boolean flag) {
        this.core2 = scanTime;
        this.a = harmfulApps;
        this.b = count;
        this.d = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 2, core2);
        SafeParcelWriter.writeTypedArray(parcel, 3, a, flags, false);
        SafeParcelWriter.writeInt(parcel, 4, b);
        SafeParcelWriter.writeBoolean(parcel, 5, d);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
