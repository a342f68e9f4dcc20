/*
 * Shared Parcel encoding helpers used in matching pairs: core4 or core5 write a parcelable after
 * an int flag that core2 reads back, and core3 writes a boolean that core7 reads. Reads and writes
 * must happen in the same order on both sides, since a parcel carries no field names.
 */
package com.google.android.gms.internal.common;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Parcel helpers of the binder stubs and proxies: nullable parcelables, booleans and binders.
 */
public final class core11_2 {
    private core11_2() {
    }

    /** Reads a parcelable written with a presence flag, or null. */
    @Nullable
    public static <T extends Parcelable> T core2(Parcel parcel, Parcelable.Creator<T> creator) {
        // Flag 0 means null; any other value makes the creator read the object that follows.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** Writes a boolean as an int. */
    public static void core3(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    /** Writes a parcelable with a presence flag, for a request. */
    public static void core4(Parcel parcel, @Nullable Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags of 0 mark an ordinary write into a request.
            value.writeToParcel(parcel, 0);
        }
    }

    /** Writes a parcelable with a presence flag, for a reply. */
    public static void core5(Parcel parcel, @Nullable Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a return
            // value.
            value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
    }

    /** Writes an interface's binder, or null. */
    public static void core6(Parcel parcel, @Nullable IInterface value) {
        // A null interface writes a null binder, which the other side reads back as null.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Reads a boolean written as an int. */
    public static boolean core7(Parcel parcel) {
        // Any nonzero int reads as true, which covers the 1 that core3 writes.
        return parcel.readInt() != 0;
    }
}
