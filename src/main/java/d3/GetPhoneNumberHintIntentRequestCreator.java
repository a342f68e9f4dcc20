/*
 * Decodes a GetPhoneNumberHintIntentRequest from a SafeParcel-formatted parcel, keeping field 1 as
 * an int and skipping any other id by its encoded size.
 */
package d3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetPhoneNumberHintIntentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        // Default when field 1 is missing, so a parcel with an empty object yields a request built
        // with 0.
        int i = 0;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(k) != 1) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                i = SafeParcelReader.readInt(parcel, k);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new GetPhoneNumberHintIntentRequest(i);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array so the result holds this concrete request type.
        return new GetPhoneNumberHintIntentRequest[i];
    }
}
