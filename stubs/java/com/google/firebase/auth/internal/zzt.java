// Stand-in for firebase-auth's internal user info parcel (not served): one provider's profile of a
// user. Its CREATOR is the tree's c5.ProfileInfoCreator, which names the fields.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzt implements Parcelable {
    public static final Parcelable.Creator CREATOR = new c5.ProfileInfoCreator();

    private final String providerId;
    private final String uid;
    private final String displayName;
    private final String photoUrl;
    private final String email;
    private final String phoneNumber;
    private final boolean isNewUser;
    private final String rawUserInfo;

    public zzt(String providerId, String uid, String displayName, String photoUrl, String email,
               String phoneNumber, boolean isNewUser, String rawUserInfo) {
        this.providerId = providerId;
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.isNewUser = isNewUser;
        this.rawUserInfo = rawUserInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, providerId, false);
        SafeParcelWriter.writeString(parcel, 2, uid, false);
        SafeParcelWriter.writeString(parcel, 3, email, false);
        SafeParcelWriter.writeString(parcel, 4, photoUrl, false);
        SafeParcelWriter.writeString(parcel, 5, displayName, false);
        SafeParcelWriter.writeString(parcel, 6, phoneNumber, false);
        SafeParcelWriter.writeBoolean(parcel, 7, isNewUser);
        SafeParcelWriter.writeString(parcel, 8, rawUserInfo, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
