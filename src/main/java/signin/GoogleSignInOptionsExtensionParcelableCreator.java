/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a safe-parcel. It reads the object header
 * to find the end offset, walks field headers until that offset, and passes the collected values
 * to the constructor.
 */
package signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GoogleSignInOptionsExtensionParcelableCreator implements Parcelable.Creator<GoogleSignInOptionsExtensionParcelable> {

  @Override
  public GoogleSignInOptionsExtensionParcelable createFromParcel(Parcel parcel) {
    Bundle bundle = null;
    // Returns the offset where this object's data ends, which bounds the loop below.
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    int i = 0;
    int i2 = 0;
    while (parcel.dataPosition() < validateObjectHeader) {
      int fieldHeader = SafeParcelReader.readHeader(parcel);
      // Field 1 feeds i2, the constructor's first int, and field 2 feeds i, its second. A field
      // that never appears leaves its int at 0 or the bundle null.
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 1:
          i2 = SafeParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          i = SafeParcelReader.readInt(parcel, fieldHeader);
          break;
        case 3:
          bundle = SafeParcelReader.createBundle(parcel, fieldHeader);
          break;
        default:
          // Unknown field ids are skipped, so a parcel with extra fields still parses.
          SafeParcelReader.skipUnknownField(parcel, fieldHeader);
          break;
      }
    }
    // Throws if the reads did not stop exactly at the end offset.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new GoogleSignInOptionsExtensionParcelable(i2, i, bundle);
  }

  @Override
  public GoogleSignInOptionsExtensionParcelable[] newArray(int n) {
    return new GoogleSignInOptionsExtensionParcelable[n];
  }
}
