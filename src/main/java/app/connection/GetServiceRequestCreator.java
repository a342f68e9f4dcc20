/*
 * Converts GetServiceRequest to and from the SafeParcel format, where each value is tagged with a
 * numeric field id inside a length-delimited object header. createFromParcel reads the tagged
 * fields in any order up to the header's end and builds the request from them. writeToParcel
 * writes the same ids from the request's fields. The two methods must stay in step: if an id is
 * read into a different slot than it was written from, the value silently lands in the wrong
 * constructor argument.
 */
package app.connection;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class GetServiceRequestCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        // Required by Parcelable.Creator for typed-array unmarshalling; the entries start null.
        return new GetServiceRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the parcel position where this object's fields end, and the
        // loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each local starts at its field's default of 0, false or null, and passes to the
        // constructor unchanged when that id is absent.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        String str = null;
        IBinder binder = null;
        Scope[] scopes = null;
        Bundle bundle = null;
        Account account = null;
        Feature[] featureArr = null;
        Feature[] featureArr2 = null;
        String str2 = null;
        boolean z = false;
        int i4 = 0;
        boolean z2 = false;
        while (parcel.dataPosition() < end) {
            int k = SafeParcelReader.readHeader(parcel);
            // Field ids follow the constructor's argument order. Id 9 has no case, so it is
            // skipped by its encoded size like any unknown id, which lets a parcel carrying extra
            // ids still parse.
            switch (SafeParcelReader.getFieldId(k)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, k);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, k);
                    break;
                case 3:
                    i3 = SafeParcelReader.readInt(parcel, k);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, k);
                    break;
                case 5:
                    binder = SafeParcelReader.readIBinder(parcel, k);
                    break;
                case 6:
                    scopes = SafeParcelReader.createTypedArray(parcel, k, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, k);
                    break;
                case 8:
                    account = SafeParcelReader.createParcelable(parcel, k, Account.CREATOR);
                    break;
                case 10:
                    featureArr = SafeParcelReader.createTypedArray(parcel, k, Feature.CREATOR);
                    break;
                case 11:
                    featureArr2 = SafeParcelReader.createTypedArray(parcel, k, Feature.CREATOR);
                    break;
                case 12:
                    z = SafeParcelReader.readBoolean(parcel, k);
                    break;
                case 13:
                    i4 = SafeParcelReader.readInt(parcel, k);
                    break;
                case 14:
                    z2 = SafeParcelReader.readBoolean(parcel, k);
                    break;
                case 15:
                    str2 = SafeParcelReader.createString(parcel, k);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, k);
                    break;
            }
        }
        // Fails the read unless the fields ended exactly at the header's end, which catches sizes
        // that disagree with the object length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceRequest(i, i2, i3, str, binder, scopes, bundle, account, featureArr, featureArr2, z, i4, z2, str2);
    }

    /**
     * Writes under the same ids that createFromParcel reads and passes the flags in i to nested
     * Parcelables. With the last argument false, a null value is left out, so the reader keeps its
     * null default.
     */
    public static void writeToParcel(GetServiceRequest request, Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, request.core2);
        SafeParcelWriter.writeInt(parcel, 2, request.a);
        SafeParcelWriter.writeInt(parcel, 3, request.b);
        SafeParcelWriter.writeString(parcel, 4, request.c, false);
        SafeParcelWriter.writeIBinder(parcel, 5, request.d, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, request.e, i, false);
        SafeParcelWriter.writeBundle(parcel, 7, request.f, false);
        SafeParcelWriter.writeParcelable(parcel, 8, request.g, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 10, request.h, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, request.i, i, false);
        SafeParcelWriter.writeBoolean(parcel, 12, request.j);
        SafeParcelWriter.writeInt(parcel, 13, request.k);
        SafeParcelWriter.writeBoolean(parcel, 14, request.l);
        // Id 15 comes from zza() rather than a field and is read back into the constructor's last
        // argument.
        SafeParcelWriter.writeString(parcel, 15, request.zza(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
