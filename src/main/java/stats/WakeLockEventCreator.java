/*
 * Rebuilds a WakeLockEvent from a safe-parcel stream. It reads the header to find the end
 * position, and it loops over tagged fields until it reaches that point. Each known id is routed
 * to a typed local holding an int, long, float, boolean, string or string list. Every other id is
 * skipped, including the gaps at 3, 7 and 9. The fifteen collected values are then passed to the
 * constructor in a different order from their ids.
 */
package stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      // Marks where this object's bytes end; all reads below stay inside that bound.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      long longField2 = 0L;
      long longField8 = 0L;
      long longField16 = 0L;
      String stringField4 = null;
      ArrayList<String> stringList6 = null;
      String stringField12 = null;
      String stringField10 = null;
      String stringField13 = null;
      String stringField17 = null;
      int intField1 = 0;
      int intField11 = 0;
      int intField5 = 0;
      int intField14 = 0;
      float floatField15 = 0.0F;
      // Absent fields keep these defaults: 0, 0L, 0.0F, false or null.
      boolean booleanField18 = false;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         // Ids 3, 7 and 9 have no case, so they reach default and are skipped like any unknown id.
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            intField1 = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            longField2 = SafeParcelReader.readLong(parcel, header);
            break;
         case 4:
            stringField4 = SafeParcelReader.createString(parcel, header);
            break;
         case 5:
            intField5 = SafeParcelReader.readInt(parcel, header);
            break;
         case 6:
            // Field 6 is read as a whole list of strings from one header, and it stays null when
            // the field is absent.
            stringList6 = SafeParcelReader.createStringList(parcel, header);
            break;
         case 8:
            longField8 = SafeParcelReader.readLong(parcel, header);
            break;
         case 10:
            stringField10 = SafeParcelReader.createString(parcel, header);
            break;
         case 11:
            intField11 = SafeParcelReader.readInt(parcel, header);
            break;
         case 12:
            stringField12 = SafeParcelReader.createString(parcel, header);
            break;
         case 13:
            stringField13 = SafeParcelReader.createString(parcel, header);
            break;
         case 14:
            intField14 = SafeParcelReader.readInt(parcel, header);
            break;
         case 15:
            floatField15 = SafeParcelReader.readFloat(parcel, header);
            break;
         case 16:
            longField16 = SafeParcelReader.readLong(parcel, header);
            break;
         case 17:
            stringField17 = SafeParcelReader.createString(parcel, header);
            break;
         case 18:
            booleanField18 = SafeParcelReader.readBoolean(parcel, header);
            break;
         default:
            // The skip uses the header's size, which keeps later fields readable when unknown ids
            // appear.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Rejects the parcel unless the position landed exactly on end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Argument order differs from id order. After intField1 and longField2, the constructor
      // receives intField11 third, stringField4 and intField5 next, then stringList6, and then
      // stringField12 seventh, ahead of longField8. Matching argument positions to ids is what
      // keeps values in the right event fields.
      return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, stringList6,
            stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16,
            stringField17, booleanField18);
   }

   @Override
   public Object[] newArray(int size) {
      // Parcel uses this to build typed arrays of events.
      return new WakeLockEvent[size];
   }
}
