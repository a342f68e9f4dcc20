// Stand-in for play-services-safetynet's HarmfulAppsData (the library is not served): one harmful app
// as the service reports it. Read by the tree's k4.HarmfulAppsDataCreator.
package com.google.android.gms.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class HarmfulAppsData implements Parcelable {
    public static final Parcelable.Creator<HarmfulAppsData> CREATOR = new k4.HarmfulAppsDataCreator();

    public final String apkPackageName;
    public final byte[] apkSha256;
    public final int apkCategory;

    public HarmfulAppsData(String apkPackageName, byte[] apkSha256, int apkCategory) {
        this.apkPackageName = apkPackageName;
        this.apkSha256 = apkSha256;
        this.apkCategory = apkCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, apkPackageName, false);
        SafeParcelWriter.writeByteArray(parcel, 3, apkSha256, false);
        SafeParcelWriter.writeInt(parcel, 4, apkCategory);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
