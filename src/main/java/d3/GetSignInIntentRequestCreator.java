/*
 * Reads a GetSignInIntentRequest from a SafeParcel layout with six numbered fields (four strings,
 * a boolean and an int), then feeds them through the request's builder instead of a constructor.
 * Unknown ids are skipped, and ensureAtEnd rejects a parcel whose fields overrun or stop short of
 * the declared end.
 */
package d3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetSignInIntentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // v is the absolute offset where this object ends, not its length, so the loop compares it
        // directly with dataPosition.
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        // Absent fields keep these defaults (null strings, false and 0); a field sent twice keeps
        // its last value.
        boolean z = false;
        int i = 0;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(k)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, k);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, k);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, k);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, k);
                    break;
                case 5:
                    z = SafeParcelReader.readBoolean(parcel, k);
                    break;
                case 6:
                    i = SafeParcelReader.readInt(parcel, k);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, k);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        // Argument order follows the field numbers.
        // The constructor is the library's own; its builder passes the same six values to it.
        return GetSignInIntentRequest.builder().setServerClientId(str).filterByHostedDomain(str2).zba(str3)
                .setNonce(str4).setRequestVerifiedPhoneNumber(z).zbb(i).build();
    }

    @Override
    public final Object[] newArray(int i) {
        return new GetSignInIntentRequest[i];
    }
}
