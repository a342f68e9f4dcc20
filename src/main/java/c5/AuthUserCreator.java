/*
 * Rebuilds a zzx object from a Parcel laid out in the SafeParcelable format. It reads one field
 * header at a time and dispatches on the field id (1 to 12) to fill a local variable. Unknown ids
 * are skipped. It then checks that reading ended exactly at the object's end and passes all twelve
 * values to the zzx constructor. Fields missing from the parcel stay null, or false in the case of
 * isNewUser. newArray supplies typed zzx arrays.
 */
package c5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.internal.zzbb;
import com.google.firebase.auth.internal.zzt;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.internal.zzz;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

public final class AuthUserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // n is the end position of this object's payload, and the loop below reads headers until
        // dataPosition reaches it.
        int n = SafeParcelReader.validateObjectHeader(parcel);

        zzwq res = null;
        zzt userinfo = null;
        String refreshToken = null;
        String providerID = null;
        ArrayList<zzt> coreUserInfos = null;
        ArrayList<String> strings = null;
        String tenantID = null;
        // isAnonymous is a boxed Boolean, so a parcel without field 8 leaves it null, which is
        // distinct from false; the readBoolean result at case 8 is autoboxed.
        Boolean isAnonymous = null;
        zzz metadata = null;
        boolean isNewUser = false;
        zze additionalUserInfo = null;
        zzbb firebaseAuthInfo = null;
        while (parcel.dataPosition() < n) {
            // The header holds both the field id and its length, so l is passed to every reader
            // call to bound how much it consumes.
            int l = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(l)) {
                default: {
                    // Skipping unknown ids lets parcels that carry extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, l);
                    continue;
                }
                case 12: {
                    firebaseAuthInfo = SafeParcelReader.createParcelable(parcel, l, zzbb.CREATOR);
                    continue;
                }
                case 11: {
                    additionalUserInfo = SafeParcelReader.createParcelable(parcel, l, zze.CREATOR);
                    continue;
                }
                case 10: {
                    isNewUser = SafeParcelReader.readBoolean(parcel, l);
                    continue;
                }
                case 9: {
                    metadata = SafeParcelReader.createParcelable(parcel, l, zzz.CREATOR);
                    continue;
                }
                case 8: {
                    isAnonymous = SafeParcelReader.readBoolean(parcel, l);
                    continue;
                }
                case 7: {
                    tenantID = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                case 6: {
                    strings = SafeParcelReader.createStringList(parcel, l);
                    continue;
                }
                case 5: {
                    coreUserInfos = SafeParcelReader.createTypedList(parcel, l, zzt.CREATOR);
                    continue;
                }
                case 4: {
                    providerID = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                case 3: {
                    refreshToken = SafeParcelReader.createString(parcel, l);
                    continue;
                }
                case 2: {
                    userinfo = SafeParcelReader.createParcelable(parcel, l, zzt.CREATOR);
                    continue;
                }
                // Case 1 has no body and no continue, so it falls out of the switch to the line
                // below, which reads field 1. Every other case continues the loop and never
                // reaches that line.
                case 1:
            }
            res = SafeParcelReader.createParcelable(parcel, l, zzwq.CREATOR);
        }
        // ensureAtEnd fails if the reads did not stop exactly at n, for example when the last
        // field ran past the declared end.
        SafeParcelReader.ensureAtEnd(parcel, n);
        // Arguments are passed in field-id order, 1 through 12. A new field needs both a case
        // above and a matching constructor slot.
        return new zzx(res, userinfo, refreshToken, providerID, coreUserInfos, strings, tenantID, isAnonymous, metadata, isNewUser, additionalUserInfo, firebaseAuthInfo);
    }

    @Override
    public final Object[] newArray(int n) {
        // Returns a zzx array of length n whose entries are all null, as Parcelable.Creator
        // expects.
        return new zzx[n];
    }
}
