/*
 * Helpers for the parcel encoding shared by the proxy and the stubs: a nullable parcelable is a
 * presence int followed by its fields, a boolean is an int, and an interface travels as its
 * binder.
 */
package g4;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    public static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();

    public static boolean readBool(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // A leading 0 means no object was written, so null is returned and the creator is never
        // called.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        // A null listener is written as a null binder instead of failing.
        if (iInterface == null) {
            parcel.writeStrongBinder(null);
        } else {
            parcel.writeStrongBinder(iInterface.asBinder());
        }
    }
}
