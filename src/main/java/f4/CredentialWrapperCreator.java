/*
 * Rebuilds a zbp from a safe-parcel stream by reading field 1 as a Credential and skipping every
 * other field id.
 */
package f4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth_api.zbp;

public final class CredentialWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zbp[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Credential credential = null;
        // Loops until the end offset that the header declared, so fields this reader does not know
        // are stepped over rather than misread.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // If field 1 appears twice, the later value wins; if it is absent, zbp is built
                // with a null credential.
                credential = SafeParcelReader.createParcelable(parcel, header, Credential.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zbp(credential);
    }
}
