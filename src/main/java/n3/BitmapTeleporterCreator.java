/*
 * Rebuilds a BitmapTeleporter from a safe-parcel. It reads the object header to find where the
 * object ends, reads one tagged field at a time up to that position, and then calls the
 * three-argument constructor.
 */
package n3;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field1Value = 0;
        int field3Value = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value. Ids
        // other than 1, 2 and 3 are skipped rather than failing.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3Value = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                }
            } else {
                field1Value = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A field that is absent from the parcel keeps its default: zero for the ints and null for
        // the descriptor.
        return new BitmapTeleporter(field1Value, parcelFileDescriptor, field3Value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BitmapTeleporter[i];
    }
}
