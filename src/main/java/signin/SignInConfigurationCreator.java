/*
 * Rebuilds a SignInConfiguration from a safe-parcel by reading field headers up to the end offset
 * given by the object header, then passing the two kept values to the constructor.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator of the SignInConfiguration
 */
public final class SignInConfigurationCreator implements Parcelable.Creator<SignInConfiguration> {

  @Override
  public SignInConfiguration createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    GoogleSignInOptions options = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int fieldHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        // Only field ids 2 and 5 are kept. Any other id, such as 1, 3 or 4, goes to
        // skipUnknownField.
        case 2:
          str = SafeParcelReader.createString(parcel, fieldHeader);
          break;
        case 5:
          // The nested options object is decoded with GoogleSignInOptions.CREATOR.
          options = SafeParcelReader.createParcelable(parcel, fieldHeader,
            GoogleSignInOptions.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, fieldHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    // A field missing from the parcel reaches the constructor as null.
    return new SignInConfiguration(str, options);
  }

  @Override
  public SignInConfiguration[] newArray(int n) {
    return new SignInConfiguration[n];
  }
}
