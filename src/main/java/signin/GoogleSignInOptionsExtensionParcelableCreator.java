package signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Unknown field ids are skipped. Absent ints stay 0 and an absent bundle stays null.
 */
public final class GoogleSignInOptionsExtensionParcelableCreator implements Parcelable.Creator<GoogleSignInOptionsExtensionParcelable> {

  @Override
  public GoogleSignInOptionsExtensionParcelable createFromParcel(Parcel parcel) {
    Bundle bundle = null;
    int validateObjectHeader = SafeParcelReader.v(parcel);
    int i = 0;
    int i2 = 0;
    while (parcel.dataPosition() < validateObjectHeader) {
      int fieldHeader = SafeParcelReader.k(parcel);
      switch (SafeParcelReader.b(fieldHeader)) {
        case 1:
          i2 = SafeParcelReader.m(parcel, fieldHeader);
          break;
        case 2:
          i = SafeParcelReader.m(parcel, fieldHeader);
          break;
        case 3:
          bundle = SafeParcelReader.core8(parcel, fieldHeader);
          break;
        default:
          SafeParcelReader.u(parcel, fieldHeader);
          break;
      }
    }
    SafeParcelReader.a(parcel, validateObjectHeader);
    // The value from field 1 goes first and the value from field 2 second, the reverse of the
    // local names' numbering.
    return new GoogleSignInOptionsExtensionParcelable(i2, i, bundle);
  }

  @Override
  public GoogleSignInOptionsExtensionParcelable[] newArray(int n) {
    return new GoogleSignInOptionsExtensionParcelable[n];
  }
}
