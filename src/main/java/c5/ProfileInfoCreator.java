package c5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzt;

/**
 * Rebuilds a zzt from parcel fields 1 to 8. Absent strings stay null and isNewUser stays false.
 */
public final class ProfileInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.v(parcel);
        boolean isNewUser = false;

        String providerId = null;
        String uid = null;
        String displayName = null;
        String photoUrl = null;
        String email = null;
        String phoneNumber = null;
        String rawUserInfo = null;
        while (parcel.dataPosition() < n) {
            int l = SafeParcelReader.k(parcel);
            switch (SafeParcelReader.b(l)) {
                default: {
                    SafeParcelReader.u(parcel, l);
                    continue;
                }
                case 8: {
                    rawUserInfo = SafeParcelReader.core34(parcel, l);
                    continue;
                }
                case 7: {
                    isNewUser = SafeParcelReader.c(parcel, l);
                    continue;
                }
                case 6: {
                    phoneNumber = SafeParcelReader.core34(parcel, l);
                    continue;
                }
                case 5: {
                    displayName = SafeParcelReader.core34(parcel, l);
                    continue;
                }
                case 4: {
                    photoUrl = SafeParcelReader.core34(parcel, l);
                    continue;
                }
                case 3: {
                    email = SafeParcelReader.core34(parcel, l);
                    continue;
                }
                case 2: {
                    uid = SafeParcelReader.core34(parcel, l);
                    continue;
                }
                // Field 1 leaves the switch and reaches the providerId read below. Every other
                // case continues the loop before reaching it.
                case 1:
            }
            providerId = SafeParcelReader.core34(parcel, l);
        }
        SafeParcelReader.a(parcel, n);
        // The argument order differs from the field numbers: displayName (field 5) comes before
        // photoUrl (field 4).
        return new zzt(providerId, uid, displayName, photoUrl, email, phoneNumber, isNewUser, rawUserInfo);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzt[n];
    }
}
