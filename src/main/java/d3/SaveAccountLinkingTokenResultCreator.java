/*
 * Rebuilds a SaveAccountLinkingTokenResult from a SafeParcel layout whose only kept field is id 1,
 * a PendingIntent read through PendingIntent.CREATOR. Other ids are skipped, and ensureAtEnd
 * confirms that the parse ended at the object's declared end.
 */
package d3;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        // Null unless field 1 is present; a repeated field 1 keeps its last value.
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(k) != 1) {
                SafeParcelReader.skipUnknownField(parcel, k);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, k, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SaveAccountLinkingTokenResult[i];
    }
}
