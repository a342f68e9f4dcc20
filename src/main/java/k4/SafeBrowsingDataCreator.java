/*
 * Writes and reads SafeBrowsingData in the safe-parcel format, where each field carries an id and
 * a length. writeToParcel emits fields 2 through 6, and createFromParcel maps those same ids back
 * to the metadata string, DataHolder, file descriptor, timestamp and state bytes. The two methods
 * must keep the same id for each field, or a round trip puts values in the wrong place.
 */
package k4;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.SafeBrowsingData;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SafeBrowsingDataCreator implements Parcelable.Creator {
    public static void writeToParcel(SafeBrowsingData data, Parcel parcel, int flags) {
        // The returned offset marks where the object's size goes, and finishObjectHeader fills it
        // in once all fields are written.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null value is left out instead of written as null, so the reader keeps its
        // default for that field.
        SafeParcelWriter.writeString(parcel, 2, data.getMetadata(), false);
        // The flags pass through to the nested DataHolder and file descriptor writers.
        SafeParcelWriter.writeParcelable(parcel, 3, data.getDataHolder(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, data.getFileDescriptor(), flags, false);
        SafeParcelWriter.writeLong(parcel, 5, data.getTimestamp());
        SafeParcelWriter.writeByteArray(parcel, 6, data.getState(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        long j = 0;
        String str = null;
        DataHolder dataHolder = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        byte[] bArr = null;
        // v is the end offset of this object, and each header gives the id and length of one
        // field.
        while (parcel.dataPosition() < v) {
            int k = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(k)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, k);
                    break;
                case 3:
                    // Nested values are built by their own creators.
                    dataHolder = SafeParcelReader.createParcelable(parcel, k, DataHolder.CREATOR);
                    break;
                case 4:
                    parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, k, ParcelFileDescriptor.CREATOR);
                    break;
                case 5:
                    // The timestamp stays 0 when field 5 is absent.
                    j = SafeParcelReader.readLong(parcel, k);
                    break;
                case 6:
                    bArr = SafeParcelReader.createByteArray(parcel, k);
                    break;
                default:
                    // Unknown ids are skipped by length, so newer writers with extra fields can
                    // still be read.
                    SafeParcelReader.skipUnknownField(parcel, k);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new SafeBrowsingData(str, dataHolder, parcelFileDescriptor, j, bArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeBrowsingData[i];
    }
}
