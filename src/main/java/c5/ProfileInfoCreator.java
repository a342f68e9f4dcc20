/*
 * Rebuilds a zzt object from a SafeParcelable-format Parcel containing seven strings and one
 * boolean. Each field header is read until the object's end position, its id chooses which local
 * gets the value, and unknown ids are skipped. ensureAtEnd then confirms the read stopped exactly
 * at the end before the values go to the zzt constructor.
 */
package c5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzt;

public final class ProfileInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);
        // Stays false when field 7 is absent, while the absent string fields stay null.
        boolean isNewUser = false;

        String providerId = null;
        String uid = null;
        String displayName = null;
        String photoUrl = null;
        String email = null;
        String phoneNumber = null;
        String rawUserInfo = null;
        while (parcel.dataPosition() < n) {
            int l = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(l)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, l);
                    continue;
                }
                case 8: {
                    rawUserInfo = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                case 7: {
                    isNewUser = SafeParcelReader.readBoolean(parcel, l);
                    continue;
                }
                case 6: {
                    phoneNumber = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                case 5: {
                    displayName = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                case 4: {
                    photoUrl = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                case 3: {
                    email = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                case 2: {
                    uid = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                // Case 1 has no body and no continue, so it falls out of the switch to the line
                // below, which reads providerId. Every other case continues the loop first.
                case 1:
            }
            providerId = SafeParcelReader.createString(parcel, l);
        }
        SafeParcelReader.ensureAtEnd(parcel, n);
        // Arguments follow the constructor's order, not field-id order. Field 5 is passed third,
        // field 4 fourth and field 3 fifth, so keep this mapping when adding or moving fields.
        return new zzt(providerId, uid, displayName, photoUrl, email, phoneNumber, isNewUser, rawUserInfo);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzt[n];
    }
}
