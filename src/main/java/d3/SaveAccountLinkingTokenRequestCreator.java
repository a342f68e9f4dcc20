/*
 * Decodes a SaveAccountLinkingTokenRequest from a SafeParcel layout. Field 1 is a PendingIntent,
 * fields 2, 3 and 5 are strings, field 4 is a string list and field 6 is an int. All six are then
 * passed to the constructor in field order. Unrecognized ids are skipped, and ensureAtEnd checks
 * that the end offset was reached exactly.
 */
package d3;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        String str = null;
        String str2 = null;
        // Stays null, not an empty list, when field 4 is absent.
        ArrayList<String> list = null;
        String str3 = null;
        int i = 0;
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            // Each case consumes exactly its field's payload, so dataPosition advances and the
            // loop ends; unknown ids are skipped using the size carried in header k.
            switch (SafeParcelReader.getFieldId(k)) {
                case 1:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, k, PendingIntent.CREATOR);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, k);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, k);
                    break;
                case 4:
                    list = SafeParcelReader.createStringList(parcel, k);
                    break;
                case 5:
                    str3 = SafeParcelReader.createString(parcel, k);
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
        return new SaveAccountLinkingTokenRequest(pendingIntent, str, str2, list, str3, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SaveAccountLinkingTokenRequest[i];
    }
}
