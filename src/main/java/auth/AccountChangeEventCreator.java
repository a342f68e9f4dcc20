/*
 * Rebuilds an AccountChangeEvent from a safe-parcel stream. It reads the object header to learn
 * where the object ends, then reads tagged fields one at a time until it reaches that position.
 * Fields may arrive in any order, and a repeated id keeps the last value read. Each value sits in
 * a local until the loop ends, and then the event is built.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      // end is the absolute parcel position where this object's bytes stop; both the loop bound
      // and the final ensureAtEnd check depend on it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String stringField3 = null;
      String stringField6 = null;
      long longField2 = 0L;
      int intField5 = 0;
      int intField4 = 0;
      // Each local keeps its default of 0 or null when its field id never appears, so a writer
      // that omits a field still yields an event.
      int intField1 = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            intField1 = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            longField2 = SafeParcelReader.readLong(parcel, header);
            break;
         case 3:
            stringField3 = SafeParcelReader.createString(parcel, header);
            break;
         case 4:
            intField4 = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            intField5 = SafeParcelReader.readInt(parcel, header);
            break;
         case 6:
            stringField6 = SafeParcelReader.createString(parcel, header);
            break;
         default:
            // Skipping uses the size stored in the header, which keeps the read position aligned
            // on the next field's header.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // The loop must stop exactly at end; if a field's size carried the position past it, the
      // reader rejects the parcel here.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The public constructor sets the version code (field 1) itself.
      return new AccountChangeEvent(longField2, stringField3, intField4, intField5, stringField6);
   }

   @Override
   public Object[] newArray(int size) {
      // Parcel uses this to build typed arrays of events.
      return new AccountChangeEvent[size];
   }
}
