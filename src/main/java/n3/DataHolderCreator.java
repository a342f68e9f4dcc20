/*
 * Rebuilds a DataHolder from a safe-parcel. It reads tagged fields up to the end position given in
 * the object header, then passes the column names, cursor windows, field 3 and the metadata Bundle
 * to the public constructor.
 */
package n3;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every field starts at zero or null, so a field that is absent from the parcel reaches
        // the constructor with that default.
        int field3Value = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] strArr = null;
        Bundle bundle = null;
        CursorWindow[] cursorWindowArr = null;
        int field1000Value = 0;
        // Fields are matched by id in any order. Id 1 holds a string array, 2 an array of
        // CursorWindow, 3 and 1000 ints, and 4 a Bundle. Any other id is skipped, and a repeated
        // id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 1000) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                field1000Value = SafeParcelReader.readInt(parcel, header);
                            }
                        } else {
                            bundle = SafeParcelReader.createBundle(parcel, header);
                        }
                    } else {
                        field3Value = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    cursorWindowArr = SafeParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
                }
            } else {
                strArr = SafeParcelReader.createStringArray(parcel, header);
            }
        }
        // Checks that reading ended exactly at the end position from the header before the holder
        // is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field 3 goes third; the public constructor sets the version code (field 1000) itself and
        // indexes the windows (zad()) before it returns.
        DataHolder dataHolder = new DataHolder(strArr, cursorWindowArr, field3Value, bundle);
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataHolder[i];
    }
}
