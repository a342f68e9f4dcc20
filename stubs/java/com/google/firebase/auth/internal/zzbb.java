// Stand-in for firebase-auth's internal list of enrolled phone second factors (not served). Its
// CREATOR is the tree's authinternal.MultiFactorInfoListCreator.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

public class zzbb implements Parcelable {
    public static final Parcelable.Creator CREATOR = new authinternal.MultiFactorInfoListCreator();

    private final List<PhoneMultiFactorInfo> phoneFactors;

    public zzbb(List<PhoneMultiFactorInfo> phoneFactors) {
        this.phoneFactors = phoneFactors == null ? new ArrayList<PhoneMultiFactorInfo>() : phoneFactors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, phoneFactors, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
