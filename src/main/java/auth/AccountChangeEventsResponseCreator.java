/*
 * Rebuilds an AccountChangeEventsResponse by reading field 1 as an int and field 2 as a list of
 * AccountChangeEvent, skipping any other id. Only the list is handed to the constructor.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int intField1 = 0;
      ArrayList events = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               // Each list element is decoded by AccountChangeEvent.CREATOR, so the events pass
               // through the same per-field parsing as a single event; the list stays null if
               // field 2 is absent.
               events = SafeParcelReader.createTypedList(parcel, header, AccountChangeEvent.CREATOR);
            }
         } else {
            intField1 = SafeParcelReader.readInt(parcel, header);
         }
      }

      // Rejects the parcel unless the loop consumed exactly up to end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The public constructor sets the version code (field 1) itself.
      return new AccountChangeEventsResponse(events);
   }

   @Override
   public Object[] newArray(int size) {
      return new AccountChangeEventsResponse[size];
   }
}
