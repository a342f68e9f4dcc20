/*
 * Rebuilds an AccountChangeEventsRequest from a safe-parcel stream. The object header gives the
 * end position, and nested id checks then dispatch fields 1 to 4 into locals. Any other id is
 * skipped, and all four values are passed to the constructor.
 */
package auth;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String stringField3 = null;
      Account account = null;
      int intField1 = 0;
      int intField2 = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         // The nested ifs act as a switch on fieldId: ids 1 and 2 are ints, 3 is a string, 4 is an
         // Account, and anything else falls to the innermost skip.
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     SafeParcelReader.skipUnknownField(parcel, header);
                  } else {
                     // The Account is a nested parcelable decoded by Account.CREATOR; it stays
                     // null if field 4 was absent.
                     account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                  }
               } else {
                  stringField3 = SafeParcelReader.createString(parcel, header);
               }
            } else {
               intField2 = SafeParcelReader.readInt(parcel, header);
            }
         } else {
            intField1 = SafeParcelReader.readInt(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // All four read values, field 1 included, reach the constructor in id order 1, 2, 3, 4.
      return new AccountChangeEventsRequest(intField1, intField2, stringField3, account);
   }

   @Override
   public Object[] newArray(int size) {
      return new AccountChangeEventsRequest[size];
   }
}
